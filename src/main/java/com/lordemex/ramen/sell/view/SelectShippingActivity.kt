/*
 * Lets the user choose a shipping method, a package weight range and a carrier for one item, then
 * reports the outcome to the caller as the activity result. The activity only renders and
 * forwards: clicks from the option views and list adapters go to SelectShippingViewModel, and the
 * view model's streams drive list contents, selection, visibility and dialogs. Callers start it
 * through createIntent, whose extras onCreate reads back under the same keys. onCreate injects
 * dependencies and, on first creation only, starts the initial load. onResume subscribes every
 * rendering and click stream and onPause drops them, so the screen only reacts while it is in the
 * foreground.
 */
package com.lordemex.ramen.sell.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.AppComponent
import com.lordemex.ramen.data.api.proto.ShippingCarrierID
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.sell.model.ShippingMethod
import com.lordemex.ramen.sell.viewmodel.SelectShippingViewModel
import com.lordemex.ramen.sell.viewmodel.SelectShippingViewModel.ShippingMethodViewState
import com.lordemex.ramen.sell.viewmodel.SelectShippingViewModel.ViewState
import com.lordemex.ramen.service.url.UrlBuilder
import com.lordemex.ramen.util.ActivityDialogs
import com.lordemex.ramen.view.decoration.ItemSpacingDecoration
import com.lordemex.ramen.web.WebActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.HashMap
import javax.inject.Inject

/**
 * Two lifetimes are kept apart: work begun in onCreate lives until onDestroy, while UI bindings
 * exist only between onResume and onPause.
 */
internal class SelectShippingActivity : BaseActivity() {

    @BindView(R.id.shipping_option_title)
    lateinit var shippingOptionTitle: TextView

    @BindView(R.id.shipping_options)
    lateinit var shippingOptions: LinearLayout

    @BindView(R.id.lordemex_label)
    lateinit var prepaidLabel: ShippingOptionView

    @BindView(R.id.soyo)
    lateinit var soyo: ShippingOptionView

    @BindView(R.id.how_does_shipping_work)
    lateinit var howDoesShippingWork: LinearLayout

    @BindView(R.id.weights_title)
    lateinit var weightTitle: TextView

    @BindView(R.id.weight_content)
    lateinit var weightContent: RelativeLayout

    @BindView(R.id.weights_list)
    lateinit var weightList: RecyclerView

    @BindView(R.id.carriers_area)
    lateinit var carrierContent: RelativeLayout

    @BindView(R.id.carriers_title)
    lateinit var carrierTitle: TextView

    @BindView(R.id.carriers_list)
    lateinit var carrierList: RecyclerView

    @BindView(R.id.save)
    lateinit var save: TextView

    /**
     * Injected in onCreate; none of these may be touched before the inject call there.
     */
    @Inject lateinit var viewModel: SelectShippingViewModel
    @Inject lateinit var urlBuilder: UrlBuilder
    @Inject lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * Created in onCreate before onResume runs; onResume subscribes to their selection streams, so
     * the order of those two lifecycle calls matters.
     */
    private lateinit var weightsListAdapter: ShippingWeightAdapter
    private lateinit var carriersListAdapter: ShippingCarrierAdapter
    /**
     * Cleared in onPause, so every subscription added here, including a pending save, is disposed
     * whenever the screen leaves the foreground; clear() lets the same container be refilled on
     * the next resume.
     */
    private val resumeDisposables = CompositeDisposable()
    /**
     * Holds the first-creation load work and is cleared only in onDestroy, so that work can
     * outlive a pause.
     */
    private val createDisposables = CompositeDisposable()

    private fun readItemId() = intent.getStringExtra(INTENT_KEY_ITEM_ID)

    /**
     * A missing extra is turned into an empty string, so the analytics calls always receive a
     * non-null token.
     */
    private fun readExhibitToken() = intent.getStringExtra(INTENT_KEY_EXHIBIT_TOKEN).orEmpty()

    /**
     * Backs the name property below.
     */
    fun getScreenName(): String {
        return "select_shipping"
    }

