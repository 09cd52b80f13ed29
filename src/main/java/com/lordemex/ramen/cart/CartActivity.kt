/*
 * Shows the shopping cart screen by binding an injected view model's store of observable cart
 * state to views, and passes user actions to that view model's presenter. The presenter receives
 * load, refresh, delete, checkout and close calls, and the store publishes display models, view
 * states, a banner model and navigation signals that this activity subscribes to. The two
 * navigation subscriptions last from onCreate to onDestroy. The view-binding subscriptions are
 * made in onResume and cleared in onPause, so the views only follow the store while the screen is
 * in the foreground. Search details from the launching intent's extras go along with every
 * checkout request.
 */
package com.lordemex.ramen.cart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import checkoutmodel.CartSearchContext
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.checkout.v2.CheckoutV2Activity
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.home.HomeNavigator
import com.lordemex.ramen.quadpay.QuadpayBannerView
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.util.showError
import com.lordemex.ramen.web.WebActivity
import yc.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import com.lordemex.ramen.navigation.ItemDetailNavigator
import org.koin.android.ext.android.inject
import com.lordemex.ramen.util.PriceFormatter
import config.ConfigRepository
import com.lordemex.ramen.search.tracking.SearchItemTapTrackingValues
import com.lordemex.ramen.service.tracking.Tracker
import viewext.configure
import viewstate.ViewState

/**
 * Acts as the CartEventListener for cartController, which it registers in onCreate, so item taps
 * and deletions from the list rows come back to the two override methods below.
 */
class CartActivity : BaseActivity(), CartEventListener {

    /**
     * This code is passed to startActivityForResult for the sign-up screen, and onActivityResult
     * retries checkout only when a result comes back under this same value.
     */
    private val requestCode = nextRequestCode()

    init {
        // A second request code is drawn here and left unused.
        nextRequestCode()
    }

    private val cartViewModel by inject<CartViewModel>()
    /**
     * These getters read the view model on every access instead of caching the presenter and
     * store.
     */
    private val cartPresenter: CartPresenter
        get() = cartViewModel.presenter
    private val cartStore: CartStore
        get() = cartViewModel.store
    private val homeTracker = HomeNavigator()
    private val itemNavigator by inject<ItemDetailNavigator>()
    private val cartItemsSink by inject<Tracker>()
    private val stringResolver by inject<ConfigRepository>()
    private val cartController = CartController()
    /**
     * Holds the subscriptions made in onResume; they are cleared in onPause, so each resume makes
     * a fresh set without piling up duplicates.
     */
    private val resumeDisposables = CompositeDisposable()
    /**
     * Holds the subscriptions made in onCreate; they are cleared in onDestroy.
     */
    private val createDisposables = CompositeDisposable()

    /**
     * Each extra is read once, on first use; the safe cast yields null when the extra is missing
     * or has another type.
     */
    private val searchItemTapTrackingValues by lazy { intent.getSerializableExtra("searchItemTapTrackingValues") as? SearchItemTapTrackingValues }

    private val searchId by lazy { intent.getStringExtra("searchId") }
    private val searchCriteria by lazy { intent.getSerializableExtra("searchCriteria") as? SearchCriteria }

    /**
     * Each view property calls findViewById on every access, so it can only be read after
     * setContentView has run in onCreate.
     */
    private val checkoutButtonGroup: Group
        get() = findViewById(R.id.checkout_button_group)
    private val emptyCartDescription: TextView
        get() = findViewById(R.id.empty_cart_description)
    private val emptyCartTitle: TextView
        get() = findViewById(R.id.empty_cart_title)
    private val checkoutButton: TextView
        get() = findViewById(R.id.proceed_to_checkout_button)
    private val progressBar: ProgressBar
        get() = findViewById(R.id.progress_bar)
    private val quadpayBanner: QuadpayBannerView
        get() = findViewById(R.id.quadpay)
    private val cartList: RecyclerView
        get() = findViewById(R.id.cart_list)
    private val seePopularItems: TextView
        get() = findViewById(R.id.see_popular_items)
    private val subTotalPriceText: TextView
        get() = findViewById(R.id.subtotal_price)
    private val swipeRefresh: SwipeRefreshLayout
        get() = findViewById(R.id.swipe_refresh_layout)
    private val taxInfo: LinearLayout
        get() = findViewById(R.id.tax_group)
    private val totalItemsText: TextView
        get() = findViewById(R.id.total_number_of_items)

    private fun finishAndClose() {
        finish()
        cartPresenter.close()
    }

    private fun onContinueShoppingClicked() {
        homeTracker.navigateToHome(this)
        finish()
    }

    private fun openTaxInfo() {
        // Opens a help article in WebActivity, with tracking parameters built from this screen's
        // name and the "tax" label.
        startActivity(
            WebActivity.createParamsIntent(
                this,
                stringResolver.getHelpArticleUrl("466"),
                stringResolver.getTrackingParams(name, "tax")
            )
        )
    }

