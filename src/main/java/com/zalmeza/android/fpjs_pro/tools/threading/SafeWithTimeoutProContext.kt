/*
 * Provides an interruption check: checkInterruption throws InterruptedException and clears the
 * flag if the current thread was interrupted. Otherwise it updates mixB.
 */
package com.zalmeza.android.fpjs_pro.tools.threading

object SafeWithTimeoutProContext {
    private var mixA: Int
    private var checkState: Int
    private var stateMask: Int
    private var mixB: Int
    fun checkInterruption() {
        val step = mixB + 81
        checkState = step % 128

        if (Thread.interrupted()) {
            throw InterruptedException()
        }
        // (x xor 39) + ((x and 39) shl 1) equals x + 39. Starting from mixB = 1, checkState is 82
        // and mixB becomes 121.
        mixB = ((checkState xor 39) + ((checkState and 39) shl 1)) % 128
    }
    init {
        mixA = 1
        mixB = mixA
        checkState = 0
        stateMask = ((((mixA or 13) shl 1) - (mixA xor 13)) % 128)
    }
}
