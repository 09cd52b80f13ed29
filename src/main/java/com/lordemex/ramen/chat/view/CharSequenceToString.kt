/*
 * RxJava mapper that turns any CharSequence into a String.
 */
package com.lordemex.ramen.chat.view

import io.reactivex.functions.Function

internal object CharSequenceToString : Function<CharSequence, String> {
    override fun apply(it: CharSequence) = it.toString()
}
