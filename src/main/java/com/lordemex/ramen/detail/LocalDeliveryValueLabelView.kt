/*
 * Row with a remotely loaded icon, a styled message and a button. Taps on text spans in the
 * message go to the help-center listener, and button taps go to the click listener. The span
 * listener is read only when a span is touched, so it can be set before or after setMessage.
 */
package com.lordemex.ramen.detail

import aj.spannedMessage
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.lordemex.ramen.data.api.proto.AttributedString
import com.lordemex.ramen.R

class LocalDeliveryValueLabelView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

  private val icon: ImageView
    get() = findViewById(R.id.icon)
  private val message: TextView
    get() = findViewById(R.id.message)
  private var helpCenterLinkListener: ((String) -> Unit)? = null

  fun setIcon(url: String) {
    // Glide loads the URL asynchronously and puts the result into the icon view when it arrives.
    Glide.with(context)
      .load(url)
      .into(icon)
  }

  fun setMessage(message: AttributedString) {
    // Until a help-center listener is set, span taps do nothing; once set, it receives the touched
    // span's string.
    this.message.spannedMessage(message, onTextSpanTouched = {
      helpCenterLinkListener?.invoke(it)
    })
  }

  fun setOnClickListener(listener: () -> Unit) {
    // This overload takes a Kotlin lambda and attaches it to the inner button rather than to this
    // whole view.
    val viewButton: View = findViewById(R.id.value_label_button)
    viewButton.setOnClickListener { listener() }
  }

  fun setOnHelpCenterLinkClickedListener(listener: (String) -> Unit) {
    helpCenterLinkListener = listener
  }

  init {
    val inflater = LayoutInflater.from(context)
    // Passing this view as the parent adds the inflated children directly to it, which the
    // findViewById getters rely on.
    inflater.inflate(R.layout.local_delivery_value_label_view, this)
  }
}
