package ri

import com.lordemex.ramen.util.ImageUrls

object ImageUrl {
    /** The image's URL at the given size; with no size known yet (0, before layout) the URL as given. */
    fun build(url: String, size: ImageSize): String =
        if (size.width > 0 && size.height > 0) ImageUrls.resized(size.width, size.height, url) else url
}
