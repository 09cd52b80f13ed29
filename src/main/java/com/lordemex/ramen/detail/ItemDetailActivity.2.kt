package com.lordemex.ramen.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.PopupMenu
import androidx.core.util.Pair
import com.google.android.material.appbar.AppBarLayout
import com.lordemex.dashi.data.model.UserProfile2
import com.lordemex.dashi.data.model.ViewBounds
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.cart.CartActivity
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.criteria.withHashtag
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellerCancelStats
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.local.LocalDeliveryInfoDialog
import com.lordemex.ramen.local.LocalDeliveryOptionsDialog
import com.lordemex.ramen.local.LocalPickupDialog
import com.lordemex.ramen.lux.LuxBuyerRequestDialog
import com.lordemex.ramen.profile.UserProfileDestination
import com.lordemex.ramen.search.SearchTrackingParams
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.util.ErrorDialog
import com.lordemex.ramen.util.ShareIntents
import com.lordemex.ramen.view.NotificationTopSheet
import com.lordemex.ramen.web.WebActivity
import core.rx.error.handling.RxErrors
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Maybes
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class ItemDetailActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener, ItemActionSheet.Listener,
    PopupMenu.OnMenuItemClickListener, LocalDeliveryInfoDialog.Listener, LocalPickupDialog.Listener,
    LuxBuyerRequestDialog.Listener, ItemStatusDialog.Listener, ItemNoticeDialog.Listener,
    LocalDeliveryOptionsDialog.Listener {

    private var popupMenu: PopupMenu? = null

    private var dashiModel: ViewBounds? = null

    private val urlConstructLazy: Lazy<*>

    private val disposables = CompositeDisposable()

    private val deliveryDisposables = CompositeDisposable()

    private val controller: ItemDetailController

    private val fomoAnimator: ValueAnimator

    private fun observeRecommendations(unit: Unit) = viewModel.recommendations()

    private fun openSeller(user: User) {
        startActivityForResult(buildSellerIntent(user), REQUEST_CODE_PROFILE)
    }

    /**
     * getLocationOnScreen fills [x, y] in screen pixels. A button at (900, 1600) sized 168×168
     * gives ViewBounds(900, 1600, 168, 168). Width and height are 0 if this runs before layout.
     */
    private fun captureFloatingButtonBounds() {
        val location = IntArray(2)
        floatingActionButton.getLocationOnScreen(location)
        dashiModel = ViewBounds(location[0], location[1], floatingActionButton.width, floatingActionButton.height)
    }

    private fun onItemUserTripleLoaded(triple: Triple<String, Item, User>) {
        bindItem(triple.first, triple.second, triple.third)
    }

    /**
     * Each update frame asks the sheet's view animator for translationY 0. At the end the update
     * listeners are removed so no more of those requests are made.
     */
    private fun showNotificationSheet(sheet: NotificationTopSheet) {
        val animator = ValueAnimator.ofFloat(sheet.height.toFloat())
        animator.addUpdateListener { animateSheetTranslation(sheet, it) }
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animator.removeAllUpdateListeners()
                sheet.clearAnimation()
            }
        })
        animator.start()
    }

    private fun openSellerReviews(user: User) {
        startActivityForResult(buildSellerReviewsIntent(user), REQUEST_CODE_PROFILE)
    }

    private fun showCartFomo(estimate: Int) {
        cartFomoView.showEstimate(::onFomoToastClicked, estimate)
    }

    private fun onItemAndUserLoaded(pair: kotlin.Pair<Item, User>) {
        shareItem(pair.first, pair.second)
    }

    private fun animateSheetTranslation(view: NotificationTopSheet, animator: ValueAnimator) {
        view.animate().translationY(0.0f)
    }

    /**
     * androidx Pair fields are nullable. If either the item or its detail is missing, checkout
     * silently does not open.
     */
    private fun openCheckout(pair: Pair<Item, ItemDetail>) {
        val item = pair.first ?: return
        val itemDetail = pair.second ?: return
        // The search extras are read with as?, so an extra that is absent or of another type is
        // passed as null.
        startActivityForResult(
            CheckoutActivity.createIntent(
                this,
                item,
                itemDetail,
                sourceScreen,
                intent.getSerializableExtra("searchTrackingParams") as? SearchTrackingParams,
                intent.getSerializableExtra("searchType") as? TrackRequest.SearchType,
                intent.getSerializableExtra("searchCriteria") as? SearchCriteria,
                trackingSection,
                searchQueryId,
                searchResultItemTapTrackingValues
            ),
            REQUEST_CODE_CHECKOUT
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun setAuthRequirementVisible(isVisible: Boolean) {
        authenticationRequestLabelView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Runs at most once, on the first item emission, and only if an auto action is still pending
     * then. The action is posted 1000 ms later on a Handler made on the main thread, where the
     * result is observed.
     */
    private fun scheduleAutoAction() {
        viewModel.observeItem()
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = RxErrors::handle,
                onSuccess = {
                    if (!viewModel.isAutoActionPending()) {
                        return@subscribeBy
                    }
                    Handler().postDelayed({ viewModel.runAutoAction() }, 1000L)
                }
            )
            .addTo(disposables)
    }

    private fun startSignUpSelect() {
        startActivityForResult(SignUpSelectActivity.createIntent(this), REQUEST_CODE_SIGN_UP)
    }

    private fun shareItem(item: Item, user: User) {
        viewModel.trackItemAction(ItemDetailViewModel.TapTarget.SHARE, itemId)
        // isOwnItem(user.id) is passed through, so the share intent can differ when the viewer
        // owns the item.
        startActivity(ShareIntents.createShareIntent(this, item, viewModel.isOwnItem(user.id)))
    }

    /**
     * combineLatest waits until both item and detail have emitted once. firstElement then takes
     * that first pair and completes.
     */
    private fun observeItemAndDetail(unit: Unit) =
        Observables.combineLatest(viewModel.observeItem(), viewModel.observeItemDetail())
            .firstElement()
            .compose(RxErrors.handleMaybe())

    /**
     * The shown event is tracked only when becoming visible, not when hiding.
     */
    private fun setSimilarItemsVisible(shouldVisible: Boolean) {
        if (shouldVisible) {
            tracker.trackSimilarItemsShown(itemId)
        }
        val similarItems = similarItemsView
        similarItems.visibility = if (shouldVisible) View.VISIBLE else View.GONE
        similarItems.startAnimation(
            AnimationUtils.loadAnimation(this, if (shouldVisible) R.anim.fade_in else R.anim.fade_out)
        )
    }

    private fun openUserProfile(user: User) {
        startActivity(buildUserProfileIntent(user))
    }

    /**
     * The cart opens unless stay-on-item is enabled and the item is not yet in the cart. In every
     * case the tap is tracked and addToCart below runs.
     */
    private fun onAddToCartClicked() {
        if (!viewModel.isStayOnItemEnabled() || viewModel.isItemInCart) {
            startActivity(
                CartActivity.createIntent(
                    this,
                    sourceScreen,
                    intent.getSerializableExtra("searchCriteria") as? SearchCriteria,
                    searchResultItemTapTrackingValues
                )
            )
        }
        tracker.trackAddToCartTap(itemId)
        // Items that are not liked yet get liked automatically when added to the cart
        if (!viewModel.isLiked() && !viewModel.isStayOnItemEnabled() && !viewModel.isItemInCart) {
            viewModel
                .likeItem(itemId, TrackRequest.LikeType.LIKE_AUTO, searchResultItemTapTrackingValues)
                .subscribeOn(Schedulers.io())
                .compose(ErrorDialog.composeCompletable(this))
                .subscribe()
                .addTo(deliveryDisposables)
        }
        // Errors from addToCart go to RxErrors rather than a dialog, so a failed add shows nothing
        // here.
        disposables.add(
            viewModel.addToCart(searchResultItemTapTrackingValues)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, RxErrors::handle)
        )
    }

    private fun showLuxBuyerRequest(pair: kotlin.Pair<Item, ItemDetail>) {
        val (item, detail) = pair
        val itemId = viewModel.itemId
        val itemViewId = viewModel.itemViewId
        val price = item.price
        val requestItemAuthentication = detail.requestItemAuthentication
        val fragmentManager = supportFragmentManager
        LuxBuyerRequestDialog.newInstance(
            itemId,
            price,
            itemViewId,
            requestItemAuthentication.modalTitleText,
            requestItemAuthentication.modalBodyText,
            requestItemAuthentication.modalHelpText
        ).show(fragmentManager, "lux_buyer_request")
        // Tracked after show(), using the same id, price and view id that were given to the
        // dialog.
        tracker.trackLuxBuyerRequestShown(itemId, price, itemViewId)
    }

    /**
     * The seller, reviews and profile intents differ only in the Entry passed; the other arguments
     * are identical.
     */
    private fun buildSellerIntent(user: User): Intent =
        userProfileNavigator.createIntent(
            this, user.id, itemId, sourceScreen, viewModel.profileSource(), viewModel.profileSourceDetail(),
            UserProfileDestination.Entry.Seller
        )

    private fun openReport(reportType: ItemDetailViewModel.ReportType) {
        viewModel.trackItemAction(ItemDetailViewModel.TapTarget.REPORT, itemId)
        startActivity(buildReportIntent(reportType))
    }

    /**
     * Attaches the given stats to the first pair of local-only flag and delivery info, so one
     * value carries all three.
     */
    private fun observeLocalDeliveryState(stats: SellerCancelStats) =
        Observables.combineLatest(viewModel.observeIsLocalDeliveryOnly(), viewModel.observeItemLocalDeliveryInfo())
            .map { (isLocalOnly, localDeliveryInfo) -> Triple(stats, isLocalOnly, localDeliveryInfo) }
            .firstElement()

    private fun buildSellerReviewsIntent(user: User): Intent =
        userProfileNavigator.createIntent(
            this, user.id, itemId, sourceScreen, viewModel.profileSource(), viewModel.profileSourceDetail(),
            UserProfileDestination.Entry.Reviews
        )

    private fun searchByHashtag(hashtag: String) {
        viewModel.trackHashtagTap(itemId, hashtag)
        searchNavigator.openSearch(
            this,
            SearchCriteria.Builder().withHashtag(hashtag).build(),
            TrackRequest.SearchType.SEARCH_HASHTAG
        )
    }

    private fun buildBuyerProtectionIntent(): Intent =
        WebActivity.createIntent(
            this,
            urlConstruct.getHelpCenterUrl("article/235/"),
            urlConstruct.constructHelpCenterParams(name, "buyer_protection_view")
        )

    private fun searchByBrand(brand: ItemBrand) {
        viewModel.trackItemActionWithValue(ItemDetailViewModel.TapTarget.BRAND, itemId, brand.id.toString())
        val list = listOf(brand.id)
        searchNavigator.openSearch(
            this,
            SearchCriteria.Builder().brandId(list).build(),
            TrackRequest.SearchType.SEARCH_CATEGORY
        )
    }

    private fun openBuyerProtection() {
        startActivity(buyerProtectionScreenIntent())
    }

    private fun buildConditionHelpIntent(): Intent =
        WebActivity.createIntent(
            this,
            urlConstruct.getHelpCenterUrlArticle("316"),
            urlConstruct.constructHelpCenterParams(name, "item_detail_help_condition"),
            null
        )

    private fun searchByCategory(category: ItemCategory) {
        viewModel.trackItemActionWithValue(ItemDetailViewModel.TapTarget.CATEGORY, itemId, category.id.toString())
        val list = listOf(category.id)
        searchNavigator.openSearch(
            this,
            SearchCriteria.Builder().categoryId(list).build(),
            TrackRequest.SearchType.SEARCH_CATEGORY
        )
    }

    /**
     * The presenter is told once the first item and the first detail are both available. The link
     * opens at once without waiting for that.
     */
    private fun openLink(url: String) {
        disposables.add(
            Maybes.zip(viewModel.observeItem().firstElement(), viewModel.observeItemDetail().firstElement())
                .subscribeBy(onSuccess = { itemDetailPresenter.onLinkOpened(it.first, it.second) })
        )
        startActivity(buildLinkIntent(url))
    }

    private fun buildUserProfileIntent(user: User): Intent =
        userProfileNavigator.createIntent(
            this, user.id, itemId, sourceScreen, viewModel.profileSource(), viewModel.profileSourceDetail(),
            UserProfileDestination.Entry.Profile
        )

    /**
     * The tap is tracked before the id check. If the similar item has no id, the ?: return inside
     * the argument list leaves with no navigation.
     */
    private fun onSimilarItemClicked(similarItem: UserProfile2, item: Item) {
        tracker.trackSimilarItemTap(similarItem, item, viewModel.itemId, sourceScreen, trackingSection)
        startActivityForResult(
            itemNavigator.createIntent(
                this,
                similarItem.id ?: return,
                searchType = intent.getSerializableExtra("searchType") as? TrackRequest.SearchType,
                searchCriteria = intent.getSerializableExtra("searchCriteria") as? SearchCriteria,
                searchId = searchQueryId,
                screenName = name
            ),
            REQUEST_CODE_ITEM
        )
    }

    /**
     * Same order as openLink: the presenter callback waits on both streams, while the alternate
     * link opens right away.
     */
    private fun openAlternateLink(url: String) {
        disposables.add(
            Maybes.zip(viewModel.observeItem().firstElement(), viewModel.observeItemDetail().firstElement())
                .subscribeBy(onSuccess = { itemDetailPresenter.onAlternateLinkOpened(it.first, it.second) })
        )
        startActivity(buildAlternateLinkIntent(url))
    }

    /**
     * Unlike the other profile intents, this one passes no Entry but does pass the search-result
     * tap tracking values.
     */
    private fun buildUserListIntent(user: User): Intent =
        userProfileNavigator.createIntent(
            this, user.id, itemId, sourceScreen, viewModel.profileSource(), viewModel.profileSourceDetail(),
            trackingValues = searchResultItemTapTrackingValues
        )

    /**
     * The tag lookup keeps repeated taps from stacking a second liked-users dialog. Tracking fires
     * only when a dialog is actually shown.
     */
    private fun showLikedUsers(itemId: String) {
        if (supportFragmentManager != null && supportFragmentManager.findFragmentByTag("LikedUsers") == null) {
            LikedUsersDialog.newInstance(itemId).show(supportFragmentManager, "LikedUsers")
            tracker.trackLikedUsersShown()
        }
    }

    private fun openShippingPolicy() {
        startActivity(shippingPolicyScreenIntent())
    }

    /**
     * Each request code is drawn once from BaseActivity.nextRequestCode() when the class loads. A
     * result can then be matched to the screen that was started for it.
     */
    companion object {
        @JvmField
        val REQUEST_CODE_ITEM = BaseActivity.nextRequestCode()

        @JvmField
        val REQUEST_CODE_SIGN_UP = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_CHECKOUT = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_PROFILE = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_ACTION = BaseActivity.nextRequestCode()
    }
}
