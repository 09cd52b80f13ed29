package com.lordemex.ramen.epoxy.model

/** The for-you list's caught-up message: its retry button. */
interface CaughtUpMessageListener {
    fun onRetryClicked()
}
