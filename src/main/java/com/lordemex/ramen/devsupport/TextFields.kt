package com.lordemex.ramen.devsupport

import android.widget.EditText
import android.widget.TextView
import android.text.TextWatcher
import util.EditTextUtils

/** Calls [onChange] with the text after each edit; the watcher is returned to be removed later. */
fun EditText.onTextChanged(onChange: (CharSequence) -> Unit): TextWatcher =
    EditTextUtils.addTextChangedListener(this) { text, _, _, _ -> onChange(text) }

/** The field as a plain TextView, whose text takes a String. */
fun TextView.asTextView(): TextView = this
