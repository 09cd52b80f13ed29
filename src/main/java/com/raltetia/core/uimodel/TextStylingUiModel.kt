/*
 * Holds the styling for one piece of bound text in Compose types, pairing the text binding with
 * color, sizing, alignment and spacing values.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/**
 * Optional style fields default to null and textTransform defaults to None, so callers must pass
 * only the text binding, color, sizes, alignment, spacing and maxLines.
 */
data class TextStylingUiModel(
    val text: BindDataUiModel,
    val textColor: Color,
    val fontSize: TextUnit,
    val fontFamily: String? = null,
    val fontWeight: FontWeight? = null,
    val lineHeight: TextUnit,
    val textAlign: TextAlign,
    val baselineShift: BaselineShift? = null,
    val fontStyle: FontStyle? = null,
    val letterSpacing: TextUnit,
    val textDecoration: TextDecoration? = null,
    val textTransform: TextTransformUiModel = TextTransformUiModel.None,
    val maxLines: Int,
)
