package com.lordemex.ramen.chat.view

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.lordemex.ramen.R

/** Why a chat can no longer go on, as its status bar tells it. */
enum class StatusUiModel(@StringRes private val message: Int, @ColorRes private val color: Int) {
    ItemClosed(R.string.chat_status_item_closed, R.color.chat_status_closed),
    UserBlocked(R.string.chat_status_user_blocked, R.color.chat_status_blocked);

    fun messageRes() = message
    fun colorRes() = color
}
