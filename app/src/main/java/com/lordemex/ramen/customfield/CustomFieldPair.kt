package com.lordemex.ramen.customfield

import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.CustomItemValue

/** One of an item's custom fields with the value its seller chose (null where none). */
data class CustomFieldPair(val field: CustomItemField?, val value: CustomItemValue?)
