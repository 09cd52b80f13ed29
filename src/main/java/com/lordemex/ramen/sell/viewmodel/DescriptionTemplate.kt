package com.lordemex.ramen.sell.viewmodel

/** The description assist's answers: the item's condition, what a bundle holds, anything else. */
data class DescriptionTemplate(
    val condition: String? = null,
    val bundle: String? = null,
    val anythingElse: String? = null
)
