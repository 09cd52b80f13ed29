/*
 * Shows the private-offer panel. bindItem stores what the apply tap logs, and bindPriceSuggestion
 * fills the likers list and may prefill the input. Taps on apply and close are pushed through two
 * PublishProcessors that the screen subscribes to. Nothing is buffered, so a tap made before
 * anyone subscribes is lost. Visibility changes only through show and hide.
 */
package com.lordemex.ramen.promote

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.view.EditTextBackEvent
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * The price offered to the item's likers: the current price, the likers (the first
 * [MAX_SHOWN_USERS], then a "more" mark), the price typed (filled with a suggestion when there is
 * one); "apply" hands the typed price on ([tapApplyOfferSignal]), the close button cancels
 * ([cancelPrivateOfferSignal]). Hidden until [show].
 */
class PrivatePromoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    lateinit var currentPriceValue: TextView
    lateinit var likedUsersList: RecyclerView
    lateinit var moreIcon: View
    lateinit var priceInput: EditTextBackEvent
    lateinit var applyOfferButton: TextView

    private val applies = PublishProcessor.create<Int>()
    private val cancels = PublishProcessor.create<Unit>()
    /**
     * Set by bindItem. While it is null, applyOffer still emits the price but logs nothing.
     */
    private var tracker: Tracker? = null
    private var itemId = ""
    private var price = 0
    private var userCount = 0

    /**
     * Exposed as Flowable so callers can subscribe but cannot push values.
     */
    val tapApplyOfferSignal: Flowable<Int> get() = applies
    val cancelPrivateOfferSignal: Flowable<Unit> get() = cancels

    init {
        orientation = VERTICAL
        visibility = GONE
        View.inflate(context, R.layout.view_private_promote, this)
        currentPriceValue = findViewById(R.id.current_price_value)
        likedUsersList = findViewById(R.id.liked_users)
        moreIcon = findViewById(R.id.more_icon)
        priceInput = findViewById(R.id.price_input)
        applyOfferButton = findViewById(R.id.apply_offer_button)
        applyOfferButton.setOnClickListener { applyOffer() }
        findViewById<View>(R.id.close_button).setOnClickListener { onClosedButtonClicked() }
        likedUsersList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Must run before apply is tapped for the tap log to carry the item id, price and liker count.
     * Until then they are an empty string, 0 and 0.
     */
    fun bindItem(tracker: Tracker, itemId: String, price: Int, userCount: Int, isMaPlus: Boolean) {
        this.tracker = tracker
        this.itemId = itemId
        this.price = price
        this.userCount = userCount
        currentPriceValue.text = PriceFormatter.format(price)
    }

    fun bindPriceSuggestion(price: Int, users: List<User>, suggestedPrice: Int?) {
        currentPriceValue.text = PriceFormatter.format(price)
        // The list gets at most MAX_SHOWN_USERS names. With 10 likers it shows 8 and the more mark
        // appears; with exactly 8, the mark stays hidden.
        likedUsersList.adapter = UserNamesAdapter(users.take(MAX_SHOWN_USERS))
        moreIcon.visibility = if (users.size > MAX_SHOWN_USERS) VISIBLE else GONE
        // Fills the input only when it is empty, so a price the user already typed is not
        // overwritten when a suggestion arrives again.
        if (suggestedPrice != null && priceInput.text.isNullOrEmpty()) priceInput.setText(suggestedPrice.toString())
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    fun applyOffer() {
        // The typed text is parsed on each tap, and the parsed value is both logged and emitted.
        val offerPrice = PriceFormatter.parse(priceInput.text)
        tracker?.logPrivateOfferApplyTap(itemId, offerPrice, price, userCount)
        applies.onNext(offerPrice)
    }

    fun onClosedButtonClicked() = cancels.onNext(Unit)

    /**
     * Each row's view is cast to TextView, so the row layout's root must be a TextView.
     */
    private class UserNamesAdapter(private val users: List<User>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_private_promote_user, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = users[position].name
        }

        override fun getItemCount() = users.size
    }

    companion object {
        const val MAX_SHOWN_USERS = 8
    }
}
