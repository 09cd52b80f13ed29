/*
 * Runs the promote flow for one item through a selection sheet, a private offer view, an offer
 * confirmation sheet, a public promote sheet and a completion overlay. On first creation it seeds
 * the injected view model from intent extras. In onResume it subscribes to the view model's state
 * streams and turns each emission into UI work such as fragments, dialogs, a progress dialog and
 * tracking calls, while user input and fragment listener callbacks go back through
 * viewModel.actions. Subscriptions exist only between onResume and onPause, and each sheet is
 * looked up by a fixed tag so it is never shown twice.
 */
package com.lordemex.ramen.promote

import com.lordemex.ramen.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import bp.AppSchedulers
import butterknife.ButterKnife
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.exception.usersuspension.UserSuspendedActivity
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.ActivityLifecycle
import com.lordemex.ramen.view.ConfirmationToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import progress.ProgressDialogHelper
import qe.isMaPlus
import rf.OfferConfirmationFragment
import rf.PromoteItemViewModel
import rf.PromoteOffer
import rf.PromoteSelectionFragment
import rf.PublicPromoteFragment

class PromoteItemActivity :
    BaseActivity(),
    PromoteSelectionFragment.Listener,
    OfferConfirmationFragment.Listener,
    PublicPromoteFragment.Listener {

    override val name = "PromoteItem"

    /**
     * Injected lazily by Koin on first access; item, detail and user data are read from its state
     * on demand rather than copied into this activity.
     */
    private val viewModel: PromoteItemViewModel by inject()

    private val tracker: Tracker by inject()

    /**
     * Holds every subscription made in onResume; clear() in onPause disposes them but keeps the
     * container usable for the next resume.
     */
    private val disposables = CompositeDisposable()

    /**
     * Read fresh on each access and null until the view model has a value, so callers wrap it in
     * item?.let and silently skip their work.
     */
    private val item: Item?
        get() = viewModel.state.itemState.value

    private val itemDetail: ItemDetail?
        get() = viewModel.state.itemDetailState.value

    /**
     * Falls back to an empty list, so users.size reports 0 before users are loaded.
     */
    private val users: List<User>
        get() = viewModel.state.usersState.value ?: listOf()

    /**
     * Bound by PromoteItemActivity_ViewBinding (with the two click handlers below) right after
     * setContentView in onCreate.
     */
    @JvmField var root: View? = null
    @JvmField var privatePromoteView: PrivatePromoteView? = null
    @JvmField var privatePromoteCompleteView: PrivatePromoteCompleteView? = null
    @JvmField var publicOfferConfirmationToast: ConfirmationToast? = null
    /**
     * These accessors use !!, so touching them before ButterKnife.bind in onCreate throws a
     * NullPointerException.
     */
    private val promoteCompleteView: PrivatePromoteCompleteView
        get() = privatePromoteCompleteView!!
    private val privateOfferView: PrivatePromoteView
        get() = privatePromoteView!!
    /**
     * Looked up by tag on every access; null when no sheet with that tag exists or it is not a
     * PromoteSelectionFragment.
     */
    private val promoteSelectionFragment
        get() = supportFragmentManager.findFragmentByTag("promoteSelection") as? PromoteSelectionFragment
    private val confirmationToast: ConfirmationToast
        get() = publicOfferConfirmationToast!!

    companion object {
        /**
         * @param item already-fetched item
         */
        fun createIntent(context: Context, item: Item, itemDetail: ItemDetail): Intent {
            // onCreate reads these back with getSerializableExtra and casts, so Item and
            // ItemDetail must arrive as Serializable extras.
            return Intent(context, PromoteItemActivity::class.java).also {
                it.putExtra("item", item)
                it.putExtra("itemDetail", itemDetail)
            }
        }

        /**
         * Starts the activity by fetching [item] and [itemDetail] via an item id.
         */
        fun createIntentForItemId(context: Context, itemId: String): Intent {
            return Intent(context, PromoteItemActivity::class.java).also {
                it.putExtra("itemId", itemId)
            }
        }
    }

    override fun requiresLogin(): Boolean = true

    override fun onCloseRequested() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_promote_item)
        ButterKnife.bind(this)
        // Initialization runs only on a fresh start, not on recreation with saved state; itemId
        // wins when both kinds of extras are present, and with neither nothing is sent to the view
        // model.
        if (savedInstanceState == null) {
            if (intent.hasExtra("itemId")) {
                // getStringExtra returns null when the extra is not a String, and the !! then
                // throws.
                val itemId: String = intent.getStringExtra("itemId")!!
                viewModel.actions.initializeWithItemId(itemId)
            } else if (intent.hasExtra("item") && intent.hasExtra("itemDetail")) {
                val item: Item = intent.getSerializableExtra("item") as Item
                val itemDetail: ItemDetail = intent.getSerializableExtra("itemDetail") as ItemDetail
                viewModel.actions.initializeWithItem(item, itemDetail)
            }
        }
    }

    fun onConfirmationToastTapped() = closeConfirmationToast()

    fun onCompleteDialogClicked() = finish()

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroyState()
    }

    override fun onPause() {
        super.onPause()
        // Disposing here stops UI updates while the activity is paused; onResume builds every
        // subscription again.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()

        // Every stream that touches views or the fragment manager is moved to the main thread
        // first; the apply-offer stream below is not, so applyOffer runs on the thread that
        // tapApplyOfferSignal emits on.
        disposables.addAll(
            viewModel.state.showPromoteSelectionState.observe
                .filter { it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showPromoteSelection() },

            viewModel.state.promoteCountState.observe
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The emitted value is used directly as the result code, and the activity
                    // closes right away.
                    setResult(it)
                    finish()
                },

            viewModel.state.showPrivatePromoteState.observe
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // true shows the loading progress dialog and false dismisses it, so the flag
                    // must return to false or the dialog stays up.
                    if (it) {
                        ProgressDialogHelper.show(this, R.string.loading, false)
                    } else {
                        ProgressDialogHelper.dismiss(this)
                    }
                },

            viewModel.state.showPublicPromoteState.observe
                .filter { it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showPublicPromote() },

            // Close the selection sheet, then show the private offer view shortly after
            viewModel.state.showPrivateOfferState.observe
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { promoteSelectionFragment?.dismiss() }
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AppSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // delay runs on RxJava's computation scheduler, so the second observeOn brings
                    // emissions back to the main thread before tracking and show(); if item is
                    // still null, tracking is skipped but the view is still shown.
                    item?.let {
                        tracker.logPrivateOfferView(it.id, it.price, users.size)
                    }
                }
                .subscribe { privateOfferView.show() },

            viewModel.state.hidePrivateOfferState.observe
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { privateOfferView.hide() },

            viewModel.state.showOfferConfirmationState.observe
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showOfferConfirmation(it) },

            // Errors
            viewModel.state.offerErrorState.observe
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Offer errors are tracked and then shown through showError, while promote
                    // errors below go to showFatalError; tracking needs an item id and treats a
                    // missing detail as not MaPlus.
                    item?.id?.let { itemId ->
                        tracker.logPromoteError(
                            itemId,
                            ApiException.errorOf(it),
                            itemDetail?.isMaPlus() ?: false
                        )
                    }
                }
                .subscribe {
                    ActivityLifecycle.showError(this, it)
                },

            viewModel.state.promoteErrorState.observe
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    item?.id?.let { itemId ->
                        tracker.logPromoteError(
                            itemId,
                            ApiException.errorOf(it),
                            itemDetail?.isMaPlus() ?: false
                        )
                    }
                }
                .subscribe {
                    ActivityLifecycle.showFatalError(this, it)
                },

            viewModel.state.showPublicPromoteConfirmationState.observe
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Logs the view only when an item id exists, but the confirmation dialog is
                    // shown either way.
                    item?.id?.let { itemId ->
                        tracker.logPublicPromoteConfirmView(itemId)
                    }
                    showConfirmDialog()
                },

            Flowables.combineLatest(
                viewModel.state.itemState.observe,
                viewModel.state.itemDetailState.observe,
                viewModel.state.usersState.observe
            ).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { (_, _, users) ->
                    item?.let { item ->
                        privateOfferView.bindItem(tracker, item.id, item.price, users.size, itemDetail?.isMaPlus() ?: false)
                    }
                }
                .subscribe { (item, itemDetail, users) ->
                    val mostCommonPriceSignal =
                            viewModel.actions.suggestedPrice(itemDetail.historicalLowestPrice, item.price)

                    // combineLatest emits once each of item, detail and users has emitted, and
                    // again on any later change. doOnNext binds item info through the activity's
                    // getters, and the price suggestion is computed from the historical lowest
                    // price and the current price. The apply-offer stream that follows pairs each
                    // selected price with the latest item and detail, so a later item or detail
                    // emission calls applyOffer again with the last selected price.
                    privateOfferView.bindPriceSuggestion(item.price, users, mostCommonPriceSignal)
                },

            Flowables.combineLatest(
                viewModel.state.itemState.observe,
                viewModel.state.itemDetailState.observe,
                privateOfferView.tapApplyOfferSignal
            ).subscribe { (item, itemDetail, selectedPrice) ->
                viewModel.actions.applyOffer(item, itemDetail, selectedPrice)
            },

            // Reset when the user cancels private promote screen
            privateOfferView.cancelPrivateOfferSignal
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.actions.resetPrivateOffer() },

            // Promote completed
            viewModel.state.stopRetrievingPromoteState.observe
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The confirmation sheet is dismissed before the completion overlay is shown
                    // so the two are not visible together.
                    val fragment =
                            supportFragmentManager.findFragmentByTag("offerConfirmation")
                                    as? OfferConfirmationFragment
                    fragment?.dismiss()
                }
                .subscribe { offerResult ->
                    item?.let { item ->
                        tracker.logPrivatePromoteComplete(item.id, offerResult.cost, item.price, offerResult.quantity, itemDetail?.isMaPlus() ?: false)
                    }
                    // The result is set to RESULT_OK without finishing; the activity closes only
                    // when the completion view is clicked.
                    promoteCompleteView.showCompletion(offerResult.quantity)
                    promoteCompleteView.visibility = View.VISIBLE
                    setResult(Activity.RESULT_OK)
                }
        )
    }

    /**
     * The null check keeps the sheet from being added twice, and nothing is shown while the item
     * id is unknown.
     */
    private fun showPromoteSelection() {
        if (promoteSelectionFragment == null) {
            item?.id?.let { itemId ->
                PromoteSelectionFragment.createInstance(
                    itemId,
                    viewModel.state.usersState.value ?: listOf(),
                    viewModel.state.publicPromoteEnabledState.value ?: false,
                    itemDetail?.isMaPlus() ?: false
                ).show(supportFragmentManager, "promoteSelection")
            }
        }
    }

    /**
     * Both the OK button and cancelling finish the activity, so this dialog always ends the flow.
     */
    private fun showErrorDialog(@StringRes message: Int) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok) { _, _ -> finish() }
                .setOnCancelListener { finish() }
                .show()
    }

    /**
     * Shows a confirmation dialog.
     *
     * @return returns the alert dialog
     */
    private fun showConfirmDialog(): AlertDialog {
        // Send logs the tap and opens the public promote sheet; Cancel has no listener and only
        // closes the dialog.
        return AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.make_offer_confirm_title)
                .setMessage(R.string.make_offer_dialog_text)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.send_offer) { _, _ ->
                    item?.id?.let { itemId ->
                        tracker.logPublicPromoteConfirmTap(itemId)
                    }
                    showPublicPromote()
                }
                .show()
    }

    /**
     * Skips creating the sheet when one with the tag already exists. Because show() returns Unit,
     * item?.let yields Unit whenever item is set, so the error dialog appears only when item is
     * null.
     */
    private fun showOfferConfirmation(v: PromoteOffer) {
        val promoteOfferConfirmationFragment =
                supportFragmentManager.findFragmentByTag("offerConfirmation")

        if (promoteOfferConfirmationFragment == null) {
            item?.let {
                tracker.logOfferConfirmationView(it.id, v.quantity, it.price, users.size)

                OfferConfirmationFragment.createInstance(
                    v.offerPrice,
                    v.salesFees,
                    v.cost,
                    v.quantity,
                    it.id,
                    it.price,
                    users.size,
                    v.shouldShowPriceSuggestion,
                    itemDetail?.isMaPlus() ?: false
                ).show(supportFragmentManager, "offerConfirmation")
            } ?: showErrorDialog(R.string.generic_error)
        }
    }

    /**
     * Reads the item straight from view model state, and the tag check keeps the public promote
     * sheet from stacking when both the dialog and the state stream request it.
     */
    private fun showPublicPromote() {
        viewModel.state.itemState.value?.let { item ->
            if (supportFragmentManager.findFragmentByTag("publicPromote") == null) {
                PublicPromoteFragment.createInstance(item.id)
                        .show(supportFragmentManager, "publicPromote")
            }
        }
    }

    /**
     * Hides the toast and then closes the activity.
     */
    private fun closeConfirmationToast() {
        confirmationToast.visibility = View.GONE
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On returning from the suspension screen with its request code, back handling runs: an
        // open private offer view closes first, otherwise the default back behaviour follows.
        if (requestCode == UserSuspendedActivity.REQUEST_CODE) onBackPressed()
    }

    override fun onBackPressed() {
        // Back closes the private offer view first, so leaving the screen from that view takes two
        // presses.
        if (privateOfferView.visibility == View.VISIBLE) {
            privateOfferView.hide()
        } else {
            super.onBackPressed()
        }
    }

    // region Listener methods

    override fun onPromoteCountChanged(count: Int) {
        // Count changes are dropped while the item id is unknown.
        item?.id?.let { itemId ->
            viewModel.actions.updatePromoteCount(itemId, count)
        }
    }

    override fun onRetryRequested() {
        // Retry uses the same reset action as cancelling the private offer view.
        viewModel.actions.resetPrivateOffer()
    }

    override fun onSubmitSelection() {
        // The request sends the users currently in state, or an empty list; without an item id an
        // error dialog shows and then finishes the activity.
        item?.id?.let { itemId ->
            viewModel.actions.requestPrivateOffer(viewModel.state.usersState.value ?: listOf(), itemId)
        } ?: showErrorDialog(R.string.generic_error)
    }

    /**
     * The confirmation sheet is dismissed before the view model is told to confirm, which also
     * happens when no such sheet is found.
     */
    override fun onOfferDismissed() {
        val fragment = supportFragmentManager.findFragmentByTag("offerConfirmation")
                as? OfferConfirmationFragment
        fragment?.dismiss()
        viewModel.actions.confirmOffer()
    }

    override fun onReloadRequested() {
        viewModel.actions.reload()
    }

    /**
     * Any fatal error reported by a fragment simply closes the activity.
     */
    override fun onFatalError(throwable: Throwable) {
        finish()
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws once state is saved.
     * The confirmation toast is then shown, and tapping it finishes the activity.
     */
    override fun onPromoteDismissed() {
        val fragment = supportFragmentManager.findFragmentByTag("promoteSelection")
                as? PromoteSelectionFragment
        fragment?.dismissAllowingStateLoss()

        confirmationToast.visibility = View.VISIBLE

        item?.id?.let { itemId ->
            tracker.logConfirmationToastView(itemId)
        }
    }

    // endregion
}
