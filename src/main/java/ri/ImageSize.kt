package ri

/** The pixel size an image is shown at; the image server scales the photo to it. */
interface ImageSize {
    val width: Int
    val height: Int

    companion object {
        fun of(width: Int, height: Int): ImageSize = FixedImageSize(width, height)
    }
}

private data class FixedImageSize(override val width: Int, override val height: Int) : ImageSize
