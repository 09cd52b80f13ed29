package ext

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/** The screen resizes above the keyboard instead of being covered by it. */
fun Activity.setupKeyboardBehavior() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

fun Activity.isKeyboardHidden(): Boolean =
    ViewCompat.getRootWindowInsets(window.decorView)?.isVisible(WindowInsetsCompat.Type.ime()) != true

fun Activity.hideKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(window.decorView.windowToken, 0)
}

/** Rows change in place, without the default add/remove animations. */
fun RecyclerView.disableItemAnimations() {
    itemAnimator = null
}

/** Logs the size of the extras that [screen] is started with (a large bundle fails the start). */
fun Bundle.logBundleSize(screen: String) {
    val parcel = Parcel.obtain()
    try {
        parcel.writeBundle(this)
        Timber.d("%s extras: %d bytes", screen, parcel.dataSize())
    } finally {
        parcel.recycle()
    }
}
