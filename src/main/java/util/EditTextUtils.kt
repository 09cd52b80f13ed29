package util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object EditTextUtils {
    /** Adds a watcher that calls [onTextChanged] (text, start, before, count) on each change, and returns it. */
    @JvmStatic
    fun addTextChangedListener(editText: EditText, onTextChanged: (CharSequence, Int, Int, Int) -> Unit): TextWatcher {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = onTextChanged(s, start, before, count)
            override fun afterTextChanged(s: Editable) {}
        }
        editText.addTextChangedListener(watcher)
        return watcher
    }
}
