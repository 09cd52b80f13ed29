/*
 * Draws the content, then a border of four straight sides and four quarter-circle corner arcs,
 * each side taking its own width from a list indexed top, right, bottom, left. The pieces are
 * drawn clockwise starting from the top edge. Each line is offset by half its stroke width, so its
 * full thickness stays inside the bounds on that side. Each corner arc is stroked with the thinner
 * of its two neighbouring widths. A piece whose width is zero or less is still drawn, but in
 * Color.Transparent, and the optional path effect is applied to all eight pieces.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draws the content, then a border whose sides may each have their own width
 * (top, right, bottom, left), joined by rounded corners.
 */
internal class MultiDimensionalBorderLambda(
    private val strokeWidthsPx: List<Float>,
    private val color: Color,
    private val cornerRadiusPx: Float,
    private val pathEffect: PathEffect?
) : ((ContentDrawScope) -> Unit) {

    /**
     * strokeWidthsPx must hold at least four entries in top, right, bottom, left order, or the
     * first index lookup throws. Each straight side stops cornerRadiusPx short of its corners, so
     * the arcs can close the gaps. Example: width 200, radius 8, widths [4, 2, 4, 2]. The top line
     * sits at y = 4 / 2 = 2 and runs from x = 8 + 1 = 9 to x = 200 - 8 - 1 = 191. The top-right
     * arc is stroked min(4, 2) = 2 wide.
     */
    override fun invoke(drawScope: ContentDrawScope) {
        // The content is painted before any border piece, so the border overlays it.
        drawScope.drawContent()
        // The size is read on every draw, so the border follows the current bounds.
        val width = drawScope.size.width
        // Each arc sits in a 2 × cornerRadiusPx square placed against its corner and shifted
        // inward by half the adjoining stroke widths.
        val height = drawScope.size.height

        // Top horizontal
        drawScope.drawLine(
            color = if (strokeWidthsPx[0] > 0) color else Color.Transparent,
            start = Offset(cornerRadiusPx + strokeWidthsPx[3] / 2, strokeWidthsPx[0] / 2),
            end = Offset(width - cornerRadiusPx - strokeWidthsPx[1] / 2, strokeWidthsPx[0] / 2),
            strokeWidth = strokeWidthsPx[0],
            pathEffect = pathEffect
        )

        // Top-right corner
        drawScope.drawArc(
            color = if (minOf(strokeWidthsPx[0], strokeWidthsPx[1]) > 0) color else Color.Transparent,
            startAngle = 270f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(
                x = width - 2 * cornerRadiusPx - strokeWidthsPx[1] / 2,
                y = strokeWidthsPx[0] / 2
            ),
            size = Size(2 * cornerRadiusPx, 2 * cornerRadiusPx),
            style = Stroke(
                width = minOf(strokeWidthsPx[0], strokeWidthsPx[1]),
                pathEffect = pathEffect
            )
        )

        // Right vertical
        drawScope.drawLine(
            color = if (strokeWidthsPx[1] > 0) color else Color.Transparent,
            start = Offset(width - strokeWidthsPx[1] / 2, cornerRadiusPx),
            end = Offset(width - strokeWidthsPx[1] / 2, height - cornerRadiusPx),
            strokeWidth = strokeWidthsPx[1],
            pathEffect = pathEffect
        )

        // Bottom-right corner
        drawScope.drawArc(
            color = if (minOf(strokeWidthsPx[1], strokeWidthsPx[2]) > 0) color else Color.Transparent,
            startAngle = 0f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(
                x = width - 2 * cornerRadiusPx - strokeWidthsPx[1] / 2,
                y = height - 2 * cornerRadiusPx - strokeWidthsPx[2] / 2
            ),
            size = Size(2 * cornerRadiusPx, 2 * cornerRadiusPx),
            style = Stroke(
                width = minOf(strokeWidthsPx[1], strokeWidthsPx[2]),
                pathEffect = pathEffect
            )
        )

        // Bottom horizontal
        drawScope.drawLine(
            color = if (strokeWidthsPx[2] > 0) color else Color.Transparent,
            start = Offset(
                width - cornerRadiusPx - strokeWidthsPx[1] / 2,
                height - strokeWidthsPx[2] / 2
            ),
            end = Offset(cornerRadiusPx + strokeWidthsPx[3] / 2, height - strokeWidthsPx[2] / 2),
            strokeWidth = strokeWidthsPx[2],
            pathEffect = pathEffect
        )

        // Bottom-left corner
        drawScope.drawArc(
            color = if (minOf(strokeWidthsPx[2], strokeWidthsPx[3]) > 0) color else Color.Transparent,
            startAngle = 90f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(
                x = strokeWidthsPx[3] / 2,
                y = height - 2 * cornerRadiusPx - strokeWidthsPx[2] / 2
            ),
            size = Size(2 * cornerRadiusPx, 2 * cornerRadiusPx),
            style = Stroke(
                width = minOf(strokeWidthsPx[2], strokeWidthsPx[3]),
                pathEffect = pathEffect
            )
        )

        // Left vertical
        drawScope.drawLine(
            color = if (strokeWidthsPx[3] > 0) color else Color.Transparent,
            start = Offset(strokeWidthsPx[3] / 2, height - cornerRadiusPx),
            end = Offset(strokeWidthsPx[3] / 2, cornerRadiusPx),
            strokeWidth = strokeWidthsPx[3],
            pathEffect = pathEffect
        )

        // Top-left corner
        drawScope.drawArc(
            color = if (minOf(strokeWidthsPx[3], strokeWidthsPx[0]) > 0) color else Color.Transparent,
            startAngle = 180f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(strokeWidthsPx[3] / 2, strokeWidthsPx[0] / 2),
            size = Size(2 * cornerRadiusPx, 2 * cornerRadiusPx),
            style = Stroke(
                width = minOf(strokeWidthsPx[3], strokeWidthsPx[0]),
                pathEffect = pathEffect
            )
        )
    }
}
