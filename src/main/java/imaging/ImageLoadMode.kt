package imaging

import ri.ImageSize

/** How an image view asks for its image. */
object ImageLoadMode {
    /** DEFAULT: the image as the server gives it, unscaled. */
    enum class Preset(override val width: Int, override val height: Int) : ImageSize {
        DEFAULT(0, 0)
    }
}
