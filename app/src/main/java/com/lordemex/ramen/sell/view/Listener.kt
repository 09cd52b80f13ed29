package com.lordemex.ramen.sell.view

/** Takes each value a view hands on. */
fun interface Listener<T> {
    fun accept(value: T)
}