    /**
     * Layout inflation and view binding come before injection, and all three come before any field
     * is used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_shipping)
        ButterKnife.bind(this)

        // The item id from the intent is handed to the injection component along with the activity
        // module.
        AppComponent.getInstance().plus(
                ActivityModule.create(this),
                intent.getStringExtra(INTENT_KEY_ITEM_ID)
        ).inject(this)

        // A null or missing extra would fail this cast to a non-null type and crash; createIntent
        // always writes this key.
        val shippingPayer = intent.getSerializableExtra(SHIPPING_PAYER_KEY) as ShippingPayer.Id
        viewModel.setShippingPayer(shippingPayer)

        // Each title is rebuilt from the text the layout already set, so the layout string acts as
        // the input.
        shippingOptionTitle.text = TitleFormatter()
                .format(shippingOptionTitle.text.toString(), this)
        weightTitle.text = TitleFormatter()
                .format(weightTitle.text.toString(), this)
        carrierTitle.text = TitleFormatter()
                .format(carrierTitle.text.toString(), this)

        weightsListAdapter = ShippingWeightAdapter(remoteConfig)
        // Weights scroll horizontally while carriers, set up below, scroll vertically.
        weightList.layoutManager = LinearLayoutManager(weightList.context,
                LinearLayoutManager.HORIZONTAL, false)
        weightList.addItemDecoration(ItemSpacingDecoration(
                weightList.context, R.dimen.margin_medium, R.dimen.horizontal_selector_item_spacing))
        weightList.adapter = weightsListAdapter

        carriersListAdapter = ShippingCarrierAdapter(remoteConfig)
        carrierList.layoutManager = LinearLayoutManager(carrierList.context,
                LinearLayoutManager.VERTICAL, false)
        carrierList.adapter = carriersListAdapter

        // Runs only on a fresh start; after recreation the analytics event and the three initial
        // view model calls are not repeated.
        if (savedInstanceState == null) {
            analytics.trackSelectShippingOpened(readExhibitToken(), readItemId())
            createDisposables.addAll(
                    viewModel
                            .saveItemShipping(readExhibitToken(), readItemId())
                            .subscribeOn(Schedulers.io())
                            .compose(LoadingTransformer<Any>(this).withMessage(R.string.loading_normal))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError {
                                // A failed initial save ends the screen: the user sees the error,
                                // the caller gets RESULT_CANCELED, and onErrorComplete then
                                // swallows the error so the bare subscribe() does not route it to
                                // the global Rx error handler.
                                ActivityDialogs.showError(this, it)
                                setResult(Activity.RESULT_CANCELED)
                                finish()
                            }
                            .onErrorComplete()
                            .subscribe(),

                    viewModel
                            .prepareShippingOptions()
                            .subscribeOn(Schedulers.io())
                            .compose(ErrorReporter.reportErrors())
                            .subscribe(),

                    viewModel
                            .applyShippingMethod(
                                    intent.getSerializableExtra(INTENT_KEY_SHIPPING_METHOD) as ShippingMethod)
                            .subscribeOn(Schedulers.io())
                            .compose(ErrorReporter.reportErrors())
                            .subscribe()
            )
        }
    }

    /**
     * Every subscription here goes into resumeDisposables and is rebuilt on each resume, so no
     * stream keeps writing to views while the activity is paused.
     */
    override fun onResume() {
        super.onResume()
        resumeDisposables.addAll(
                viewModel
                        .observeShippingWeightInput()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The adapter's lists are replaced, then notifyDataSetChanged forces a
                            // full rebind of the visible rows.
                            weightsListAdapter
                                    .updateWeights(it.allWeights, it.selectableWeights, it.suggestWeight)
                            weightsListAdapter.notifyDataSetChanged()
                        },
                viewModel
                        .observeSelectedWeightPosition()
                        .filter { it >= 0 }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = { ErrorReporter.onError(it) },
                                onNext = {
                                    weightList.scrollToPosition(it)
                                }),
                viewModel
                        .observeSelectedWeightRange()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Only the highlighted weight changes here, but the whole list is
                            // rebound so the old and new selections both redraw.
                            weightsListAdapter.selectedWeight =
                                    it.value
                            weightsListAdapter.notifyDataSetChanged()
                        },
                viewModel
                        .observeShippingCarrierInput()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            carriersListAdapter
                                    .updateShippingData(it.allShippingCarriers, it.selectable, it.selected)
                            carriersListAdapter.notifyDataSetChanged()
                        },

                viewModel
                        .observeWeightMismatch()
                        .filter { it }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            with(AlertDialog.Builder(this)) {
                                setMessage(R.string.shipping_alert_not_recommended_weight)
                                setNegativeButton(R.string.shipping_alert_close_button, null)
                                setCancelable(true)
                                create().show()
                            }
                        }
                        .subscribe(),

                viewModel
                        .checkViewState()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            setViewState(it)
                        },
                viewModel
                        .checkShippingMethodViewState()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            setShippingViewState(it)
                        },
                viewModel
                        .observeShippingMethod()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            setShippingMethod(it)
                        },
                weightsListAdapter
                        .selectionProcessor
                        .doOnNext { analytics.trackWeightSelected(readExhibitToken(), readItemId(), it) }
                        .flatMapCompletable { viewModel.selectWeightRange(it) }
                        .subscribeOn(Schedulers.io())
                        .compose(ErrorReporter.reportErrors())
                        .subscribe(),
                carriersListAdapter
                        .selectClicks
                        .doOnNext { analytics.trackCarrierSelected(readExhibitToken(), readItemId(), it.shippingCarrierID) }
                        .subscribe { viewModel.selectShippingCarrier(it) },
                carriersListAdapter
                        .deselectClicks
                        .subscribe { viewModel.deselectShippingCarrier(it) },

                carriersListAdapter
                        .carrierClicks
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onLocationHelpClicked(it) },
                prepaidLabel.observeClicks()
                        .map { ShippingMethod.LORDEMEX_LABEL }
                        .doOnNext { analytics.trackPrepaidLabelSelected(readExhibitToken(), readItemId()) }
                        .subscribe { viewModel.selectShippingMethod(it) },
                soyo.observeClicks()
                        .map { ShippingMethod.SOYO }
                        .doOnNext { analytics.trackSoyoSelected(readExhibitToken(), readItemId()) }
                        .doOnNext { showSoyoWarning() }
                        .subscribe { viewModel.selectShippingMethod(it) },
                viewModel
                        .observeShippingMessage()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onNext = { prepaidLabel.setDescriptionWithHelpIcon(it) }),
                prepaidLabel.observeDescriptionClicks()
                        .subscribeBy(
                                onError = { ErrorReporter.onError(it) },
                                onNext = { viewModel.openHelpCenter() }
                        ),
                viewModel
                        .observeHelpCenterLink()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onNext = {
                            val url = it.first
                            val bundle = it.second
                            startActivity(WebActivity.createParamsIntent(this, url, bundle))
                        }),

                viewModel
                        .submitShippingDetails()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(ErrorReporter.reportErrors())
                        .subscribe()
        )
    }

    /**
     * Disposes everything added since onResume, including a save started by save() that has not
     * finished yet.
     */
    override fun onPause() {
        super.onPause()
        resumeDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        createDisposables.clear()
    }

    /**
     * Shown on each tap of that option, before the view model records the selection.
     */
    private fun showSoyoWarning() {
        with(AlertDialog.Builder(this)) {
            setMessage(R.string.soyo_warning)
            setNegativeButton(R.string.shipping_alert_close_button, null)
            setCancelable(true)
            create().show()
        }
    }

    /**
     * On success the caller gets RESULT_OK and the screen closes; the subscription sits in
     * resumeDisposables, so pausing before it finishes disposes it and the screen stays open with
     * no result set.
     */
    @OnClick(R.id.save)
    fun save() {
        analytics.trackShippingSaved(readExhibitToken(), readItemId())
        viewModel
                .saveShippingSelection()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ErrorReporter.reportErrors())
                .subscribe {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                .addTo(resumeDisposables)
    }

    /**
     * Leaving needs confirmation: only the positive button sets RESULT_CANCELED and finishes,
     * while the negative button or a cancel tap keeps the user on the screen.
     */
    @OnClick(R.id.back)
    fun back() {
        analytics.trackShippingBackTapped(readExhibitToken(), readItemId())
        with(AlertDialog.Builder(this)) {
            setMessage(R.string.shipping_discard)
            setPositiveButton(R.string.ok_confirm, { dialog, _ ->
                dialog.dismiss()
                setResult(Activity.RESULT_CANCELED)
                finish()
            })
            setNegativeButton(R.string.button_cancel, { dialog, _ -> dialog.dismiss() })
            setCancelable(true)
            create().show()
        }
    }

    @OnClick(R.id.weight_help)
    fun onWeightHelp() {
        // The path is passed through unchanged to urlBuilder.helpPageUrl.
        openHelpPage("320")
    }

    /**
     * Only UPS, FedEx and Shippo USPS have a drop-off page, opened in an external viewer through
     * ACTION_VIEW; any other carrier id gives null and the tap does nothing.
     */
    private fun onLocationHelpClicked(id: ShippingCarrierID) {
        val url =
                when (id) {
                    ShippingCarrierID.UPS -> "https://www.marketplace.example/us/shipping/dropoff/ups/"
                    ShippingCarrierID.FEDEX -> "https://www.marketplace.example/us/shipping/dropoff/fedex/"
                    ShippingCarrierID.SHIPPO_USPS -> "https://www.marketplace.example/us/shipping/dropoff/usps/"
                    else -> null
                }

        url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    /**
     * Opens the URL from urlBuilder in WebActivity with an empty map of extra values and null as
     * the last argument.
     */
    private fun openHelpPage(path: String) {
        startActivity(
                WebActivity
                        .createIntent(this,
                                urlBuilder.helpPageUrl(path), HashMap<String, String>(),
                                null)
        )
    }

    /**
     * At most one of the two options is marked selected; any other method clears both.
     */
    private fun setShippingMethod(shippingMethod: ShippingMethod) {
        when (shippingMethod) {
            ShippingMethod.LORDEMEX_LABEL -> {
                prepaidLabel.isSelected = true
                soyo.isSelected = false
            }
            ShippingMethod.SOYO -> {
                prepaidLabel.isSelected = false
                soyo.isSelected = true
            }
            else -> {
                prepaidLabel.isSelected = false
                soyo.isSelected = false
            }
        }
    }

    /**
     * HIDE_SHIPPING_OPTIONS leaves the how-does-shipping-work section as it was, while the two
     * SHOW states set both views.
     */
    private fun setShippingViewState(state: ShippingMethodViewState) {
        when (state) {
            ShippingMethodViewState.SHOW_SHIPPING_OPTIONS -> {
                howDoesShippingWork.visibility = View.GONE
                shippingOptions.visibility = View.VISIBLE
            }
            ShippingMethodViewState.HIDE_SHIPPING_OPTIONS -> {
                shippingOptions.visibility = View.GONE
            }
            ShippingMethodViewState.SHOW_HOW_DOES_SHIPPING_WORK -> {
                howDoesShippingWork.visibility = View.VISIBLE
                shippingOptions.visibility = View.GONE
            }
        }
    }

    /**
     * Save is enabled only in ENABLE_SAVE, with both sections visible, and in
     * HIDE_WEIGHT_AND_CARRIER, with both hidden. For example, SHOW_CARRIER shows weight and
     * carrier but keeps save disabled, and any unlisted state hides both sections and disables
     * save.
     */
    private fun setViewState(state: ViewState) {
        when (state) {
            ViewState.SHOW_WEIGHT -> {
                weightContent.visibility = View.VISIBLE
                carrierContent.visibility = View.GONE
                save.isEnabled = false
            }
            ViewState.SHOW_CARRIER -> {
                weightContent.visibility = View.VISIBLE
                carrierContent.visibility = View.VISIBLE
                save.isEnabled = false
            }
            ViewState.HIDE_WEIGHT_AND_CARRIER -> {
                weightContent.visibility = View.GONE
                carrierContent.visibility = View.GONE
                save.isEnabled = true
            }
            ViewState.ENABLE_SAVE -> {
                weightContent.visibility = View.VISIBLE
                carrierContent.visibility = View.VISIBLE
                save.isEnabled = true
            }
            else -> {
                weightContent.visibility = View.GONE
                carrierContent.visibility = View.GONE
                save.isEnabled = false
            }
        }
    }

    /**
     * Read again on each access; every tracking call in this activity goes through this alias.
     */
    private val analytics get() = localListingService

    /**
     * Reports the same fixed screen name as getScreenName.
     */
    override val name: String get() = getScreenName()

    companion object {

        // These keys must match between createIntent and the reads in onCreate and the read
        // helpers above.
        private const val INTENT_KEY_ITEM_ID = "itemId"
        private const val SHIPPING_PAYER_KEY = "shipping_payer"
        private const val INTENT_KEY_SHIPPING_METHOD = "shipping_method"
        private const val INTENT_KEY_EXHIBIT_TOKEN = "exhibitToken"

        @JvmStatic
        fun createIntent(
                context: Context,
                itemId: String?,
                shippingPayerId: ShippingPayer.Id,
                shippingMethod: ShippingMethod,
                exhibitToken: String
        ): Intent {
            return Intent(context, SelectShippingActivity::class.java)
                    .apply {
                        putExtra(INTENT_KEY_ITEM_ID, itemId)
                        // The casts pick the Serializable overload of putExtra, which is what
                        // getSerializableExtra in onCreate reads back.
                        putExtra(SHIPPING_PAYER_KEY, shippingPayerId as Serializable)
                        putExtra(INTENT_KEY_SHIPPING_METHOD, shippingMethod as Serializable)
                        putExtra(INTENT_KEY_EXHIBIT_TOKEN, exhibitToken)
                    }
        }
    }
}
