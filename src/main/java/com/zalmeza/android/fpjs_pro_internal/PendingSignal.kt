package com.zalmeza.android.fpjs_pro_internal

/** Thrown by [ResultWrapper] once it has kept an error result; the catcher reads it from there. */
object PendingSignal : Exception()
