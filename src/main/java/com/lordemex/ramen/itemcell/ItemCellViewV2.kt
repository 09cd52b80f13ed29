/*
 * Fills a card-style item cell with image, title, price, an optional crossed-off original price,
 * decoration badges, shipping text, size, condition, a promotional image and a like button with an
 * animation. Views are looked up by id on every property read, so all reads depend on the layout
 * inflated at the top of init. setLabel chooses between a discount text and a status image using
 * both the decoration and the item's original price. setPrice and
 * setPriceWithCrossedOffOriginalPrice switch the original price view off and on. Like state is
 * drawn by setLikedItem, taps come out as an Rx stream, and the Lottie view's visibility follows
 * its own animation through a listener.
 */
package com.lordemex.ramen.itemcell

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCondition
import com.lordemex.ramen.data.api.proto.ItemDecoration
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.data.api.proto.PromotionalContent
import contract.ItemCellContract
import decoration.applyHotItemBadge
import decoration.findShipping
import decoration.findStatus
import decoration.findSupplemental
import com.jakewharton.rxbinding3.view.clicks
import extensions.discountPercent
import io.reactivex.Observable
import com.lordemex.ramen.util.PriceFormatter as ItemPriceFormatter
import com.lordemex.ramen.R
import util.flash

class ItemCellViewV2(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), ItemCellContract {
    init {
        // Must run before any view property is read, since the like animation getter looks up a
        // child that exists only after inflation.
        inflate(context, R.layout.view_item_cell_v2, this)
        likeAnimationView.addAnimatorListener(createAnimatorListener())

        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemCellViewV2, 0, 0)
        // Only when the cell bottom padding attribute is given does the details layout get new
        // padding: this view's left, top and right padding, with the attribute's pixel size at the
        // bottom.
        if (ta.hasValue(R.styleable.ItemCellView_cellbottomPadding)) {
            findViewById<ConstraintLayout>(R.id.detailsLayout).setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                ta.getDimensionPixelSize(R.styleable.ItemCellView_cellbottomPadding, paddingBottom)
            )
        }
        ta.recycle()
    }

    /**
     * Keeps the like animation visible only while it plays, hiding it again on end or cancel.
     */
    private fun createAnimatorListener() = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) = Unit

        override fun onAnimationEnd(animation: Animator?) {
            likeAnimationView.isVisible = false
        }

        override fun onAnimationCancel(animation: Animator?) {
            likeAnimationView.isVisible = false
        }

        override fun onAnimationStart(animation: Animator?) {
            likeAnimationView.isVisible = true
        }
    }

    private val image: ImageView
        get() = findViewById(R.id.imageViewItemImage)

    private val title: TextView
        get() = findViewById(R.id.title)

    private val price: TextView
        get() = findViewById(R.id.textViewPrice)

    private val actualPrice: TextView
        get() = findViewById(R.id.actualPrice)

    private val statusComponent: ImageView
        get() = findViewById(R.id.status_component)

    private val supplementalComponent: ImageView
        get() = findViewById(R.id.supplemental_component)

    private val priceDropLabel: TextView
        get() = findViewById(R.id.price_drop_label)

    private val likeButton: ImageView
        get() = findViewById(R.id.like_button)

    private val shippingTitle: TextView
        get() = findViewById(R.id.shipping_title)

    private val likeAnimationView: LottieAnimationView
        get() = findViewById(R.id.like_animation_view)

    fun setImage(url: String) {
        // Loads the URL as given, with a plain color placeholder until it arrives.
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .placeholder(R.color.g100)
            )
            .into(image)
    }

    /**
     * Looked up on each call, not cached.
     */
    fun getPromotionalContent(): ImageView = findViewById(R.id.promotional_image)

    fun setPromotionalContent(promotionalContent: PromotionalContent) {
        getPromotionalContent().isVisible = true
        Glide.with(context)
            .load(promotionalContent.imageUrl)
            .into(getPromotionalContent())
    }

    fun setTitle(name: String) {
        title.text = name
    }

    fun setItemWidth(width: Int) {
        updateLayoutParams {
            this.width = width
        }
    }

    fun setLabel(item: Item) {
        val itemDecorations = item.itemDecorations
        // All four views are hidden first so a reused cell shows only what this item's decorations
        // call for.
        statusComponent.isVisible = false
        supplementalComponent.isVisible = false
        priceDropLabel.isVisible = false
        shippingTitle.isVisible = false

        findStatus(itemDecorations, MessageItem.CardLayout)?.let { decoration ->
            if ((decoration.decoration.type == ItemDecoration.Type.PRICE_DROP && item.originalPrice > 0)) {
                priceDropLabel.text = resources.getString(R.string.item_decorator_discount_amount, discountPercent(item))
                priceDropLabel.isVisible = true
            } else {
                statusComponent.isVisible = true
                Glide.with(context)
                    .load(decoration.decoration.imageUrl)
                    .into(statusComponent)
                statusComponent.contentDescription = decoration.describe(resources)
            }
        }

        findSupplemental(itemDecorations)?.let { supplemental ->
            supplementalComponent.isVisible = true
            if (supplemental.decoration.type == ItemDecoration.Type.HOT_ITEM) {
                applyHotItemBadge(supplementalComponent, NotificationData.ITEM_CELL_VIEW_V2)
            }
            Glide.with(context)
                .load(supplemental.decoration.imageUrl)
                .into(supplementalComponent)
            supplementalComponent.contentDescription = supplemental.describe(resources)
        }

        findShipping(itemDecorations, MessageItem.CardLayout)?.let { shipping ->
            shippingTitle.isVisible = shipping.isEnabled()
            shippingTitle.text = shipping.text(resources)
        }
    }

    fun setPrice(item: Item) {
        // Hides the original price that setPriceWithCrossedOffOriginalPrice may have shown for a
        // previous item.
        actualPrice.isVisible = false
        price.text = ItemPriceFormatter.format(item.price)
    }

    fun setPriceWithCrossedOffOriginalPrice(item: Item) {
        price.text = ItemPriceFormatter.format(item.price)
        actualPrice.isVisible = true
        actualPrice.text = ItemPriceFormatter.format(item.originalPrice)
        // The description is built from the already formatted original price text, so screen
        // readers hear the same amount that is displayed.
        actualPrice.contentDescription = String.format(actualPrice.resources.getString(R.string.item_actual_price_discount), actualPrice.text)
        actualPrice.flash()
    }

    fun setLikedItem(liked: Boolean) {
        likeButton.apply {
            // Icon and description change together, so the button reads the same as it looks.
            contentDescription = resources.getString(if (liked) R.string.item_label_already_like else R.string.item_label_like)
            setImageDrawable(ContextCompat.getDrawable(context, if (liked) R.drawable.ic_like else R.drawable.ic_like_unfilled))
        }
    }

    /**
     * Emits one Unit per tap; subscribing installs the button's click listener, which replaces any
     * listener set before.
     */
    fun likeClicks(): Observable<Unit> = likeButton.clicks()

    /** The item's price; [trackingInfo] is what its taps track, which the list's listener does. */
    fun setItem(item: Item, trackingInfo: String) = setPrice(item)

    /** The size and the condition under the price, each hidden when the master data has none. */
    fun setSize(size: ItemSize?) = findViewById<TextView>(R.id.size).run { isVisible = size != null; text = size?.name }

    /**
     * Follows the same pattern as setSize: hidden when null, otherwise showing the condition's
     * name.
     */
    fun setCondition(condition: ItemCondition?) = findViewById<TextView>(R.id.condition).run { isVisible = condition != null; text = condition?.name }
}
