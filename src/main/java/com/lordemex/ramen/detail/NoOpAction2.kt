package com.lordemex.ramen.detail

import io.reactivex.functions.Action

/**
 * An [Action] that does nothing
 */
internal object NoOpAction2: Action {
    /**
     * Running this has no effect, so the completion signal passes silently.
     */
    override fun run() {}
}
