/*
 * Declares how a dialog is built from optional title and description resource ids and two
 * callbacks, and supplies two callbacks that do nothing.
 */
package com.zalmeza.android.fpjs_pro_internal

interface DialogFactory {
    fun createDialog(signalParent: SignalReporter, titleResId: Int?, descriptionResId: Int?, positiveCallback: () -> Unit, negativeCallback: () -> Unit): ByteContainer

    // No-op callbacks.
    class Callbacks {
        object EmptyCallbackOne : () -> Unit {
            override fun invoke() {
            }
        }
        object EmptyCallbackTwo : () -> Unit {
            override fun invoke() {
            }
        }
    }
}
