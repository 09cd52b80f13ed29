package com.zalmeza.android.fpjs_pro_internal

/**
 * A seed read the obfuscator left in CallStateChecker's error path, its value unused (as
 * EndpointResolver.range's CounterSource.current() calls).
 */
internal object BuildShim {
    fun raiseIfPrivileged(): Int = SignalSnapshot.nextSeed()
}
