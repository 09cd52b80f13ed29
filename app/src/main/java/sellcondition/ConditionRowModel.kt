package sellcondition

import com.lordemex.ramen.data.api.proto.ItemCondition

/** A condition picker row: the condition, checked when it is the one chosen before. */
data class ConditionRowModel(
    val condition: ItemCondition,
    val selected: Boolean
)
