package sprig.wireframe

import android.graphics.Rect

/**
 * Details of a single wireframe node:
 * - Class name
 * - Type
 * - Redaction status
 * - Frame
 * - Depth
 */
data class WireframeNodeDetails(
    val className: String,
    val type: String,
    val redacted: Boolean,
    val frame: Rect,
    val depth: Int
)
