package com.lordemex.ramen.detail

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.widget.PopupMenu
import com.google.android.material.appbar.AppBarLayout
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.cart.CartActivity
import com.lordemex.ramen.data.api.proto.Authenticity
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SimilarItemsResponse
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.error.ErrorHandler
import com.lordemex.ramen.local.LocalDeliveryDialogFragment
import com.lordemex.ramen.local.LocalDeliveryInfoDialogFragment
import com.lordemex.ramen.local.LocalPickupDialogFragment
import com.lordemex.ramen.lux.LuxAuthenticityDialogFragment
import com.lordemex.ramen.promote.PromoteItemActivity
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.util.DimenConverter
import com.lordemex.ramen.util.ProgressDialogUtil
import com.lordemex.ramen.view.AuthenticationRequestLabelView
import com.lordemex.ramen.view.CartFomoView
import com.lordemex.ramen.view.NotificationTopSheet
import com.lordemex.ramen.web.WebActivity
import com.lordemex.rx.util.Functions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Maybes
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Item detail screen. It also acts as the listener for its bottom sheet, popup menu and several
 * dialog fragments, so their callbacks land on this activity.
 */
class ItemDetailActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener, ItemDetailBottomSheet.Listener,
    PopupMenu.OnMenuItemClickListener, LocalDeliveryDialogFragment.Listener, LocalPickupDialogFragment.Listener,
    LuxAuthenticityDialogFragment.Listener, ItemDetailDialogFragment.Listener, LocalOptInRequestDialogFragment.Listener,
    LocalDeliveryInfoDialogFragment.Listener {

    companion object {
        /**
         * Exposed to Java as a static field, unlike the private request codes below.
         */
        @JvmField
        val REQUEST_CODE_CATEGORY_SEARCH = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_CHECKOUT2 = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_ITEM_REFRESH = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_CART = BaseActivity.nextRequestCode()


        fun getSearchRequestCode(): Int {
            return REQUEST_CODE_CART
        }

        fun getItemRequestCode(): Int = REQUEST_CODE_CHECKOUT2
    }

    private lateinit var likeBtnAnimator: ValueAnimator

    private var pendingIndex = 0

    private var appBarOffset = 0

    private val disposables = CompositeDisposable()

    private val actionBarContentView: ItemDetailActionBarContentView
        get() = findViewById(R.id.content_action_bar)

    private val cartFomoView: CartFomoView
        get() = findViewById(R.id.fomo_view)



    private fun createOrderStatusIntent(loggingInUserId: String): Intent {
        val bundle = Bundle()
        bundle.putString("item_id", itemId)
        bundle.putString("user_id", loggingInUserId)
        return ReactActivity.createIntent(this, "OrderStatus", bundle)
    }

    private fun openProfile(userId: String) {
        startActivity(buildProfileIntent(userId))
    }

    private fun openSimilarItems(tappedItemId: String) {
        val navigator = itemRepository
        val serializableExtra = intent.getSerializableExtra("searchType")
        // A missing or differently typed extra becomes null rather than failing.
        val type = if (serializableExtra is TrackRequest.SearchType) serializableExtra else null
        val serializableExtra1 = intent.getSerializableExtra("searchCriteria")
        startActivityForResult(
            navigator.createIntent(
                this, tappedItemId,
                searchType = type,
                searchCriteria = if (serializableExtra1 is SearchCriteria) serializableExtra1 else null,
                searchSessionId = searchSessionId,
                screenName = name
            ),
            REQUEST_CODE_CATEGORY_SEARCH
        )
        val disposable = viewModel.trackTapSimilarItem(tappedItemId)
            .compose(Functions.suppressCompletableError())
            .subscribe()
        // Added to disposables so the subscription is disposed along with the activity's others.
        disposable.addTo(disposables)
    }

    private fun buildProfileIntent(userId: String): Intent {
        val bundle = Bundle()
        bundle.putString("user_id", userId)
        return ReactActivity.createIntent(this, "Profile", bundle)
    }

    private fun openSellScreen() {
        presenter.onSellClicked()
        startActivity(SellActivity.createIntent(this))
        // Finishing removes this detail screen from the back stack once the sell screen opens.
        finish()
    }

    private fun openSizeHelp() {
        startActivity(createItemSizeHelpIntent())
    }

    private fun buildReportIntent(itemInfo: ItemDetailViewModel.ItemInfo): Intent {
        val bundle = Bundle()
        bundle.putString("type", "checkout")
        bundle.putString("item_id", itemInfo.itemId)
        bundle.putString("user_id", itemInfo.user.id)
        bundle.putString("name", itemInfo.user.name)
        return ReactActivity.createIntent(this, "ReportItem", bundle)
    }

    private fun openSelling() {
        presenter.onSellingClicked()
        startActivity(ReactActivity.createIntent(this, "Selling", null))
        // Finishing removes this detail screen from the back stack once the selling screen opens.
        finish()
    }

    private fun openCart() {
        val title = displayedTitle
        val serializableExtra = intent.getSerializableExtra("searchCriteria")
        startActivity(
            CartActivity.createIntent(
                this,
                title,
                if (serializableExtra is SearchCriteria) serializableExtra else null,
                searchTrackingValues
            )
        )
    }

    private fun buildReviewsIntent(userId: String): Intent {
        val bundle = Bundle()
        bundle.putString("revieweeId", userId)
        return ReactActivity.createIntent(this, "Reviews", bundle)
    }

    private fun isOk(ok: Boolean): Boolean {
        return ok
    }

    private fun openOrderStatus(loggingInUserId: String) {
        startActivity(createOrderStatusIntent(loggingInUserId))
    }

    private fun buildSellerBadgesHelpIntent(): Intent {
        return WebActivity.createIntent(
            this,
            urlConstruct.getHelpCenterUrlArticle("288"),
            urlConstruct.constructHelpCenterParams(name, "SELLER_BADGES_HELP"),
            null
        )
    }

    private fun runConfirmedAction(ok: Boolean): CompletableSource {
        return viewModel.confirmAction()
            .J(g.a.m.k.a.b())
            .compose(ErrorHandler(this).completableTransformer(R.string.item_detail_error))
            .r(ProgressDialogUtil.progress(this))
    }

    private fun openOfferScreen(offerRequest: OfferRequest) {
        startActivity(
            dashiConfig.createIntent(
                this, offerRequest.user.id, itemId, displayedTitle, viewModel.trackingSource,
                viewModel.trackingQuery, offerPrice = offerRequest.offerPrice
            )
        )
    }

    private fun buildShippingHelpIntent(): Intent {
        return WebActivity.createIntent(
            this,
            urlConstruct.getHelpCenterUrl("topics/shipping/guides/shipping-for-buyers"),
            urlConstruct.constructHelpCenterParams(name, "item_detail_help_shipping")
        )
    }

    private fun openHelpCenterArticle() {
        startActivity(WebActivity.createIntent(this, urlConstruct.getHelpCenterUrlArticle("500")))
    }

    private fun createItemSizeHelpIntent(): Intent {
        return WebActivity.createIntent(
            this,
            urlConstruct.getHelpCenterUrl("article/543/"),
            urlConstruct.constructHelpCenterParams(name, "item_detail_help_size"),
            "16"
        )
    }

    private fun openUserForResult(user: User) {
        startActivityForResult(buildUserListIntent(user), REQUEST_CODE_ITEM_REFRESH)
    }

    private fun openLuxSearch(label: String, criteria: SearchCriteria) {
        presenter.onLuxSearchClicked(label, criteria, itemId, displayedTitle, referrerId)
        // The new criteria keep only the brand and add LUX authenticity; every other field of the
        // tapped criteria is dropped. This local shadows the activity's name inside this function.
        val name = SearchCriteria.Builder()
            .authenticity(listOf(Authenticity.LUX))
            .brandId(criteria.brandId)
            .build()

        homeNavigator.openSearch(
            this, name,
            TrackRequest.SearchType.SEARCH_CATEGORY
        )
    }

    private fun sendMessageToSeller() {
        viewModel.trackAction(
            ItemDetailViewModel.TrackingAction.MESSAGE_SELLER,
            itemId
        )
        viewModel.messageSeller()
    }

    private fun openPromoteItem(): Completable {
        // Takes only the first item and first detail. If either source completes without emitting,
        // no intent is built and this completes without opening anything.
        return Maybes.zip(
            viewModel.observeItem().firstElement(),
            viewModel.observeItemDetail().firstElement()
        ) { item: Item, itemDetail: ItemDetail ->
            PromoteItemActivity.createIntent(
                this@ItemDetailActivity, item, itemDetail
            )
        }.observeOn(AndroidSchedulers.mainThread()).doOnSuccess(this::startActivity).ignoreElement()
    }

    private fun openLuxFeaturedPage(label: String) {
        presenter.onLuxFeaturedPageClicked(label)
        homeNavigator
            .openUri(
                this,
                Uri.parse("zalnodex://app/openFeaturedPage?id=fp_902_lux.json")
            )
    }

    private fun beginPromoteItem(): Completable {
        presenter.onPromoteClicked(itemId)
        return openPromoteItem()
    }

    private fun startLikeAnimation() {
        val likeBtnAnimator: Animator = this.likeBtnAnimator
        likeBtnAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            // Pulses the like button each time the animator repeats
            override fun onAnimationRepeat(animator: Animator) {
                // animatedValue is cast to Float, so likeBtnAnimator must be a float animator or
                // this throws ClassCastException.
                floatingActionButton.animate().scaleX(
                    this@ItemDetailActivity.likeBtnAnimator
                        .animatedValue as Float
                ).scaleY(
                    this@ItemDetailActivity.likeBtnAnimator
                        .animatedValue as Float
                ).translationZ(
                    DimenConverter.dpToPx(
                        5f, this@ItemDetailActivity
                    )
                )
                    .withEndAction(AnimateResetRunnable(this@ItemDetailActivity))
                    .start()
            }
        })
        // The start delay applies only to the first cycle, so the first pulse comes at 500 + 2000
        // = 2500 ms and later pulses every 2000 ms.
        this.likeBtnAnimator.setStartDelay(500L)
        this.likeBtnAnimator.setDuration(2000L)
        this.likeBtnAnimator.setInterpolator(DecelerateInterpolator())
        // A repeat count of -1 is ValueAnimator.INFINITE, so the animator runs until
        // stopLikeAnimation ends it.
        this.likeBtnAnimator.setRepeatCount(-1)
        this.likeBtnAnimator.start()
    }

    private fun stopLikeAnimation() {
        // end() jumps the animator to its final value and stops the infinite repeat.
        likeBtnAnimator.end()
    }

    private fun finishOnError(error: Throwable) {
        // The error is not inspected; every failure closes the screen.
        finish()
    }

    private fun updateFabTopMargin(addExtraMargin: Boolean) {
        val layoutParams = floatingActionButton.layoutParams
        val params: RelativeLayout.LayoutParams? =
            layoutParams as? RelativeLayout.LayoutParams
        // Only RelativeLayout params are adjusted; any other layout leaves the button untouched.
        if (params != null) {
            // Starts from the base margin on every call, so passing false removes any extra offset
            // added earlier.
            val topMargin = resources.getDimensionPixelSize(R.dimen.fab_top_margin)
            params.topMargin = topMargin
            if (addExtraMargin) {
                // With the extra, the margin is fab_top_margin plus fab_top_margin_offset.
                params.topMargin = topMargin + resources
                    .getDimensionPixelSize(R.dimen.fab_top_margin_offset)
            }
            // Reassigning the params makes the view pick up the changed margin.
            floatingActionButton.setLayoutParams(params)
        }
    }

    private fun bindItemHeader(itemPair: Pair<Item, *>) {
        val view = actionBarContentView
        view.setItemInfo(itemPair.first)
        // The cart is eligible only for an item that is on sale and not the viewer's own.
        actionBarContentView.setCartVisibilityEligible(
            itemPair.first.status == Item.Status.ON_SALE && !viewModel.isOwnItem(itemPair.first)
        )
        notificationTopSheet.setItem(itemPair.first.photoUrl)
        cartNotificationView.setItem(itemPair.first.photoUrl)
    }

    private fun resetScrollState() {
        // AppBarLayout reports offsets of zero or below, so Int.MAX_VALUE never equals a real
        // offset and the next reported offset always differs from it.
        appBarOffset = Int.MAX_VALUE
        pendingIndex = 0
    }

    private val appBarLayout: AppBarLayout
        get() = findViewById(R.id.app_bar)

    private fun applySimilarItems(response: SimilarItemsResponse): CompletableSource {
        return viewModel.handleSimilarItems(response)
    }

    private fun bindDisplayModel(displayModel: LocalOptInDisplayModel) {
        titleView.setText(displayModel.title)
        actionButton.setText(displayModel.buttonText)
        // Replaced on each bind, so a tap always uses the most recently bound model.
        actionButton.setOnClickListener {
            showLocalOptInRequest(displayModel)
        }
    }

    private val authenticationRequestLabel: AuthenticationRequestLabelView
        get() = findViewById(R.id.authentication_request)

    private fun showLocalOptInRequest(displayModel: LocalOptInDisplayModel) {
        // Tracked on every tap, even when the dialog is already showing.
        presenter.onLocalOptInRequestClicked(itemId)
        // Only one opt-in request dialog is shown at a time
        if (supportFragmentManager.findFragmentByTag("localOptInRequest") == null) {
            LocalOptInRequestDialogFragment.newInstance(
                displayModel.dialogTitle,
                displayModel.dialogMessage,
                getString(R.string.local_optin_request_chat_message)
            ).show(supportFragmentManager, "localOptInRequest")
        }
    }

    private fun setUpToolbar() {
        toolbar.setTitle("")
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
            // Assigning the options replaces the whole mask, so any display flag not in this value
            // is cleared.
            actionBar.setDisplayOptions(16)
        }
    }

    private val cartNotificationView: NotificationTopSheet
        get() = findViewById(R.id.cart_notification)

    private fun trackEligibility(eligible: Boolean) {
        // Only an eligible item is reported; ineligibility sends nothing.
        if (eligible) {
            presenter.onItemEligible(itemId)
        }
    }
}
