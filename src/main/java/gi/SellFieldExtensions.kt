package gi

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.text.NumberFormat
import java.util.Locale

/** Hides the keyboard that this view's window shows. */
fun View.hideSoftKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/** The number with grouping separators: 2000 gives "2,000". */
fun Int.numberFormat(): String = NumberFormat.getIntegerInstance(Locale.US).format(this.toLong())
