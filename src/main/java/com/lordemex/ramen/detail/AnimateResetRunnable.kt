/*
 * Animates the activity's floating button back to full scale and zero Z translation.
 */
package com.lordemex.ramen.detail

internal class AnimateResetRunnable(private val activity: ItemDetailActivity) : java.lang.Runnable {
    override fun run() {
        ItemDetailActivity.floatingButtonOf(this.activity).animate().scaleX(1.0f).scaleY(1.0f).translationZ(0.0f)
    }
}
