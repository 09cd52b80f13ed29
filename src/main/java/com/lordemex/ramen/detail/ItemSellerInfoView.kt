/*
 * Shows the seller block of the item page. The view inflates its layout, and once it is attached
 * to a window it subscribes to several ItemDetailViewModel streams. Each stream is moved onto the
 * main thread and bound into the name, avatar, ratings, badges, join date and cancellation-rate
 * views. All subscriptions go into one CompositeDisposable that is cleared on detach, so attaching
 * again subscribes afresh. The profile stream stores the seller id that the tap streams read, so
 * those streams emit nothing until a user and a profile have both been bound.
 */
package com.lordemex.ramen.detail

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SellerCancelStats
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.data.api.proto.UserProfile
import com.lordemex.ramen.data.api.proto.UserStatsResponse.UserStats
import com.lordemex.ramen.detail.ItemDetailViewModel.SellerViewState
import com.lordemex.ramen.detail.ItemDetailViewModel.SellerViewState.SELLER_BADGE_WITH_COMPLETED_SALES
import com.lordemex.ramen.detail.ItemDetailViewModel.SellerViewState.SHOW_JOINED_SINCE_SELLER_BADGES
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.util.ImageUrls
import com.lordemex.ramen.view.StarView
import com.lordemex.ramen.view.sellerbadge.SellerBadgeView

import com.lordemex.rx.util.Functions

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import viewext.clickStream

import org.koin.android.ext.android.inject

import java.util.Calendar

/**
 * Presents seller information on the item page including name, photo, ratings info and
 * verifications.
 */
