package com.dalratix.idplus.device.internal.input.manager

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dalratix.idplus.device.internal.input.manager.monitor.InputStateMonitor

/**
 * Base of the managers that watch a screen's views. monitor.isEnabled is set while the user has a
 * text action mode (cut, copy, paste) open; currentText() is the clipboard text those actions move.
 */
internal abstract class ViewInputManager(private val context: Context, val monitor: InputStateMonitor) {
    abstract fun attach(contentView: ViewGroup)
    abstract fun detach(contentView: ViewGroup)
    abstract fun reset()
    abstract fun onFocusChanged(view: View, hasFocus: Boolean)

    fun currentText(): CharSequence {
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.primaryClip
        return if (clip != null && clip.itemCount > 0) clip.getItemAt(0).coerceToText(context) else ""
    }
}
