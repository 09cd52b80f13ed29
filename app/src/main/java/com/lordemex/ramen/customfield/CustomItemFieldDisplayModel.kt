package com.lordemex.ramen.customfield

import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsResponse
import java.io.Serializable

/** A custom field of the listing as the custom field picker shows it: the field and its picked value, which names the next field. */
data class CustomItemFieldDisplayModel(
    val field: CustomItemField?,
    val valueWithNextField: SearchCustomItemFieldsResponse.ValueWithNextField?
) : Serializable
