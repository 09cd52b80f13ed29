/*
 * Labels a doc finder capture by its classifier string as a plain base image, a flash image, or a
 * tilted image that also records the tilt and whether flash was used.
 */
package com.ixrerex.core.extraction.docfinder.data

import com.ixrerex.core.models.Tilt

internal sealed interface DocFinderImage {
    val classifier: String

    data class BaseImage(override val classifier: String) : DocFinderImage

    data class TiltedImage(
        override val classifier: String,
        val flash: Boolean,
        val tilt: Tilt,
    ) : DocFinderImage

    data class FlashImage(override val classifier: String) : DocFinderImage
}
