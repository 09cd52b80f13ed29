/*
 * Shows a short-lived cart reminder banner that fades in, waits, and fades out. `show` cancels any
 * fade-out still pending, then animates alpha to 1 over 300 ms. The animation's start action fills
 * in the image and message, makes the view visible and sets the click listener. Its end action
 * posts a fade-out 4000 ms later, which animates alpha to 0 and then hides the view and drops the
 * listener. A click instead runs the caller's callback and hides the view at once. The handler and
 * runnable live in fields so that a later `show` can cancel the previous fade-out.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R

class CartFomoView : LinearLayout {

    /**
     * Looked up with findViewById on every access, not cached; `message` works the same way.
     */
    private val image: ImageView
        get() = findViewById(R.id.image)

    private val message: TextView
        get() = findViewById(R.id.message)

    /**
     * Created without an explicit looper, so it posts to the looper of the thread that constructs
     * the view.
     */
    private val fadeOutHandler = Handler()

    /**
     * Posting and cancelling both use this one instance, and removeCallbacks matches by instance,
     * so it must stay a single field.
     */
    private val fadeOutRunnable = Runnable { fadeOutToast(this) }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(
            context,
            R.layout.cart_fomo,
            this
        )
    }

    fun show(
        onToastClicked: () -> Unit,
        cartReminderContent: CartReminderContent
    ) {
        // Without this, a fade-out scheduled by an earlier `show` could hide the new reminder
        // partway through its display.
        fadeOutHandler.removeCallbacks(fadeOutRunnable)
        fadeIn(BindReminderAction(cartReminderContent), onToastClicked)
    }

    private inner class BindReminderAction(
        private val cartReminderContent: CartReminderContent
    ) : (CartFomoView) -> Unit {
        override operator fun invoke(view: CartFomoView) {
            bindReminder(view)
        }

        private fun bindReminder(view: CartFomoView) {
            Glide.with(view.context)
                .load(cartReminderContent.imageUrl)
                .apply(RequestOptions().centerCrop())
                .into(view.image)
            // ItemsLeftReminder passes itemsLeft - 1: itemsLeft 1 gives the "none" text, 2 gives
            // the "one" text, and 5 gives the "many" text with 4.
            view.message.text = when (cartReminderContent) {
                is CartReminderContent.CartCountReminder -> view.buildCartCountText(
                    cartReminderContent.count
                )
                is CartReminderContent.ItemsLeftReminder -> view.buildItemsLeftText(
                    cartReminderContent.name, cartReminderContent.itemsLeft - 1
                )
                is CartReminderContent.ItemNameReminder -> view.buildItemNameText(cartReminderContent.itemName)
            }
        }
    }

    private fun buildCartCountText(cartCount: Int): String {
        // A count of 1 gets the singular string and any other value, 0 included, gets the plural.
        // The count itself is not put into the text.
        return if (cartCount == 1) {
            resources.getString(R.string.cart_count_purchase_singular)
        } else {
            resources.getString(R.string.cart_count_purchase_plural)
        }
    }

    private fun buildItemsLeftText(name: String, itemsLeft: Int): String {
        return when (itemsLeft) {
            // All three branches shorten names longer than 15 characters before formatting.
            0 -> resources.getString(R.string.items_left_none, truncateName(name, 15))
            1 -> resources.getString(R.string.items_left_one, truncateName(name, 15))
            else -> resources.getString(R.string.items_left_many, truncateName(name, 15), itemsLeft)
        }
    }

    private fun buildItemNameText(name: String): String {
        return resources.getString(R.string.item_name_reminder, truncateName(name, 15))
    }

    /**
     * Alpha animates from its current value to 1. The start action binds the content before the
     * view becomes visible.
     */
    private fun fadeIn(startAction: (CartFomoView) -> Unit, toastClickListener: () -> Unit) =
        animate().alpha(1f)
            .setDuration(300)
            .setInterpolator(AccelerateInterpolator())
            .withStartAction {
                showToast(startAction, this@CartFomoView, toastClickListener)
            }
            .withEndAction {
                scheduleFadeOut(this@CartFomoView)
            }.start()

    private fun truncateName(name: String, maxLength: Int): String {
        // Example: "Ramen Noodle Bowl Deluxe" (24 characters) becomes "Ramen Noodle Bo…". A name
        // of exactly 15 characters is returned unchanged.
        return if (name.length > maxLength) {
            name.take(maxLength) + "…"
        } else name
    }

    companion object {
        private fun showToast(startAction: (CartFomoView) -> Unit, view: CartFomoView, toastClickListener: () -> Unit) {
            startAction(view)
            view.visibility = View.VISIBLE
            view.setOnClickListener {
                handleToastClick(toastClickListener, view, it)
            }
        }

        /**
         * A click hides the view straight away, with no fade animation.
         */
        private fun handleToastClick(toastClickListener: () -> Unit, view: CartFomoView, it: View) {
            toastClickListener()
            view.setOnClickListener(null)
            view.visibility = View.GONE
        }

        private fun scheduleFadeOut(view: CartFomoView) {
            // The 4000 ms delay starts when the fade-in ends, not when `show` is called.
            view.fadeOutHandler.postDelayed(view.fadeOutRunnable, 4000)
        }

        private fun fadeOutToast(view: CartFomoView) {
            view.animate().alpha(0f)
                .setDuration(300)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    hideToast(view)
                }.start()
        }

        private fun hideToast(view: CartFomoView) {
            view.visibility = View.GONE
            view.setOnClickListener(null)
        }
    }
}
