/*
 * Groups a border's radius, theme color, width list, style and top-corner-radius flag.
 */
package com.raltetia.core.model.layout

data class BorderPropertiesModel(
    val borderRadius: Float,
    val borderColor: ThemeColorModel,
    val borderWidth: List<Float>,
    val borderStyle: BorderStyleModel,
    val useTopCornerRadius: Boolean
)
