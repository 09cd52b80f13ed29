/*
 * Runs a promote flow for one item, driven by a flux store. onCreate subscribes to the store's
 * streams on the main thread and then asks the action creator to start promoting the item named in
 * the intent. Store emissions open one of three sheets (suggested price, fixed price, error),
 * toggle a progress dialog, show error dialogs, reveal a confirmation toast, or set a result and
 * finish. Most sheet callbacks route back to the action creator through cancelPromote(0). Every
 * subscription sits in one CompositeDisposable, which onDestroy clears after releasing the
 * provider.
 */
package com.lordemex.ramen.promote

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import android.view.View
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemPriceDropSuggestion
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.util.ActivityDialogs
import com.lordemex.ramen.view.ConfirmationToast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import progress.ProgressDialogHelper
import com.lordemex.ramen.service.tracking.Tracker
import org.koin.java.KoinJavaComponent

class PublicPromoteActivity : BaseActivity(),
    FixedPricePublicPromoteFragment.Listener,
    PublicPromoteErrorBottomSheet.ErrorSheetListener,
    SuggestedPricePublicPromoteFragment.Host {
    @BindView(R.id.confirmation_toast)
    lateinit var completeConfirmationView: ConfirmationToast

    private val itemId: String?
        get() = intent?.getStringExtra(KEY_ITEM_ID)

    private val itemPrice: Int?
        get() = intent?.getIntExtra(KEY_ITEM_PRICE, 0)

    private val isLaunchedFromSellingItems: Boolean
        get() = intent?.getBooleanExtra(KEY_LAUNCHED_FROM_SELLING_ITEMS, false) ?: false

    override val name: String
        get() = "PublicPromote"

    override fun shouldSetupActionBar(): Boolean {
        return true
    }

    /**
     * Assigned at the top of onCreate, before any subscription uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fluxProvider: FluxProvider

    /**
     * Resolved from Koin on every access rather than cached in a field.
     */
    private val tracker: Tracker get() = KoinJavaComponent.get(Tracker::class.java)

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the store subscriptions below, which all reach the store through this
        // provider.
        fluxProvider = FluxProvider.of(this)

        setContentView(R.layout.activity_public_promote)
        // Binds completeConfirmationView, so it has to follow setContentView.
        ButterKnife.bind(this)

        // Each emission carries a suggestion list; openSuggestedSheet ignores it while a suggested
        // sheet is already attached.
        fluxProvider.store()
            .displayedItemPriceDrop
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { openSuggestedSheet(it) })
            .addTo(disposables)

        fluxProvider.store()
            .showFixedPriceSheet
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { openFixedPriceSheet() })
            .addTo(disposables)

        fluxProvider.store()
            .isLoading
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { if (it) showProgressDialog() else hideProgressDialog() })
            .addTo(disposables)

        // doOnNext runs before the subscriber, so setResult is applied before finish() closes the
        // activity.
        fluxProvider.store()
            .latestResultCode
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setResult(it) }
            .subscribeBy(onNext = { finish() })
            .addTo(disposables)

        fluxProvider.store()
            .promoteCompleted
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { showCompleteConfirmationView() })
            .addTo(disposables)

        fluxProvider.store()
            .showErrorSheet
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { openErrorSheet(it) })
            .addTo(disposables)

        fluxProvider.store()
            .error
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { ActivityDialogs.showError(this, it) })
            .addTo(disposables)

        // Runs only after every subscription is in place. Without an item id the activity finishes
        // without starting a promote.
        itemId?.let {
            fluxProvider.actionCreator()
                .startPromote(it)
        } ?: finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this and the clear below, no store emission reaches this activity.
        fluxProvider.release()
        disposables.clear()
    }

    override fun onPromoteFinished() {
        showCompleteConfirmationView()
    }

    override fun onPromoteCanceled() {
        // Every cancel or dismiss path in this activity makes this same cancelPromote(0) call.
        fluxProvider.actionCreator()
            .cancelPromote(0)
    }

    override fun onPromoteError(throwable: Throwable) {
        // The throwable is ignored, and a fixed message is shown. Both OK and cancelling the
        // dialog finish the activity.
        showErrorAlert(R.string.please_try_again)
    }

    override fun onDismissed() {
        // The sheet may already be gone, for example after cancelling it, so the lookup tolerates
        // null before cancelling the promote.
        val errorSheet = supportFragmentManager.findFragmentByTag(TAG_ERROR_SHEET) as? PublicPromoteErrorBottomSheet
        errorSheet?.dismiss()
        fluxProvider.actionCreator()
            .cancelPromote(0)
    }

    override fun onSubmitted() {
        // The activity stays open with the toast showing; it finishes only when the toast is
        // tapped.
        hideSuggestedSheet()
        showCompleteConfirmationView()
    }

    override fun onDismissRequested() {
        hideSuggestedSheet()
        fluxProvider.actionCreator()
            .cancelPromote(0)
    }

    override fun onError(throwable: Throwable) {
        ActivityDialogs.showErrorDialog(this, throwable)
    }

    override fun onTryAnother() {
        fluxProvider.actionCreator()
            .cancelPromote(0)

        // The Selling scene is opened only when the flag is false. When it is true, nothing is
        // started here, and the cancel above decides what follows.
        if (!isLaunchedFromSellingItems) {
            startActivity(ReactActivity.createSceneIntent(this, "Selling", null))
        }
    }

    @OnClick(R.id.confirmation_toast)
    fun onConfirmationToastTapped() {
        // Hides the toast and then closes the activity; this is the only exit after a completed
        // promote.
        completeConfirmationView.visibility = View.GONE
        finish()
    }

    private fun openSuggestedSheet(suggestions: List<ItemPriceDropSuggestion>) {
        // The tag check stops repeated emissions from stacking copies. The sheet is shown only if
        // both extras read non-null, and a missing price arrives here as 0. Any exception from
        // building or showing the sheet is reported instead of thrown.
        if (supportFragmentManager.findFragmentByTag(TAG_SUGGESTED_PRICE_PUBLIC_PROMOTE) == null) {
            try {
                val id = itemId
                val price = itemPrice
                if (id != null && price != null) {
                    SuggestedPricePublicPromoteFragment.newInstance(id, price, suggestions)
                        .show(supportFragmentManager, TAG_SUGGESTED_PRICE_PUBLIC_PROMOTE)
                }
            } catch (ex: Exception) {
                ErrorReporter.report(ex)
            }
        }
    }

    /**
     * dismissAllowingStateLoss lets this run even after the activity's state has been saved; it
     * does nothing if no sheet with this tag is attached.
     */
    private fun hideSuggestedSheet() {
        (supportFragmentManager.findFragmentByTag(TAG_SUGGESTED_PRICE_PUBLIC_PROMOTE) as? SuggestedPricePublicPromoteFragment)
            ?.dismissAllowingStateLoss()
    }

    /**
     * Unlike the suggested sheet, this one needs only the item id and silently does nothing
     * without it.
     */
    private fun openFixedPriceSheet() {
        if (supportFragmentManager.findFragmentByTag(TAG_FIXED_PRICE_PUBLIC_PROMOTE) == null) {
            itemId?.let {
                FixedPricePublicPromoteFragment.newInstance(it)
                    .show(
                        supportFragmentManager,
                        TAG_FIXED_PRICE_PUBLIC_PROMOTE
                    )
            }
        }
    }

    private fun showCompleteConfirmationView() {
        completeConfirmationView.visibility = View.VISIBLE
    }

    private fun showProgressDialog() {
        ProgressDialogHelper.show(this, R.string.progress_message, false)
    }

    private fun hideProgressDialog() {
        ProgressDialogHelper.dismiss(this)
    }

    private fun openErrorSheet(message: String) {
        // The tracking event fires only when a new sheet is actually shown, not when a repeat
        // emission is ignored.
        if (supportFragmentManager.findFragmentByTag(TAG_ERROR_SHEET) == null) {
            tracker.reportViewShownPublicPromoteErrorBottomSheet()

            PublicPromoteErrorBottomSheet.newInstance(message)
                .show(supportFragmentManager, TAG_ERROR_SHEET)
        }
    }

    /**
     * The activity finishes whether the user taps OK or dismisses the dialog.
     */
    private fun showErrorAlert(messageId: Int) {
        AlertDialog.Builder(this)
            .setMessage(messageId)
            .setCancelable(true)
            .setPositiveButton(R.string.ok_confirm) { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }

    companion object {
        private const val KEY_ITEM_ID = "itemId"
        private const val KEY_ITEM_PRICE = "itemPrice"
        private const val KEY_LAUNCHED_FROM_SELLING_ITEMS = "launchedFromSellingItems"

        private const val TAG_ERROR_SHEET = "errorSheet"
        private const val TAG_SUGGESTED_PRICE_PUBLIC_PROMOTE = "suggestedPublicPromote"
        private const val TAG_FIXED_PRICE_PUBLIC_PROMOTE = "fixedPricePublicPromote"

        /**
         * shouldReturnToSellingTab is stored as the launched-from-selling-items flag, which later
         * decides whether onTryAnother opens the Selling scene.
         */
        fun createIntent(
            context: Context,
            itemId: String,
            itemPrice: Int,
            shouldReturnToSellingTab: Boolean
        ): Intent {
            val intent = Intent(context, PublicPromoteActivity::class.java)
            intent.putExtra(KEY_ITEM_ID, itemId)
            intent.putExtra(KEY_ITEM_PRICE, itemPrice)
            intent.putExtra(
                KEY_LAUNCHED_FROM_SELLING_ITEMS,
                shouldReturnToSellingTab
            )
            return intent
        }
    }
}
