package com.lordemex.ramen.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.google.android.material.appbar.AppBarLayout
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.local.LocalDeliveryInfoDialog
import com.lordemex.ramen.local.LocalDeliveryOptionsDialog
import com.lordemex.ramen.local.LocalDeliveryPartnerDialog
import com.lordemex.ramen.lux.LuxInfoDialog
import com.lordemex.ramen.search.SearchTrackingParams
import com.lordemex.ramen.search.tracking.SearchItemTapTrackingValues
import com.lordemex.ramen.util.ViewIdGenerator

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import com.lordemex.rx.util.Functions

class ItemDetailActivity : BaseActivity(),
    AppBarLayout.OnOffsetChangedListener,
    MessageToSellerDialog.Listener,
    PopupMenu.OnMenuItemClickListener,
    LocalDeliveryPartnerDialog.Listener,
    LocalDeliveryOptionsDialog.Listener,
    LuxInfoDialog.Listener,
    HighCancellationDialog.Listener,
    ItemDetailActionDialog.Listener,
    LocalDeliveryInfoDialog.Listener {

    private val trackingDisposables: CompositeDisposable = CompositeDisposable()

    private var offerBannerShown: Boolean = false

    /**
     * Written after super under a literal key, so any restore of this flag must read back the same
     * string.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("offerBannerShown", offerBannerShown)
    }

    /**
     * The event is logged before the submission starts, so it is recorded whatever the outcome of
     * the submission.
     */
    override fun sendMessageToSeller(messageToSeller: String) {
        ItemDetailEvents.onMessageToSellerSent(itemId)
        viewModel.submitMessageToSeller(messageToSeller)
    }

    override fun onAddToCartAnywayConfirmed() {
        openHelpCenter()
    }


    override fun onLocalDeliveryPartnerSelected(partner: LocalDeliveryPartner?) {
        addToCart()
    }

    /**
     * The two calls run independently on the io scheduler, and errors are suppressed so a failure
     * in either never reaches the UI. Both subscriptions are held in trackingDisposables.
     */
    override fun addToCart() {
        viewModel.processAddToCart(searchResultItemTapTrackingValues)
            .subscribeOn(Schedulers.io())
            .compose(Functions.suppressCompletableError())
            .subscribe()
            .addTo(trackingDisposables)

        viewModel.logHighCancellationAddToCartAnywayTap()
            .subscribeOn(Schedulers.io())
            .compose(Functions.suppressCompletableError())
            .subscribe()
            .addTo(trackingDisposables)
    }

    companion object {
        /**
         * generateViewId gives values unique within this process, assigned when the companion
         * first loads. They can differ between launches, so they must not be persisted.
         */
        val searchResultCode: Int = View.generateViewId()
        val promoteResultCode: Int = View.generateViewId()

        /**
         * These keys are private, so only intents built by createIntent carry extras this activity
         * can read.
         */
        private const val itemIdParam: String = "itemId"
        private const val itemViewIdParam: String = "itemViewId"
        private const val homeViewIdParam: String = "homeViewId"
        private const val viewSourceParam: String = "viewSource"
        private const val openPromoteParam: String = "isOpenPromote"
        private const val isFromSearchParam: String = "isFromSearch"
        private const val trackingParams: String = "searchTrackingParams"
        private const val searchIdParam: String = "searchId"
        private const val searchTypeParam: String = "searchType"
        private const val searchCriteriaParam: String = "searchCriteria"
        private const val searchItemTapTrackingValues: String = "searchItemTapTrackingValues"

        fun createIntent(
            context: Context,
            itemId: String,
            openPromote: Boolean = false,
            isFromSearch: Boolean = false,
            searchId: String? = null,
            searchTrackingParams: SearchTrackingParams? = null,
            searchType: TrackRequest.SearchType? = null,
            searchCriteria: SearchCriteria? = null,
            homeViewId: String? = null,
            viewSource: String? = null,
            searchItemTapTrackingValues: SearchItemTapTrackingValues? = null
        ): Intent {
            val intent = Intent(context, ItemDetailActivity::class.java)
            intent.putExtra(ItemDetailActivity.itemIdParam, itemId)
            // A fresh value is generated on every call, so each opened detail screen gets its own
            // view id.
            intent.putExtra(ItemDetailActivity.itemViewIdParam, ViewIdGenerator().generate())
            // Null arguments are still stored, so the key is present with a null value.
            intent.putExtra(ItemDetailActivity.homeViewIdParam, homeViewId)
            intent.putExtra(ItemDetailActivity.viewSourceParam, viewSource)
            intent.putExtra(ItemDetailActivity.openPromoteParam, openPromote)
            intent.putExtra(ItemDetailActivity.isFromSearchParam, isFromSearch)
            // These values need types that Intent.putExtra accepts (Parcelable or Serializable) to
            // compile and survive the Intent.
            intent.putExtra(ItemDetailActivity.trackingParams, searchTrackingParams)
            intent.putExtra(ItemDetailActivity.searchIdParam, searchId)
            intent.putExtra(ItemDetailActivity.searchTypeParam, searchType)
            intent.putExtra(ItemDetailActivity.searchCriteriaParam, searchCriteria)
            intent.putExtra(ItemDetailActivity.searchItemTapTrackingValues, searchItemTapTrackingValues)
            return intent
        }
    }
}
