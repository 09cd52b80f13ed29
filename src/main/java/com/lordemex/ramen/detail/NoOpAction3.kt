package com.lordemex.ramen.detail

import io.reactivex.functions.Action

/**
 * An [Action] that does nothing
 */
internal object NoOpAction3: Action {
    /**
     * The empty body means running this Action never changes any state.
     */
    override fun run() {}
}
