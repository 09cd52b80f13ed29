/*
 * Hosts the shipping selection flow in one fragment container. It reads the item's
 * ShippingDataModel and optional order-status data from intent extras, and onCreate picks the
 * first screen: turn-off recommendation, carrier options, or method/size. Fragments report back
 * through the listener methods implemented here. Choices collect in shippingResult, which survives
 * recreation through the saved-state bundle, and returnShippingResult finishes with RESULT_OK and
 * one extra per field. Repositories come from a Koin scope that is created lazily from the
 * shipping data id.
 */
package com.lordemex.ramen.sell.dynamicshipping

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.ShippingCarrierID
import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingHandlingType
import com.lordemex.ramen.data.api.proto.ShippingPackageDimension
import com.lordemex.ramen.data.api.proto.ShippingPackageWeight
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.ramen.react.OrderStatusShippingData
import com.lordemex.ramen.web.WebActivity
import config.ConfigRepository
import di.KoinScope
import repository.ShippingRepository
import ie.ScopeHelper
import shipping.ShippingMethod
import shippingdata.ShippingDataModel
import shippingdata.ShippingFeeMethodLabel

class SelectDynamicShippingActivity : BaseActivity(),
        MethodSizeFragment.Listener,
        TurnOffRecommendationFragment.Listener,
        CarrierOptionsFragment.Listener,
        PackageGuideDialog.Listener {

    companion object {
        /**
         * The extra key must match the one read by the shippingDataModel getter. Without
         * order-status data, onCreate never opens carrier options first.
         */
        @JvmStatic fun createIntent(context: Context, shippingDataModel: ShippingDataModel): Intent {
            return Intent(context, SelectDynamicShippingActivity::class.java).apply {
                putExtra("shipping_data_model", shippingDataModel)
            }
        }

        /**
         * With order-status data whose hasPreference is true, onCreate can open carrier options
         * directly and back press finishes the activity. The flag is also echoed in the result
         * extras.
         */
        fun createIntentWithOrderStatus(context: Context, shippingDataModel: ShippingDataModel, shippingDataFromOrderStatus: OrderStatusShippingData): Intent {
            return Intent(context, SelectDynamicShippingActivity::class.java).apply {
                putExtra("shipping_data_model", shippingDataModel)
                putExtra("shipping_data_from_order_status", shippingDataFromOrderStatus)
            }
        }
    }

    private val screenName = "SelectDynamicShipping"

    /**
     * lazy defers reading the intent until getKoinScope is first called; both repositories below
     * resolve from this same scope on first access.
     */
    private val koinScopeLazy = lazy { ScopeHelper.createScope(shippingSourceId) }

    private val configRepositoryLazy: Lazy<ConfigRepository> = lazy {
        getKoinScope().get(ConfigRepository::class, null, null)
    }

    private val shippingRepositoryLazy: Lazy<ShippingRepository> = lazy {
        getKoinScope().get(ShippingRepository::class, null, null)
    }

    private val shippingRepository: ShippingRepository get() = shippingRepositoryLazy.value

    /**
     * The extra is read and cast again on every access. A missing or wrongly typed extra gives
     * null, and each derived getter below then falls back to a default or to null.
     */
    private val shippingDataModel: ShippingDataModel?
        get() = intent.getSerializableExtra("shipping_data_model") as? ShippingDataModel

    private val shippingDataTitle: String
        @Suppress("USELESS_ELVIS") get() = shippingDataModel?.title ?: ""

    private val shippingDataBrandId: Int
        get() = shippingDataModel?.brandId ?: SellItem.DEFAULT_BRAND_ID

    private val shippingDataCategoryId: Int
        get() = shippingDataModel?.categoryId ?: SellItem.DEFAULT_CATEGORY_ID

    private val shippingDataDescription: String
        get() = shippingDataModel?.description ?: SellItem.DEFAULT_DESCRIPTION

    private val shippingSourceId: String?
        get() = shippingDataModel?.id

    private val shippingDataName: String
        get() = shippingDataModel?.name ?: SellItem.DEFAULT_NAME

    private val orderStatusShippingData: OrderStatusShippingData?
        get() = intent.getSerializableExtra("shipping_data_from_order_status") as? OrderStatusShippingData

    private val shippingDataPreset: ShippingFeeMethodLabel?
        get() = shippingDataModel?.preset

    private val shippingDataMethod: ShippingMethod.Type?
        get() = shippingDataModel?.method

    private val shippingDataDimension: ShippingPackageDimension?
        get() = shippingDataModel?.dimension

    private val shippingDataWeight: ShippingPackageWeight?
        get() = shippingDataModel?.weight

    private val shippingDataPayerId: ShippingPayer.Id?
        get() = shippingDataModel?.payerId

    private val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)

    private val configRepository: ConfigRepository
        get() = configRepositoryLazy.value

    /**
     * Holds the choices so far. showCarrierOptions replaces it with payer, method, weight and
     * dimension, onShippingClassSelected returns a copy with the chosen class, and it is saved
     * under shipping_result_model across recreation.
     */
    private var shippingResult: ShippingResult = ShippingResult()

    override fun getKoinScope(): KoinScope = koinScopeLazy.value

    override val name: String get() = screenName

    override fun showPackageGuide() {
        PackageGuideDialog.newInstance().show(supportFragmentManager, "shipping_package_guide_dialog")
    }

    override fun openShippingGuide() {
        val guideUrl = configRepository.getHelpCenterUrl("topics/shipping/guides/shipping-for-sellers")
        openWebPage(guideUrl)
    }

    override fun onBackPressed() {
        when (supportFragmentManager.findFragmentById(R.id.fragment_container)) {
            is MethodSizeFragment ->
                ShippingAnalytics.trackMethodSizeBackTapped(shippingDataTitle, shippingSourceId)
            is CarrierOptionsFragment ->
                ShippingAnalytics.trackCarrierOptionsBackTapped(shippingDataTitle, shippingSourceId)
            is TurnOffRecommendationFragment ->
                ShippingAnalytics.trackTurnOffRecommendationBackTapped(shippingDataTitle, shippingSourceId)
        }
        // Check if we have a preference from the order status page. If so, we fully exit out on back press
        orderStatusShippingData?.apply {
            // When onCreate opened carrier options directly, that screen sits on the back stack
            // over an empty container, so popping it alone would leave nothing shown.
            if (hasPreference) {
                finish()
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_dynamic_shipping)

        val turnOffRecommendationCount = shippingRepository.getTurnOffRecommendationCount()
        // These are copied into locals so each extra is cast once and the null check on
        // orderStatusShippingData can smart-cast in the branch below.
        val shippingDataPreset = shippingDataPreset
        val orderStatusShippingData = orderStatusShippingData

        // The turn-off recommendation screen is shown at most twice
        if (savedInstanceState != null) {
            // Fragments and the back stack were restored; only the toolbar state is set again.
            when (supportFragmentManager.findFragmentById(R.id.fragment_container)) {
                is TurnOffRecommendationFragment -> toolbar.visibility = View.GONE
                is MethodSizeFragment -> toolbar.visibility = View.VISIBLE
            }
        } else if (turnOffRecommendationCount < 2 &&
                shippingDataPreset?.isRecommended == true) {
            showTurnOffRecommendationFragment()
            // The count is bumped only when this branch shows the screen. For example, a stored 1
            // shows it and stores 2, after which the < 2 test fails and the later branches apply.
            shippingRepository.setTurnOffRecommendationCount(turnOffRecommendationCount + 1)
        } else if (orderStatusShippingData != null && orderStatusShippingData.hasPreference) {
            // This returns from onCreate before the back and help buttons get their listeners.
            val shippingDataModel = shippingDataModel ?: return
            showCarrierOptions(
                    shippingDataModel.payerId,
                    shippingDataModel.method,
                    shippingDataModel.weight,
                    shippingDataModel.dimension)
        } else {
            showMethodSizeFragment()
        }

        findViewById<View>(R.id.back_button).setOnClickListener {
            onBackButtonClicked()
        }
        findViewById<View>(R.id.help_button).setOnClickListener {
            onHelpButtonClicked()
        }
    }

    /**
     * This runs after onCreate, so any later callback starts from the choices made before
     * recreation. A missing or wrongly typed value keeps the fresh ShippingResult.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        (savedInstanceState.getSerializable("shipping_result_model") as? ShippingResult)?.apply {
            shippingResult = this
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("shipping_result_model", shippingResult)
    }

    /**
     * showMethodSizeFragment only commits when no fragment tagged method_size exists, so this call
     * changes nothing while that fragment is present.
     */
    override fun onMethodSizeNext() {
        showMethodSizeFragment()
    }

    override fun onPackageHelpClicked() {
        val packageGuideUrl = configRepository.getHelpCenterArticleUrl("334")
        openWebPage(packageGuideUrl)
    }

    override fun onLordemexLabelSelected() {
        // Without a preset there are no classes to return, so the tap is ignored and the activity
        // stays open.
        val shippingClasses = shippingDataPreset?.shippingClasses ?: return
        shippingResult = ShippingResult(ShippingPayer.Id.SELLER,
                ShippingMethod.Type.LORDEMEX_LABEL,
                shippingClasses)
        returnShippingResult(shippingResult)
    }

    /**
     * Returns at once with only payer and method set; the other fields keep ShippingResult's
     * defaults.
     */
    override fun onSellerPaysSoyo() {
        shippingResult = ShippingResult(ShippingPayer.Id.SELLER, ShippingMethod.Type.SOYO)
        returnShippingResult(shippingResult)
    }

    /**
     * Only opens a drop-off info page. For UPS the page depends on the handling type, and
     * combinations without a page do nothing. shippingResult is not touched.
     */
    override fun onCarrierSelected(shippingCarrierID: ShippingCarrierID, handlingType: ShippingHandlingType) {
        val dropOffInfoUrl: String? =
                when (shippingCarrierID) {
                    ShippingCarrierID.FEDEX -> "https://www.marketplace.example/us/shipping/dropoff/fedex/"
                    ShippingCarrierID.UPS -> when (handlingType) {
                        ShippingHandlingType.STANDARD,
                        ShippingHandlingType.SUREPOST -> "https://www.marketplace.example/us/shipping/dropoff/ups/"
                        ShippingHandlingType.PACK_AND_SHIP -> "https://www.marketplace.example/us/shipping/dropoff/theupsstore/"
                        else -> null
                    }
                    ShippingCarrierID.SHIPPO_USPS -> "https://www.marketplace.example/us/shipping/dropoff/usps/"

                    else -> null
                }

        dropOffInfoUrl?.let {
            startActivity(WebActivity.createIntent(this, it))
        }
    }

    /**
     * Keeps the payer, method, weight and dimension that showCarrierOptions stored and replaces
     * the class list with the single selected class before finishing.
     */
    override fun onShippingClassSelected(selectedShippingClass: ShippingClass) {
        returnShippingResult(shippingResult.copy(shippingClasses = listOf(selectedShippingClass)))
    }

    override fun onShippingOptionsConfirmed(shippingPayerId: ShippingPayer.Id,
                                            shippingMethod: ShippingMethod.Type,
                                            shippingPackageWeight: ShippingPackageWeight,
                                            shippingPackageDimension: ShippingPackageDimension) {
        showCarrierOptions(shippingPayerId,
                shippingMethod,
                shippingPackageWeight,
                shippingPackageDimension)
    }

    override fun onCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Each field goes into its own extra, and the classes are copied into an ArrayList so the list
     * fits an Intent extra. The preference flag is false when no order-status data came in.
     */
    private fun returnShippingResult(result: ShippingResult?) {
        if (result == null) return
        val extras = Intent().apply {
            putExtra("result_shipping_payer_id", result.shippingPayerId)
            putExtra("result_shipping_method", result.shippingMethod)
            putExtra("result_shipping_classes", ArrayList(result.shippingClasses))
            putExtra("result_shipping_package_weight", result.shippingPackageWeight)
            putExtra("result_shipping_package_dimension", result.shippingPackageDimension)
            putExtra("result_has_shipping_preference", orderStatusShippingData?.hasPreference ?: false)
        }
        setResult(Activity.RESULT_OK, extras)
        finish()
    }

    /**
     * Builds a fresh result, dropping any class chosen earlier. Carrier options go on the back
     * stack, so back normally returns to the screen underneath.
     */
    private fun showCarrierOptions(
            payerId: ShippingPayer.Id?,
            method: ShippingMethod.Type?,
            weight: ShippingPackageWeight?,
            dimension: ShippingPackageDimension?) {
        shippingResult = ShippingResult(
                shippingPayerId = payerId,
                shippingMethod = method,
                shippingPackageWeight = weight,
                shippingPackageDimension = dimension)

        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, CarrierOptionsFragment.newInstance(
                        shippingDataId = shippingSourceId,
                        shippingDataName = shippingDataName,
                        shippingDataDescription = shippingDataDescription,
                        shippingDataCategoryId = shippingDataCategoryId,
                        shippingDataBrandId = shippingDataBrandId,
                        shippingDataTitle = shippingDataTitle,
                        shippingPackageWeight = weight,
                        shippingPackageDimension = dimension,
                        orderStatusShippingData = orderStatusShippingData),
                        "carrier_options")
                .addToBackStack(null)
                .commit()
    }

    private fun onBackButtonClicked() {
        onBackPressed()
    }

    private fun onHelpButtonClicked() {
        openShippingTips()
    }

    private fun openShippingTips() {
        val url = configRepository.getHelpCenterSectionUrl("386")
        openWebPage(url)
    }

    private fun openWebPage(url: String?) {
        startActivity(WebActivity.createIntent(this, url))
    }

    /**
     * The tag check keeps a restored or already shown instance instead of replacing it. This
     * transaction is not added to the back stack, so back from this screen leaves the activity.
     */
    private fun showMethodSizeFragment() {
        toolbar.visibility = View.VISIBLE

        if (supportFragmentManager.findFragmentByTag("method_size") == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, MethodSizeFragment.newInstance(
                            shippingDataId = shippingSourceId,
                            shippingDataTitle = shippingDataTitle,
                            preset = shippingDataPreset,
                            shippingPackagePayer = shippingDataPayerId,
                            shippingPackageMethod = shippingDataMethod,
                            shippingPackageWeight = shippingDataWeight,
                            shippingPackageDimension = shippingDataDimension,
                            fromOrderStatus = orderStatusShippingData != null
                    ), "method_size")
                    .commit()
        }
    }

    /**
     * The toolbar is hidden here, and the restore branch in onCreate hides it again when this
     * fragment comes back after recreation.
     */
    private fun showTurnOffRecommendationFragment() {
        toolbar.visibility = View.GONE

        if (supportFragmentManager.findFragmentByTag("turn_off_shipping_recommendation") == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container,
                    TurnOffRecommendationFragment.newInstance(shippingSourceId, shippingDataTitle),
                    "turn_off_shipping_recommendation")
                    .commit()
        }
    }
}