    private fun startCheckout() {
        // Returns without doing anything if the store has not yet emitted either model, so a
        // checkout tap before the first load is ignored.
        val checkoutButtonDisplayModel = cartStore.checkoutButtonDisplayModel.value ?: return
        val displayModel = cartStore.displayModel.value ?: return
        cartPresenter.checkout(
            displayModel,
            checkoutButtonDisplayModel,
            CartSearchContext(searchId, searchCriteria, searchItemTapTrackingValues?.tapId, searchItemTapTrackingValues?.tapSource)
        )
    }

    /**
     * Passes the tapped item as a preview to the item screen, with this screen's name as referrer,
     * and then logs the tap with the item id.
     */
    override fun onCartItemClicked(dataModel: CartItemModel) {
        startActivity(
            itemNavigator.buildItemIntent(
                context = this,
                itemId = dataModel.item.id,
                previewItem = dataModel.item,
                referrerPageName = name
            )
        )
        cartItemsSink.logItemTap(dataModel.item.id)
    }

    override fun onCartItemDeleted(deletedItem: CartItemModel) {
        // The presenter needs the current display model to delete an item; if none has been
        // emitted yet, the deletion is dropped.
        cartStore.displayModel.value?.let {
            cartPresenter.deleteItem(deletedItem, it)
        }
    }

