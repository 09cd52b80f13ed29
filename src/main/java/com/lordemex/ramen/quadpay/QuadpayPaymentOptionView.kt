/*
 * Inflates a payment option row with a card icon loaded through Glide, a check icon that switches
 * between selected and unselected drawables, and a help icon. The PaymentMethod stored by
 * setPaymentMethodObject is what the row's click listener receives. Until it is set, taps on the
 * row are ignored. Child views are looked up on every access.
 */
package com.lordemex.ramen.quadpay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.PaymentMethod

class QuadpayPaymentOptionView : ConstraintLayout {
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_quadpay_payment_option, this)
    }

    private val cardIcon: ImageView
        get() = findViewById(R.id.icon)

    private val checkIcon: ImageView
        get() = findViewById(R.id.check)

    private val helpIcon: ImageView
        get() = findViewById(R.id.help_icon)

    private val rootLayout: ConstraintLayout
        get() = findViewById(R.id.root_view)

    /**
     * This overload takes a Kotlin function, so it sits alongside View's own setOnClickListener.
     * It attaches to the inner root_view, not to this view.
     */
    fun setOnClickListener(listener: (PaymentMethod) -> Unit) {
        rootLayout.setOnClickListener {
            paymentMethod?.let {
                listener(it)
            }
        }
    }

    fun setOnHelpIconClickListener(listener: () -> Unit) {
        helpIcon.setOnClickListener {
            listener()
        }
    }

    fun setCardIcon(url: String) {
        Glide.with(this)
            .load(url)
            .into(cardIcon)
    }

    fun setIsSelected(selected: Boolean) {
        checkIcon.setImageResource(
            if (selected) {
                R.drawable.ic_check_selected
            } else {
                R.drawable.ic_check_unselected
            }
        )
    }

    fun setPaymentMethodObject(paymentMethod: PaymentMethod) {
        this.paymentMethod = paymentMethod
    }

    /**
     * Stays null until setPaymentMethodObject runs. The row's click handler reads it at tap time,
     * so a later call changes which method listeners get.
     */
    private var paymentMethod: PaymentMethod? = null
}
