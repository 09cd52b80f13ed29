/*
 * Wraps a draw pass as a function object that draws the content first and then strokes a dashed
 * rounded rectangle over it, so the border is drawn on top of the content.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draws the content, then a dashed rounded-rectangle border over it.
 */
internal class DashedBorderLambda(
    private val strokeWidthPx: Float,
    private val cornerRadiusPx: Float,
    private val color: Color
) : ((ContentDrawScope) -> Unit) {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()

        // Dashes and gaps are both 10 px at phase 0, whatever the stroke width.
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        val stroke = Stroke(width = strokeWidthPx, pathEffect = pathEffect)
        // With no topLeft or size given, the rectangle covers the whole draw area, and the stroke
        // is centred on its edge.
        drawScope.drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(cornerRadiusPx),
            style = stroke
        )
    }
}
