/*
 * Builds the checkout action bar content: item image and name, a back button and a next button.
 * setItemInfo fills the item views, backClicks exposes back taps as a stream, and next taps go to
 * the nextClicked callback.
 */
package com.lordemex.ramen.checkout

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import viewext.clickStream
import com.lordemex.ramen.util.ImageUrls

import io.reactivex.Flowable

class StepByStepPaymentActionBarContentView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    @BindView(R.id.item_name) lateinit var itemName: TextView
    @BindView(R.id.next) lateinit var next: TextView
    @BindView(R.id.back) lateinit var backButton: ImageView
    @BindView(R.id.item_image) lateinit var itemImage: ImageView
    /**
     * Optional callback; next taps do nothing while it is null.
     */
    var nextClicked: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_step_by_step_payment_action_bar_content, this)
        ButterKnife.bind(this)
    }

    fun setItemInfo(item: Item) {
        Glide.with(this).load(ImageUrls.resized(200, item.photoUrl)).into(itemImage)
        itemName.text = item.name
    }

    /**
     * Each back tap is emitted as Any, widening the click stream's element type.
     */
    fun backClicks(): Flowable<Any> = backButton.clickStream().map<Any> { it }

    @OnClick(R.id.next)
    fun onClickNext() {
        nextClicked?.invoke()
    }

    fun setNextEnabled(isEnabled: Boolean) {
        // Disabling hides the button with GONE rather than greying it out, so it cannot be tapped
        // and takes no layout space.
        next.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }
}
