/*
 * Wraps a text input and an error label. It exposes text changes as an Observable and reports
 * focus changes and the Done action to callbacks. Showing the error also switches the input text
 * to the error color.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lordemex.ramen.R
import com.lordemex.ramen.view.TextInputView
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges

class ImeiInputView(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

  private val imeiInput: TextInputView
    get() = findViewById(R.id.imei_input)
  private val imeiErrorMessage: TextView
    get() = findViewById(R.id.imei_error_message)

  init {
    LayoutInflater.from(context).inflate(R.layout.imei_input, this)
  }

  /**
   * textChanges emits the current text on subscribe, so skip(1) drops that first value and passes
   * on only later edits.
   */
  fun textChanges(): Observable<String> {
    return imeiInput.textChanges()
        .skip(1L)
        .map { it.toString() }
  }

  fun setErrorMessage(errorMessage: String) {
    imeiErrorMessage.text = errorMessage
  }

  fun setErrorMessageVisibility(showError: Boolean) {
    imeiErrorMessage.isVisible = showError
    setEditTextColor(!showError)
  }

  /**
   * Skips setText when the text already matches, which avoids an extra textChanges emission and a
   * cursor reset when the same value is echoed back.
   */
  fun setImei(imei: String) {
    if (imeiInput.text.toString() != imei) {
      imeiInput.setText(imei)
    }
  }

  fun setImeiInputFocusChangeListener(listener: (Boolean, String) -> Unit) {
    imeiInput.setOnFocusChangeListener { _, hasFocus ->
      listener(hasFocus, imeiInput.text.toString())
    }
  }

  fun setImeiEnterSelectedListener(listener: (String) -> Unit) {
    imeiInput.setOnEditorActionListener { _, action, _ ->
      if (action and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_DONE) {
        listener(imeiInput.text.toString())
      }
      false
    }
  }

  private fun setEditTextColor(isNormal: Boolean) {
    imeiInput.setTextColor(ContextCompat.getColor(context,
      if (isNormal) R.color.text_primary else R.color.text_error))
  }
}
