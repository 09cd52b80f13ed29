package com.lordemex.dashi.data.model

import com.lordemex.ramen.data.api.proto.ItemCondition

/** One row of the condition filter: a condition, or the "any condition" row ([any]), and whether it is ticked. */
class FilterCondition(@JvmField val item: ItemCondition, @JvmField val any: Boolean, var isChecked: Boolean)
