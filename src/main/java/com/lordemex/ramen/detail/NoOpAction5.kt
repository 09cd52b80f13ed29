/*
 * No-argument callback object; invoking it calls doNothing, which has no effect.
 */
package com.lordemex.ramen.detail

object NoOpAction5 : () -> Unit {

    override fun invoke() = doNothing()

    fun doNothing() {
        //no op
    }

}
