package te

import android.view.View

/** A tutorial step's close control, drawn over the tutorial's overlay, closes as the screen's own close view does. */
object CloseOverlayBinder {
    fun bind(closeOverlay: View, closeView: View?) {
        closeOverlay.setOnClickListener { closeView?.performClick() }
    }
}
