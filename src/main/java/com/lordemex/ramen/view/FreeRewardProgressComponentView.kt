/*
 * Combines a welcome message, a FreeRewardProgressView, an offer statement and a divider.
 * setSignedIn picks the welcome text, and clicks on that text go to onLinkClicked when it is set.
 * updateProgress forwards the completed count to the progress view and decides whether the
 * progress view and divider are shown.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R

class FreeRewardProgressComponentView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    @BindView(R.id.welcome_message) lateinit var welcomeMessage: TextView
    @BindView(R.id.freeRewardProgressView) lateinit var progress: FreeRewardProgressView
    @BindView(R.id.offer_statement) lateinit var offerStatement: TextView
    @BindView(R.id.divider) lateinit var divider: View
    var onLinkClicked : (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_free_reward_progress_component, this)
        ButterKnife.bind(this)

        welcomeMessage.setOnClickListener {
            onLinkClicked?.invoke()
        }
    }

    fun setSignedIn(isSignedIn: Boolean) {
        welcomeMessage.text = if (isSignedIn) {
            resources.getString(R.string.free_reward_message_signed_user)
        } else {
            resources.getString(R.string.free_reward_message_new_user)
        }
    }

    fun updateProgress(numberOfComplete: Int, numberOfOffers: Int) {
        progress.setProgress(numberOfComplete)
        // The plural form is chosen by numberOfOffers, and the same number fills the format
        // argument.
        offerStatement.text = resources.getQuantityString(
            R.plurals.free_reward_message_offer_statement,
            numberOfOffers,
            numberOfOffers
        )

        // Only exactly 4 offers show the progress view and divider; 3 or 5 hides both. Because
        // this runs after setProgress, it overrides any hiding that setProgress did for four or
        // more completions.
        val showProgressView = numberOfOffers == 4

        progress.visibility = if (showProgressView) {
            View.VISIBLE
        } else {
            View.GONE
        }
        divider.visibility = if (showProgressView) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