class ItemSellerInfoView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Each of these getters calls findViewById on every access instead of caching, so they return
     * views only after the init block has inflated the layout.
     */
    private val authenticatedSellerLabel: TextView get() = findViewById(R.id.authenticated_seller)
    private val sellerName: TextView get() = findViewById(R.id.seller_name)
    private val ratings: StarView get() = findViewById(R.id.seller_ratings)
    private val reviewersLabel: TextView get() = findViewById(R.id.reviewers_label)
    private val profileImage: ImageView get() = findViewById(R.id.profile_image)
    private val ratingArea: Group get() = findViewById(R.id.rating_area)
    private val ratingTouchArea: View get() = findViewById(R.id.rating_touch_area)
    private val messageSellerButton: View get() = findViewById(R.id.message_seller)
    private val userInfoTouchArea: View get() = findViewById(R.id.user_info_touch_area)
    private val idVerified: View get() = findViewById(R.id.id_verified)
    private val completedSales: TextView get() = findViewById(R.id.completed_sales)
    private val joinedSince: TextView get() = findViewById(R.id.joined_since)
    private val sellerBadgeView: SellerBadgeView get() = findViewById(R.id.seller_badge_view)
    private val sellerCancellationRate: TextView get() = findViewById(R.id.seller_cancellation_rate)

    /**
     * Read from the hosting activity during construction, so the view must be created with an
     * ItemDetailActivity context or this cast throws ClassCastException.
     */
    private val viewModel: ItemDetailViewModel =
        (context as ItemDetailActivity).viewModel

    /**
     * Resolved through Koin by lazy delegation from the activity, so the lookup happens on first
     * use in onAttachedToWindow rather than at construction.
     */
    private val experimentService: ExperimentService by (context as Activity).inject()

    /**
     * Set only by bindSellerProfile and never reset to null, so once a seller is bound the tap
     * streams below let every tap through.
     */
    private var sellerId: String? = null
    private val disposables = CompositeDisposable()

    init {
        inflate(context, R.layout.item_seller_info, this)
    }

    /**
     * Emits the bound seller id for each tap on the user-info area and drops taps made before any
     * seller is bound; the element type stays String? because sellerId is a mutable property.
     */
    fun userInfoTouchSellerIds() =
            userInfoTouchArea
                    .clickStream()
                    .filter { sellerId != null }
                    .map { sellerId }

    fun sellerBadgeEvents(): Observable<Any> = sellerBadgeView.events()

    fun messageSellerClicks() = messageSellerButton.clickStream()

    /**
     * Uses the same null filtering as the touch-area streams, with the assertion narrowing the
     * type to String.
     */
    fun observeSellerNameTaps(): Flowable<String> = sellerName.clickStream().filter { sellerId != null }.map { sellerId!! }

    /**
     * Built on the user-info touch stream, and the assertion holds because that stream has already
     * filtered out null ids.
     */
    fun observeSellerAvatarTaps(): Flowable<String> = userInfoTouchSellerIds().map { it!! }

    fun ratingTouchSellerIds() =
            ratingTouchArea
                    .clickStream()
                    .filter { sellerId != null }
                    .map { sellerId }

    fun setAuthenticatedLabelClickListener(listener: (String) -> Unit) {
        authenticatedSellerLabel.setOnClickListener { listener("475") }
    }

    /**
     * Subscribing here rather than in init ties every stream to the window lifecycle, matching the
     * clear in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModel
                .observeSellerViewStateUserProfileInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = Functions::onError,
                        onNext = {
                            bindSellerViewState(it.first, it.second)
                        }
                )
                .addTo(disposables)

        viewModel.observeSellerProfileInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = Functions::onError,
                        onNext = {
                            bindSellerProfile(it.first, it.second)
                        }
                )
                .addTo(disposables)

        viewModel.observeMessageSellerVisibility()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setMessageSellerVisibility)
                .addTo(disposables)

        // Runs the stats fetch on the io scheduler; errors pass through the suppress transformer,
        // and the result is not read here.
        viewModel.fetchUserStats()
                .subscribeOn(Schedulers.io())
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(disposables)

        viewModel
                .observeSellerStats()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = Functions::onError,
                        onNext = this::setSellerBadges
                )
                .addTo(disposables)

        // Seller cancellation rate is only observed in the "2" and "3" variants of the experiment
        if (experimentService.isInTreatment(
                        ExperimentKey.BLACK_STAR_BUYER_SIDE,
                        "2",
                        "3")
        ) {
            viewModel.observeSellerCancelStats()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = Functions::onError,
                            onNext = this::setSellerCancellationRate
                    )
                    .addTo(disposables)
        }
    }

    /**
     * Any emission makes the badge view visible, even an empty list, and there is no path that
     * hides it again.
     */
    private fun setSellerBadges(badges: List<UserStats>) {
        sellerBadgeView.visibility = View.VISIBLE
        sellerBadgeView.setSellerBadges(badges)
    }

    /**
     * Visibility follows isHighCancellationSeller, but the text is set in both cases. The
     * fractional rate becomes a whole percent by truncation, so 0.125 becomes 12.5 and then 12.
     */
    private fun setSellerCancellationRate(cancelStats: SellerCancelStats) {
        val isVisible = cancelStats.isHighCancellationSeller
        sellerCancellationRate.visibility = if (isVisible) View.VISIBLE else View.GONE
        sellerCancellationRate.text = resources.getString(
                R.string.cancellation_rate,
                (cancelStats.cancellationRate * 100).toInt()
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clear disposes the current subscriptions but keeps the container usable, unlike dispose,
        // so a later re-attach can add new ones.
        disposables.clear()
    }

    /**
     * Binds only when both user and profile are present; if either is null, the previously shown
     * seller stays on screen. The avatar URL is sized to the image view's current width, and Glide
     * crops it to a circle.
     */
    private fun bindSellerProfile(user: User?, profile: UserProfile?) {
        if (user != null && profile != null) {
            sellerId = user.id
            sellerName.text = user.name

            Glide.with(context)
                    .load(ImageUrls.resized(profileImage.width, user.photoUrl))
                    .apply(RequestOptions().circleCrop())
                    .into(profileImage)

            authenticatedSellerLabel.visibility =
                    if (profile.authenticatedSeller) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both states set the verified marker from hasCompletedVerifications and differ in showing
     * ratings or the joined date. A null state changes nothing, and a null profile changes only
     * the area visibilities.
     */
    private fun bindSellerViewState(viewState: SellerViewState?, profile: UserProfile?) {
        when (viewState) {
            SELLER_BADGE_WITH_COMPLETED_SALES -> {
                ratingArea.visibility = View.VISIBLE
                ratingTouchArea.visibility = View.VISIBLE
                profile?.let {
                    idVerified.visibility = if (it.hasCompletedVerifications) View.VISIBLE else View.GONE
                    bindRatings(viewState, it)
                }
            }
            SHOW_JOINED_SINCE_SELLER_BADGES -> {
                // INVISIBLE keeps the rating group's space in the layout while it is hidden,
                // whereas GONE removes the touch area so it neither takes space nor receives taps.
                ratingArea.visibility = View.INVISIBLE
                ratingTouchArea.visibility = View.GONE
                profile?.let {
                    idVerified.visibility = if (it.hasCompletedVerifications) View.VISIBLE else View.GONE
                    setupJoinedSince(it)
                }
            }
            null -> Unit
        }
    }

    /**
     * Stars always follow ratings.score, while the reviewer count and completed sales appear only
     * for SELLER_BADGE_WITH_COMPLETED_SALES.
     */
    private fun bindRatings(
            viewState: SellerViewState?,
            profile: UserProfile
    ) {
        this.ratings.setStars(profile.ratings.score)

        if (viewState == SELLER_BADGE_WITH_COMPLETED_SALES) {
            // The total is passed both as the plural quantity and as the format argument, so a
            // total of 1 picks the singular form and 5 picks the plural with 5 filled in.
            this.reviewersLabel.text = resources.getQuantityString(
                    R.plurals.reviewers,
                    profile.ratings.total,
                    profile.ratings.total)

            // Completed sales are shown only from 2 upward; with 0 or 1 the view keeps whatever
            // text and visibility it already had.
            if (profile.numSellerItemsCompleted >= 2) {
                this.completedSales.text = resources.getString(
                        R.string.completed_sales,
                        profile.numSellerItemsCompleted)

                this.completedSales.visibility = View.VISIBLE
            }
            this.reviewersLabel.visibility = View.VISIBLE
        } else {
            this.reviewersLabel.visibility = View.GONE
        }
    }

    private fun setupJoinedSince(profile: UserProfile) {
        val calendar = Calendar.getInstance()
        // The created value is treated as seconds since the epoch and scaled to milliseconds, and
        // the fields are then read in the device's default time zone.
        calendar.timeInMillis = profile.created * 1_000L
        // Calendar.MONTH counts from 0, so January reads as 0 and is shown as 1.
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)

        joinedSince.text = resources.getString(
                R.string.joined_since, month, year
        )
        joinedSince.visibility = View.VISIBLE
    }

    private fun setMessageSellerVisibility(isVisible: Boolean) {
        messageSellerButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
