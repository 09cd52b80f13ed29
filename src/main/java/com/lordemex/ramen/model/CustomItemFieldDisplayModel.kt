package com.lordemex.ramen.model

import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.CustomItemValue

/** A custom item field as its value picker shows it: the field, the values to pick from, the one picked. */
data class CustomItemFieldDisplayModel(
    val field: CustomItemField?,
    val values: List<CustomItemValue>,
    val selectedValue: CustomItemValue?
)
