/*
 * Wraps a SensitivityEvent as a function from SafeWithTimeoutProContext to
 * SensitivityEvent.Result, so the event can be passed wherever such a mapper is expected.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class ContextMapperLambda(
    private val event: SensitivityEvent,
) : (SafeWithTimeoutProContext) -> SensitivityEvent.Result {

    override fun invoke(p1: SafeWithTimeoutProContext): SensitivityEvent.Result {
        return createContext(p1)
    }

    fun createContext(context: SafeWithTimeoutProContext): SensitivityEvent.Result {
        val receivers = arrayOf<Any?>(event)
        // The four ids are drawn in this fixed order but passed as second, fourth, first, third,
        // so reordering these calls changes which id reaches which argument.
        val firstId = LocationUtils.nextId()
        val secondId = LocationUtils.nextId()
        val thirdId = LocationUtils.nextId()
        val fourthId = LocationUtils.nextId()
        // Any returned value that is not a SensitivityEvent.Result makes this cast throw.
        return SensitivityEvent.dispatch(
            -2094189045,
            secondId,
            fourthId,
            receivers,
            firstId,
            thirdId,
            2094189046,
        ) as SensitivityEvent.Result
    }
}
