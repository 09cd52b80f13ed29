package com.lordemex.ramen.promote

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lordemex.ramen.R

/** The offer to the likers sent: how many got it, and that it expires. Hidden until the screen shows it. */
class PrivatePromoteCompleteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    lateinit var root: View
    lateinit var description: TextView
    lateinit var expireNote: TextView

    init {
        visibility = GONE
        View.inflate(context, R.layout.view_private_promote_complete, this)
        root = findViewById(R.id.promote_private_complete_root)
        description = findViewById(R.id.complete_description)
        expireNote = findViewById(R.id.complete_description_expire)
    }

    fun showCompletion(quantity: Int) {
        description.text = resources.getQuantityString(R.plurals.promote_offer_sent, quantity, quantity)
    }
}
