/*
 * Dialog click listener that ignores every click and its which argument.
 */
package com.lordemex.ramen.chat.view

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // no-op
    }
}
