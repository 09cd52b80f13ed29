package com.lordemex.ramen.epoxy

/** A model whose carousel rotates: moved on to the next page by the timeline. */
interface AutoRotatable {
    fun advanceToPosition(position: Int)
}