    /**
     * The value "cart" is used as the referrer page name for item detail and in the tax page's
     * tracking parameters.
     */
    override val name = "cart"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK result from the sign-up screen repeats the same checkout call that
        // startCheckout makes, with the same search context; any other result leaves the cart
        // unchanged.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val checkoutButtonDisplayModel = cartStore.checkoutButtonDisplayModel.value ?: return
            val displayModel = cartStore.displayModel.value ?: return
            cartPresenter.checkout(
                displayModel,
                checkoutButtonDisplayModel,
                CartSearchContext(searchId, searchCriteria, searchItemTapTrackingValues?.tapId, searchItemTapTrackingValues?.tapSource)
            )
        }
    }

    override fun onBackPressed() {
        // As in finishAndClose, the activity is finished first and the presenter is closed
        // afterwards.
        super.onBackPressed()
        cartPresenter.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        val layoutManager = LinearLayoutManager(this)

        cartList.layoutManager = layoutManager
        cartList.adapter = cartController.adapter
        cartController.setEventListener(this)

        // Each goToLogIn emission opens the sign-up screen for a result. Because this is
        // subscribed in onCreate rather than onResume, it stays active until onDestroy.
        cartStore.goToLogIn.observable.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = ErrorLogger::onError,
            onNext = {
                startActivityForResult(SignUpSelectActivity.newIntent(this), requestCode)
            }
        ).addTo(createDisposables)

        // Each goToSingleCheckout emission opens the checkout screen with the emitted model.
        cartStore.goToSingleCheckout.observable.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = ErrorLogger::onError,
            onNext = { singleCheckoutModel ->
                startActivity(CheckoutV2Activity.createCartPurchaseIntent(this, singleCheckoutModel))
            }
        ).addTo(createDisposables)

        // The list is cleared before the refresh starts, so old rows vanish at once; the spinner
        // stops later, when a Completed or Failed view state or an empty-state emission arrives.
        swipeRefresh.setOnRefreshListener {
            cartController.clear()
            cartPresenter.refresh()
            swipeRefresh.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
        swipeRefresh.setColorSchemeResources(
            R.color.refresh_primary,
            R.color.refresh_secondary,
            R.color.refresh_tertiary
        )

        // On the first launch, onResume also calls refresh right after this load, so both requests
        // go to the presenter.
        cartPresenter.load()

        findViewById<View>(R.id.back_button).setOnClickListener {
            finishAndClose()
        }
        findViewById<View>(R.id.see_popular_items).setOnClickListener {
            onContinueShoppingClicked()
        }
        findViewById<View>(R.id.proceed_to_checkout_button).setOnClickListener {
            startCheckout()
        }
        val taxGroup = taxInfo
        taxGroup.setOnClickListener {
            openTaxInfo()
        }
        taxGroup.configure()

        // Opens the banner's page, then reports the first cart item's id and price.
        quadpayBanner.setOnClick {
            // The banner's URL comes from its messageKey through stringResolver; nothing opens if
            // the banner model, its key or the resolved URL is null.
            cartStore.quadpayBanner.value?.messageKey?.let { key ->
                stringResolver.getUrl(key)
            }?.let { url ->
                startActivity(WebActivity.createIntent(this, url))
            }
            // getOrNull(0) gives null for an empty cart, so no price is reported in that case, and
            // no exception is thrown.
            cartStore.displayModel.value?.items?.getOrNull(0)?.let {
                cartItemsSink.updatePrice(it.item.id, it.item.price)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the onCreate subscriptions are disposed here; the view model is then cleared.
        createDisposables.clear()
        cartViewModel.clear()
    }

    override fun onPause() {
        super.onPause()
        resumeDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume keeps the cart current after returning from item detail,
        // sign-up or checkout.
        cartPresenter.refresh()
        // Every display model replaces the list contents held by cartController.
        cartStore.displayModel.observable.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = ErrorLogger::onError,
            onNext = cartController::setDisplayModel
        ).addTo(resumeDisposables)
        // Loading shows the progress bar. Completed and Failed hide it and stop the swipe spinner,
        // and Failed also shows the error. Idle and Inactive leave the views unchanged.
        cartStore.viewState.observable.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = ErrorLogger::onError,
            onNext = { viewState ->
                when (viewState) {
                    is ViewState.Loading -> progressBar.visibility = View.VISIBLE
                    is ViewState.Completed -> {
                        progressBar.visibility = View.GONE
                        swipeRefresh.isRefreshing = false
                    }
                    is ViewState.Failed -> {
                        showError(viewState.throwable)
                        progressBar.visibility = View.GONE
                        swipeRefresh.isRefreshing = false
                    }
                    ViewState.Idle -> Unit
                    ViewState.Inactive -> Unit
                }
            }
        ).addTo(resumeDisposables)
        // One flag switches between the two layouts. When it is true, the empty-cart title, the
        // description and the popular-items link are shown, and the checkout group, tax row and
        // list are hidden. When it is false, the reverse holds.
        cartStore.showEmptyState.observable.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = ErrorLogger::onError,
            onNext = { shouldShow ->
                // View visibility
                emptyCartTitle.visibility = if (shouldShow) View.VISIBLE else View.GONE
                emptyCartDescription.visibility = if (shouldShow) View.VISIBLE else View.GONE
                seePopularItems.visibility = if (shouldShow) View.VISIBLE else View.GONE

                // Refresh indicator
                swipeRefresh.isRefreshing = false

                // Checkout button element visibility
                checkoutButtonGroup.visibility = if (shouldShow) View.GONE else View.VISIBLE

                // Tax info visibility
                taxInfo.visibility = if (shouldShow) View.GONE else View.VISIBLE

                // Cart item list visibility
                cartList.visibility = if (shouldShow) View.GONE else View.VISIBLE
            }
        ).addTo(resumeDisposables)
        // itemCount is passed twice: once to pick the plural form and once as the format argument.
        // For example, 1 gives the singular text and 3 gives the plural text with "3" filled in.
        // The button's background and its enabled state both follow the same enabled flag.
        cartStore.checkoutButtonDisplayModel.observable.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = ErrorLogger::onError,
            onNext = { checkoutDisplayModel ->
                totalItemsText.text = resources.getQuantityString(
                    R.plurals.total_number_of_items,
                    checkoutDisplayModel.itemCount,
                    checkoutDisplayModel.itemCount
                )
                subTotalPriceText.text = PriceFormatter.format(checkoutDisplayModel.subtotal)
                checkoutButton.background = if (checkoutDisplayModel.enabled) {
                    ContextCompat.getDrawable(this, R.drawable.checkout_button_enabled_background)
                } else {
                    ContextCompat.getDrawable(this, R.drawable.checkout_button_disabled_background)
                }
                checkoutButton.isEnabled = checkoutDisplayModel.enabled
            }
        ).addTo(resumeDisposables)
        // This second subscription to displayModel asks the presenter to recompute the checkout
        // button model, which the subscription above then receives through
        // checkoutButtonDisplayModel.
        cartStore.displayModel.observable.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = ErrorLogger::onError,
            onNext = cartPresenter::updateCheckoutButtonDisplayModel
        ).addTo(resumeDisposables)
        // No observeOn is applied here, so refresh runs on whatever thread emits the signal.
        cartStore.refreshCartSignal.observable.subscribe { cartPresenter.refresh() }.addTo(resumeDisposables)
        cartStore.quadpayBanner.observable.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = { model ->
                val banner = quadpayBanner
                model.title?.let { banner.setTitle(it) }
                banner.visibility = if (model.visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        ).addTo(resumeDisposables)
    }

    companion object {
        /**
         * All three extras are always put into the intent, even when null; the lazy readers above
         * then yield null for them.
         */
        fun createIntent(
            context: Context,
            searchId: String? = null,
            searchCriteria: SearchCriteria? = null,
            searchResultItemTapTrackingValues: SearchItemTapTrackingValues? = null
        ): Intent {
            return Intent(context, CartActivity::class.java).apply {
                putExtra("searchId", searchId)
                putExtra("searchCriteria", searchCriteria)
                putExtra("searchItemTapTrackingValues", searchResultItemTapTrackingValues)
            }
        }
    }
}
