package com.lordemex.ramen.chat.model

import androidx.annotation.DrawableRes

/** A canned reply shown above the chat input; a tap sends its text. */
data class QuickAnswer(val text: String, val category: String = "", @DrawableRes val drawableRes: Int = 0)
