package com.lordemex.ramen.detail

import io.reactivex.functions.Action

/**
 * An [Action] that does nothing
 */
internal object NoOpAction: Action {
    /**
     * The empty body means completion causes no side effect when this runs.
     */
    override fun run() {}
}
