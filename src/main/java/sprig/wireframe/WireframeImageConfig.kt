package sprig.wireframe

/**
 * Configuration for image capture in wireframes
 *
 * @param maxImageDimension Maximum dimension for captured images (default: 200)
 * @param imageQuality Quality for captured images (default: 50)
 * @param minImageSize Minimum size for images to capture (default: 10)
 * @param captureImages Whether to capture images (default: true)
 */
data class WireframeImageConfig(
    val maxImageDimension: Int = 200,
    val imageQuality: Int = 50,
    val minImageSize: Int = 10,
    val captureImages: Boolean = true,
)
