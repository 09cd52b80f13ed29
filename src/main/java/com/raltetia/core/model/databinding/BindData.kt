package com.raltetia.core.model.databinding

/** A value of a layout: given as is, or bound to a field of the offer or of the placement's state. */
sealed class BindData {
    data class Value(val value: String) : BindData()
    data class State(val key: String) : BindData()
}
