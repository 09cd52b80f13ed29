package com.lordemex.ramen.sell.model

import com.lordemex.ramen.data.api.proto.ItemCondition

/** The condition picked on the sell form; null before one is picked. */
data class ConditionSelection(val condition: ItemCondition?)
