/*
 * Form state lives in fields, not in views. Title, description and zip code are ObservableValues
 * bound two-way to their inputs, condition and size are relays fed by the selector adapters, and
 * ids, price, photos and shipping are plain fields. Each picker screen is started for a result
 * with its own request code, and onActivityResult writes the answer back into those fields. fill
 * seeds all fields from one SellItem and keeps it as base. formItem rebuilds a SellItem over base,
 * validItem checks it, and send runs the call with the buttons locked.
 */
package com.lordemex.ramen.sell.view

import com.lordemex.ramen.newllister.ListingTemplate
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.lordemex.dashi.data.api.AutoPriceDropApi
import com.lordemex.dashi.data.api.CustomFieldApi
import com.lordemex.dashi.data.api.DraftApi
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.dashi.data.api.PhotoApi
import com.lordemex.dashi.data.api.SuggestApi
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.camera.EditImageActivity
import com.lordemex.ramen.camerax.CameraXActivity
import com.lordemex.ramen.customfield.CustomItemFieldDisplayModel
import com.lordemex.ramen.data.api.proto.AddDraftItemRequest
import com.lordemex.ramen.data.api.proto.DraftItem
import com.lordemex.ramen.data.api.proto.FieldValue
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemColor
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.PhotoUploadRequest
import com.lordemex.ramen.data.api.proto.PriceSuggestionCriteria
import com.lordemex.ramen.data.api.proto.PriceSuggestionRequest
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsResponse.ValueWithNextField
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingPackageDimension
import com.lordemex.ramen.data.api.proto.ShippingPackageWeight
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.ramen.data.api.proto.UpdateItemRequest
import com.lordemex.ramen.data.api.proto.UpdateItemStatusRequest
import com.lordemex.ramen.newllister.SellCompleteWithListingTemplateActivity
import com.lordemex.ramen.promote.PromoteItemActivity
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.rx.CurrentValueRelay
import com.lordemex.ramen.rx.ObservableValue
import com.lordemex.ramen.select.SelectBrandActivity
import com.lordemex.ramen.select.SelectCategoryActivity
import com.lordemex.ramen.select.color.SelectColorActivity
import com.lordemex.ramen.sell.dynamicshipping.SelectDynamicShippingActivity
import com.lordemex.ramen.sell.metadataselect.SellMetadataSelectActivity
import com.lordemex.ramen.sell.metadatasuggest.SellTitleMetadataSuggestActivity
import com.lordemex.ramen.sell.model.ShippingMethod
import com.lordemex.ramen.sell.pricesuggest.PriceSuggestActivity
import com.lordemex.ramen.sell.service.toSellItem
import com.lordemex.ramen.sell.viewmodel.AutoPriceDropConfigData
import com.lordemex.ramen.service.url.UrlBuilder
import com.lordemex.ramen.view.tooltip.TooltipLayout
import com.lordemex.ramen.web.WebActivity
import pricesuggest.SmartPricingDisplayModel
import com.lordemex.ramen.sell.drafts.DraftActivity
import com.lordemex.ramen.sell.drafts.ExistingDraftsBannerView
import draftviews.ExistingDraftsListener
import com.lordemex.ramen.sell.event.ItemSizeSelected
import com.lordemex.ramen.sell.model.ConditionSelection
import eg.ValidationResult
import gi.numberFormat
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import itemfield.FieldDisplayModel
import jp.co.panpanini.ByteArr
import org.koin.android.ext.android.inject
import shipping.ShippingFeeMethodLabel
import shipping.ShippingMethod.Type as ShippingMethodType
import java.io.File

/**
 * The sell form, bound through SellActivity_ViewBinding: photos, title, description, category, brand, colour, custom
 * fields, size, condition, shipping (where it ships from, how and who pays), price with smart pricing and the auto
 * price drop, checked before it is sent. A new item is listed with ItemApi.sell and the completion screen opens; an
 * item opened with [createEditIntent] is loaded, saved with ItemApi.update (what the seller did not change goes back as
 * it was), taken off or put back on sale, or deleted. A draft, a similar item or a listing template fills the form.
 */
class SellActivity : BaseActivity(), ExistingDraftsListener, ShippingFeeView.ShippingFeeListener {
    override val name = "Sell"

    /**
     * ButterKnife.bind assigns these views in onCreate. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoList: RecyclerView
    lateinit var itemName: CountedTextInputView
    lateinit var formContainer: LinearLayout
    lateinit var itemDescription: SellDescriptionView
    lateinit var selectionCategory: SelectionSearchView
    lateinit var selectionBrand: SelectionSearchView
    lateinit var selectionColor: SelectionSearchView
    lateinit var colorDividerTop: View
    lateinit var colorDividerBottom: View
    lateinit var selectorSize: HorizontalSelectorView
    lateinit var sizeBorder: View
    lateinit var selectorCondition: HorizontalSelectorView
    lateinit var shipFrom: ShipFromInputView
    lateinit var shippingFee: ShippingFeeView
    lateinit var sellingPriceView: SellingPriceView
    lateinit var postButton: TextView
    lateinit var updateButton: TextView
    lateinit var updateButtonActionBar: TextView
    lateinit var editAdditionalControl: View
    lateinit var activateButton: TextView
    lateinit var deactivateButton: TextView
    lateinit var deleteButton: TextView
    lateinit var scrollView: NestedScrollView
    lateinit var tooltipLayout: TooltipLayout
    lateinit var categorySectionContainer: LinearLayout
    lateinit var customFields: LinearLayout
    lateinit var conditionDivider: View
    lateinit var shippingSectionContainer: LinearLayout
    lateinit var promotionHeader: InformationalHeaderView
    lateinit var deleteModal: LinearLayout
    lateinit var toolbar: Toolbar
    lateinit var progressIndicator: View
    lateinit var autoPriceDropView: AutoPriceDropView
    lateinit var autoPriceDropSection: LinearLayout
    lateinit var similarItemsView: SimilarItemsView
    lateinit var similarItemsSection: LinearLayout

    /**
     * Koin's inject delegate resolves each API on first access, not when the activity is
     * constructed.
     */
    private val itemApi: ItemApi by inject()
    private val photoApi: PhotoApi by inject()
    private val masterApi: MasterApi by inject()
    private val draftApi: DraftApi by inject()
    private val suggestApi: SuggestApi by inject()
    private val customFieldApi: CustomFieldApi by inject()
    private val autoPriceDropApi: AutoPriceDropApi by inject()

    /**
     * These are bound two-way to their input views in onCreate, so fill and the result handlers
     * write here and the views follow.
     */
    private val title = ObservableValue("")
    private val description = ObservableValue("")
    private val zipCode = ObservableValue("")
    /**
     * Starts with an empty selection. While its condition is null, formItem keeps base's condition
     * id; the same holds for size below.
     */
    private val condition = CurrentValueRelay.create<ConditionSelection>().apply { value = ConditionSelection(null) }
    private val size = CurrentValueRelay.create<ItemSizeSelected>().apply { value = ItemSizeSelected(null) }
    /** The photos: local ones (file or content) are uploaded when sent, the others (a listing's or a draft's) are sent as they are. */
    private val photos = ArrayList<Uri>()
    /**
     * The adapter reads photos directly, so every change to photos needs a notifyDataSetChanged.
     */
    private val photoAdapter = PhotoAdapter()
    /**
     * Whole currency units, as the price view shows them. The price suggestion screen works in
     * cents, so 1500 goes out as 150000 and comes back divided by 100.
     */
    private var price = 0
    /** What the form started from (a listed item, a draft, a similar item): what the seller doesn't change is sent as it is. */
    private var base = SellItem()
    /**
     * An id of 0 means nothing was picked. loadCustomFields skips a 0 category, and a 0 brand is
     * sent to it as null.
     */
    private var colorId = 0
    private var categoryId = 0
    private var brandId = 0
    /**
     * Comes from the title suggestion, the SKU intent, a filled item or the last custom field
     * given a value. loadCustomFields uses it to pre-fill the one field it belongs to.
     */
    private var metadataValueId: String? = null
    /**
     * Holds the shipping choices apart from the rest of the form. The dynamic shipping answer, the
     * payer selector and the reload after the shipping screen replace it, and formItem copies only
     * its shipping fields.
     */
    private var shippingItem = base
    /**
     * One switch shared by smart pricing and the auto price drop section. While it is off,
     * showAutoPriceDrop keeps rewriting the suggested floor from the price.
     */
    private var autoPriceDrop = false
    /**
     * Set only by loadItem. Its status drives the activate and deactivate buttons, and the
     * promotion screen needs it.
     */
    private var listedItem: Item? = null
    private var listedDetail: ItemDetail? = null
    /**
     * Holds only the category's top-level fields, each with its picked value if it has one. An
     * empty list hides the section and makes openCustomFields do nothing.
     */
    private var pickedFields: List<CustomItemFieldDisplayModel> = emptyList()
    private var binding: butterknife.Unbinder? = null
    /**
     * lazy together with cache means the first subscriber sends the one request and later ones
     * (onCreate, every fill) reuse its result. A failed result is cached as well.
     */
    private val master = lazy { masterApi.get(0).map { it.masterSet }.cache() }
    /**
     * Every subscription goes in here and is disposed in onDestroy, so no callback touches views
     * after the activity ends.
     */
    private val disposables = CompositeDisposable()

    /**
     * Read from the intent on every access. A non-null value puts the whole screen in edit mode.
     */
    private val editItemId: String? get() = intent.getStringExtra(EDIT_ITEM_ID)

    /**
     * Read anew on each access. Without templates in the intent it is an empty list.
     */
    private val templates: ArrayList<ListingTemplate> get() =
        intent.getParcelableArrayListExtra<ListingTemplate>(LISTING_TEMPLATES) ?: ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before ButterKnife.bind, because the views are looked up in it.
        setContentView(R.layout.activity_sell)
        binding = ButterKnife.bind(this)
        photoList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        photoList.adapter = photoAdapter
        itemName.bind(title).addTo(disposables)
        itemDescription.bind(description).addTo(disposables)
        shipFrom.bind(zipCode).addTo(disposables)
        // Only true touch values open the ship-from screen. Its answer, a zip code, arrives in
        // onActivityResult.
        shipFrom.observeTouches().filter { it }.subscribe {
            startActivityForResult(LocalListingConfigActivity.createIntent(this, ""), REQUEST_SHIP_FROM)
        }.addTo(disposables)
        shippingFee.setListener(this)
        shippingFee.shippingClicks.subscribe { openShipping() }.addTo(disposables)
        // Every price change re-checks whether the auto price drop section shows and, while the
        // drop is off, its suggested floor.
        sellingPriceView.observePrice().subscribe { price = it; showAutoPriceDrop() }.addTo(disposables)
        sellingPriceView.observePriceInputAreaClicks().subscribe { openPriceSuggestion() }.addTo(disposables)
        val conditions = HorizontalSelectorItemConditionAdapter()
        selectorCondition.setTitle(getString(R.string.sell_condition))
        selectorCondition.setAdapter(conditions)
        conditions.bindSelection(condition).addTo(disposables)
        val sizes = HorizontalSelectorItemSizeAdapter()
        selectorSize.setTitle(getString(R.string.sell_size))
        selectorSize.setAdapter(sizes)
        sizes.bindSelection(size).addTo(disposables)
        // Conditions, sizes and shipping class names come from the cached master data.
        // showShipping runs again here so that classes already chosen show by name.
        master.value.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                conditions.setConditions(it.itemConditions)
                conditions.notifyDataSetChanged()
                sizes.setSizes(it.itemSizes)
                sizes.notifyDataSetChanged()
                // A class label is its name, else its carrier name, else its id. For example,
                // class 7 with neither name shows as "#7".
                shippingClassNames = it.shippingClasses.associate { c -> c.id to c.name.ifEmpty { c.carrierDisplayName }.ifEmpty { "#${c.id}" } }
                showShipping()
            }, ::showError)
            .addTo(disposables)
        itemName.observeTouches().subscribe {
            startActivityForResult(SellTitleMetadataSuggestActivity.createIntent(this, title.get(), null), REQUEST_TITLE)
        }.addTo(disposables)
        // Each picker gets the current title (empty if there is none) and, in edit mode, the
        // item's id.
        selectionCategory.selectionSubject.subscribe {
            startActivityForResult(SelectCategoryActivity.createIntent(this, title.getOrDefault(""), editItemId, null), REQUEST_CATEGORY)
        }.addTo(disposables)
        selectionBrand.selectionSubject.subscribe {
            startActivityForResult(SelectBrandActivity.createIntent(this, title.getOrDefault(""), categoryId, editItemId, null), REQUEST_BRAND)
        }.addTo(disposables)
        selectionColor.selectionSubject.subscribe {
            startActivityForResult(SelectColorActivity.createIntent(this, null, editItemId, null), SelectColorActivity.requestCode)
        }.addTo(disposables)
        // Both the detail label and taps on the section open the picker, which does nothing while
        // no fields are loaded.
        findViewById<com.lordemex.ramen.sell.view.MetadataDetailsView>(R.id.metadata_details).run {
            setDetailLabelListener { openCustomFields() }
            observeClicks().subscribe { openCustomFields() }.addTo(disposables)
        }
        // The toggle's value is written to the shared switch and mirrored back into the view
        // before the section expands or collapses.
        autoPriceDropView.getAutoPromoteToggleEnabledSignal().subscribe { on ->
            autoPriceDrop = on
            autoPriceDropView.setToggleValue(on)
            if (on) autoPriceDropView.expandEasyPromote() else autoPriceDropView.collapseEasyPromote()
        }.addTo(disposables)
        // A floor is valid only within PRICE_MIN..price, read when each debounced value arrives.
        // With a price of 1000, floors of 3 or 1200 are marked invalid and 700 is valid.
        autoPriceDropView.getDebouncedSellPrice().observeOn(AndroidSchedulers.mainThread()).subscribe { floor ->
            autoPriceDropView.setAutoDropPriceValidity(floor in PRICE_MIN..price)
        }.addTo(disposables)
        // Until this config arrives, priceDropBound stays Int.MAX_VALUE and the section stays
        // hidden. A failed request leaves it hidden.
        autoPriceDropApi.getAutoPriceDropConfigResponse().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ config ->
                autoPriceDropView.setEasyPromoteContent(AutoPriceDropConfigData(config.intervalDaysAfterListing, config.dropRatio, config.intervalDaysBetweenPriceDrop))
                priceDropBound = config.lowerExcludedItemPriceBound
                floorRatio = config.suggestedFloorPriceRatio
                // Runs again so that the new bound and ratio apply to the price already entered.
                showAutoPriceDrop()
            }, { /* no auto price drop offered */ })
            .addTo(disposables)
        // Edit mode shows the update button instead of post and labels the action bar button to
        // match.
        val editing = editItemId != null
        postButton.visibility = if (editing) View.GONE else View.VISIBLE
        updateButton.visibility = if (editing) View.VISIBLE else View.GONE
        updateButtonActionBar.setText(if (editing) R.string.sell_update else R.string.sell_post)
        // loadItem answers from the network, so its fill lands after any synchronous fill from a
        // similar item or from search criteria and replaces it.
        editItemId?.let(::loadItem)
        (intent.getSerializableExtra(SIMILAR_ITEM) as? SellItem)?.let(::fill)
        (intent.getSerializableExtra("search_criteria") as? SearchCriteria)?.let { criteria ->
            fill(SellItem.Builder().categoryId(criteria.categoryId.firstOrNull() ?: 0).brandId(criteria.brandId.firstOrNull() ?: 0).build())
        }
        // Set after the fills above because fill would otherwise reset it from the item's own
        // metadata value id, or to null when that is empty.
        intent.getStringExtra(SellTitleMetadataSuggestActivity.METADATA_VALUE_ID)?.let { metadataValueId = it }
        // Draws the shipping section in its empty state before master data or any fill arrives.
        showShipping()
        // Drafts belong only to new listings: while editing, save draft is hidden and the drafts
        // banner is never loaded.
        findViewById<View>(R.id.save_draft).visibility = if (editing) View.GONE else View.VISIBLE
        findViewById<View>(R.id.save_draft).setOnClickListener { onSaveDraft() }
        if (!editing) showDrafts()
    }

    /**
     * The lowest price at which the auto price drop section shows. It comes from the config
     * response.
     */
    private var priceDropBound = Int.MAX_VALUE
    /**
     * The share of the price suggested as the floor, 0 until the config arrives. With a ratio of
     * 0.7 and a price of 1000, the suggested floor is 700.
     */
    private var floorRatio = 0f

    override fun onDestroy() {
        super.onDestroy()
        // Disposing before unbinding stops pending requests from calling back into views that are
        // being released.
        disposables.dispose()
        binding?.unbind()
    }

    fun onClickPost() {
        // Stops here after validItem has shown the first error.
        val item = validItem() ?: return
        // Photos are uploaded first. The item then goes out with the returned ids in place of the
        // local URIs, and only the new item's id reaches the callback.
        send(uploadPhotos().flatMap { urls ->
            itemApi.sell(SellItemRequest.Builder().item(item.newBuilder().photos(urls).build()).build())
        }.map { it.id }) { id ->
            // listing the new lister's templates: the next ones are offered on the completion with their earnings
            val rest = ArrayList(templates.drop(1))
            // The first template was the one in the form, so three templates leave two for the
            // completion screen. With one template or none, the plain completion screen opens.
            startActivity(if (rest.isNotEmpty()) SellCompleteWithListingTemplateActivity.createIntent(this, id, rest)
                else ListingCompleteActivity.createIntent(this, id, item.name))
            finish()
        }
    }

    fun onClickUpdate() {
        // Does nothing outside edit mode.
        val id = editItemId ?: return
        val item = validItem() ?: return
        // update only completes, so toSingleDefault turns its completion into the id that send
        // expects.
        send(uploadPhotos().flatMapCompletable { urls ->
            itemApi.update(id, UpdateItemRequest.Builder().item(item.newBuilder().photos(urls).build()).build())
        }.toSingleDefault(id)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /** The action bar's button lists a new item or saves a listed one. */
    fun onSellButtonActionBarClick() = if (editItemId != null) onClickUpdate() else onClickPost()

    /** Puts the listed item back on sale. */
    fun onClickActivate() = changeStatus(Item.Status.ON_SALE)

    /** Takes the listed item off sale. */
    fun onClickDeactivate() = changeStatus(Item.Status.STOP)

    private fun changeStatus(status: Item.Status) {
        val id = editItemId ?: return
        // On success only the local copy gets the new status, so the buttons switch without
        // reloading the item.
        send(itemApi.updateStatus(id, UpdateItemStatusRequest.with { status(status) }).toSingleDefault(id)) {
            listedItem = listedItem?.newBuilder()?.status(status)?.build()
            showListedControls()
        }
    }

    /** Asks, then deletes the listed item; the delete modal offers a new listing or the seller's listings. */
    fun onClickDelete() {
        val id = editItemId ?: return
        // The delete runs only from the positive button. Afterwards the screen stays open with the
        // modal over it, and RESULT_OK is set for the opener.
        AlertDialog.Builder(this).setMessage(R.string.sell_delete_confirm)
            .setPositiveButton(R.string.sell_delete) { _, _ ->
                send(itemApi.delete(id).toSingleDefault(id)) {
                    setResult(Activity.RESULT_OK)
                    deleteModal.visibility = View.VISIBLE
                }
            }
            .setNegativeButton(R.string.disable_auto_price_drop_cancel, null)
            .show()
    }

    /**
     * Each of these closes this screen. onListNewItem first opens a fresh, empty form.
     */
    fun onDeleteModalClose() = finish()

    fun onListNewItem() {
        startActivity(createIntent(this))
        finish()
    }

    fun onManageListing() {
        startActivity(ReactActivity.createIntent(this, "Selling", null))
        finish()
    }

    /** The listed item's promotion. */
    fun onClickPromotionHeader() {
        val item = listedItem ?: return
        // If the detail was not loaded, an empty ItemDetail is passed.
        startActivity(PromoteItemActivity.createIntent(this, item, listedDetail ?: ItemDetail()))
    }

    fun onHelpCenter() = startActivity(WebActivity.createIntent(this, UrlBuilder().helpPageUrl("selling"), HashMap(), null))

    fun onBack() = onBackPressed()

    /** Opens the camera for the next photo. */
    fun onAddPhoto() {
        // The camera is told how many more photos it may take and how many exist. With 5 photos it
        // may take 7 more.
        startActivityForResult(CameraXActivity.newIntent(this, MAX_PHOTOS - photos.size, photos.size, null), REQUEST_PHOTO)
    }

    /** A taken photo full screen: retaking it, or editing it. */
    private fun onPhotoClick(index: Int) {
        // The preview answers with the photo's index and either a retake or an edit result, which
        // onActivityResult handles.
        startActivityForResult(SellPhotoPreviewActivity.createIntent(this, index, photos[index], "", editItemId), REQUEST_PREVIEW)
    }

    /** A new listing ships as the dynamic shipping screen answers; a listed item's shipping is saved by the shipping screen. */
    private fun openShipping() {
        // The isShippingSoyo flag wins. Otherwise any class ids mean a label, and with neither
        // there is no method.
        val method = if (shippingItem.isShippingSoyo) ShippingMethod.SOYO else if (shippingItem.shippingClassIds.isNotEmpty()) ShippingMethod.LORDEMEX_LABEL else ShippingMethod.NO_METHOD
        val payer = ShippingPayer.Id.fromValue(shippingItem.shippingPayerId)
        val id = editItemId
        // In edit mode the shipping screen saves on its own, and onActivityResult reloads the item
        // afterwards.
        if (id != null) {
            return startActivityForResult(SelectShippingActivity.createIntent(this, id, payer, method, ""), REQUEST_SHIPPING)
        }
        // NO_METHOD and an UNKNOWN payer go as null. Other methods map by enum name, so both enums
        // must share their constant names.
        val model = shippingdata.ShippingDataModel(null, title.getOrDefault(""), title.getOrDefault(""), description.getOrDefault(""), categoryId, brandId,
            method = if (method == ShippingMethod.NO_METHOD) null else ShippingMethodType.valueOf(method.name),
            payerId = payer.takeIf { it != ShippingPayer.Id.UNKNOWN }, weight = shippingItem.packageWeight, dimension = shippingItem.packageDimension)
        startActivityForResult(SelectDynamicShippingActivity.createIntent(this, model), REQUEST_DYNAMIC_SHIPPING)
    }

    /** The custom fields of the item's category, each with the value picked. */
    private fun openCustomFields() {
        // Without loaded fields there is nothing to pick.
        if (pickedFields.isEmpty()) return
        startActivityForResult(SellMetadataSelectActivity.createIntent(this, pickedFields, ""), REQUEST_CUSTOM_FIELDS)
    }

    /** Asks the backend for the category's custom fields; the section shows when it has some. */
    private fun loadCustomFields() {
        // Without a category nothing is asked, and pickedFields keeps what it had.
        if (categoryId == 0) return
        // A blank title is sent as an empty string and a 0 brand as null. On failure the list is
        // emptied, so the section hides.
        customFieldApi.getCustomItemFields(title.getOrDefault(""), categoryId, brandId.takeIf { it != 0 })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val stored = response.values[metadataValueId]
                // Only fields without a parent value are kept. The stored value fills only the
                // field whose id matches its fieldId: a value stored for field "f2" fills f2 and
                // leaves the others empty.
                pickedFields = response.fields.values.filter { it.parentValueId.isEmpty() }.map { field ->
                    CustomItemFieldDisplayModel(field, stored?.takeIf { it.fieldId == field.id }?.let { ValueWithNextField.with { value(it) } })
                }
                showCustomFields()
            }, { pickedFields = emptyList(); showCustomFields() })
            .addTo(disposables)
    }

    private fun showCustomFields() {
        // The section is hidden when there are no fields, and nothing more is drawn.
        customFields.visibility = if (pickedFields.isEmpty()) View.GONE else View.VISIBLE
        if (pickedFields.isEmpty()) return
        // Each field is shown with its picked value wrapped as a FieldValue, or with none.
        findViewById<MetadataDetailsView>(R.id.metadata_details).setCustomFields(pickedFields.map { picked ->
            FieldDisplayModel(picked.field, picked.valueWithNextField?.let { FieldValue.with { field(picked.field); value(it.value) } })
        })
    }

    /** Asks the backend for the price of items like the form's and opens the price suggestion with it (prices there in cents). */
    private fun openPriceSuggestion() {
        // The form is taken unchecked, so a blank title, a 0 category or no condition can go into
        // the criteria.
        val item = formItem(title.getOrDefault("").trim())
        val criteria = PriceSuggestionCriteria.Builder().name(item.name).categoryId(item.categoryId).brandId(item.brandId).conditionId(item.conditionId).build()
        suggestApi.suggestPrice(PriceSuggestionRequest.Builder().criteria(criteria).build())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val suggestion = response.suggestion
                // smart pricing is offered above the suggested range, its floor at most the item's price
                val smartPricing = SmartPricingDisplayModel(price * 100, suggestion.predictedValueMax, autoPriceDrop,
                    PRICE_MIN * 100, PRICE_MAX * 100, 0.8, autoPriceDropFloor() * 100)
                // Similar listings are searched by category and brand only when they were picked;
                // otherwise the lists are empty.
                val similar = SearchCriteria.Builder().categoryId(listOfNotNull(categoryId.takeIf { it != 0 })).brandId(listOfNotNull(brandId.takeIf { it != 0 })).build()
                // Passes the first photo (or Uri.EMPTY with no photos) and the price in cents. The
                // last flag tells whether a listed item is being edited.
                startActivityForResult(PriceSuggestActivity.createIntent(this, similar, suggestion, photos.firstOrNull() ?: Uri.EMPTY,
                    price * 100, smartPricing, item, "", editItemId != null), REQUEST_PRICE)
            }, ::showError)
            .addTo(disposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PRICE && resultCode == Activity.RESULT_OK && data != null) {
            // Cents are cut to whole units by integer division, so 150099 becomes 1500.
            price = data.getIntExtra("result_price", 0) / 100
            sellingPriceView.setSellPrice(price)
            // When the answer includes smart pricing, it sets the shared switch and its floor,
            // also converted from cents.
            if (data.hasExtra("result_smart_pricing_enabled")) {
                setAutoPriceDrop(data.getBooleanExtra("result_smart_pricing_enabled", false), data.getIntExtra("result_smart_pricing_floor_price", 0) / 100)
            }
        }
        if (requestCode == REQUEST_PHOTO && resultCode == CameraXActivity.RESULT_CODE) {
            // Photos beyond the limit are dropped. With 10 held, only 2 of 4 returned photos are
            // added.
            data?.getParcelableArrayListExtra<Uri>(CameraXActivity.URI_LIST)?.let { photos += it.take(MAX_PHOTOS - photos.size) }
            photoAdapter.notifyDataSetChanged()
        }
        if (requestCode == REQUEST_RETAKE && resultCode == CameraXActivity.RESULT_CODE) {
            val index = retakeIndex
            // The retaken photo replaces the one at retakeIndex, but only while that index still
            // exists.
            data?.getParcelableArrayListExtra<Uri>(CameraXActivity.URI_LIST)?.firstOrNull()?.takeIf { index in photos.indices }?.let { photos[index] = it }
            photoAdapter.notifyDataSetChanged()
        }
        if (requestCode == REQUEST_PREVIEW && data != null) {
            // The index defaults to 0 when the preview sends none.
            val index = data.getIntExtra("photoIndex", 0)
            if (resultCode == SellPhotoPreviewActivity.retakeResultCode) {
                retakeIndex = index
                // Asks the camera for a single photo for that index; the answer comes back under
                // REQUEST_RETAKE.
                startActivityForResult(CameraXActivity.newIntent(this, 1, index, null), REQUEST_RETAKE)
            }
            // the photo handed back is edited (cropped, turned) in place
            val path = Uri.parse(data.getStringExtra("photouri").orEmpty()).path
            // Source and target are the same path, so the edit overwrites the file that photos
            // already points to.
            if (resultCode == SellPhotoPreviewActivity.photoResultCode && path != null) {
                startActivityForResult(EditImageActivity.newIntentWithIndex(this, path, path, index), REQUEST_EDIT_PHOTO)
            }
        }
        if (requestCode == REQUEST_EDIT_PHOTO && resultCode == Activity.RESULT_OK) {
            // Glide's memory cache still holds the old bitmap for the unchanged URI. Clearing it
            // makes the row show the edited file.
            Glide.get(this).clearMemory()
            photoAdapter.notifyDataSetChanged()
        }
        if (requestCode == REQUEST_TITLE && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra(SellTitleMetadataSuggestActivity.METADATA_SUGGESTED_TITLE)?.let(title::set)
            // Replaced even with null when the answer carries no value id.
            metadataValueId = data.getStringExtra(SellTitleMetadataSuggestActivity.METADATA_VALUE_ID)
        }
        if (requestCode == REQUEST_CATEGORY && resultCode == SelectCategoryActivity.resultCode) {
            val category = data?.getSerializableExtra("category") as? ItemCategory
            // A missing category resets to 0 with an empty label. loadCustomFields then asks for
            // the new category's fields, or returns at once for 0.
            categoryId = category?.id ?: 0
            selectionCategory.setSelectedLabel(category?.name.orEmpty())
            loadCustomFields()
        }
        if (requestCode == REQUEST_BRAND && resultCode == SelectBrandActivity.RESULT_BRAND_SELECTED) {
            val brand = data?.getSerializableExtra("brand") as? ItemBrand
            // A missing brand resets to 0 with an empty label.
            brandId = brand?.id ?: 0
            selectionBrand.setSelectedLabel(brand?.name.orEmpty())
        }
        if (requestCode == SelectColorActivity.requestCode && resultCode == Activity.RESULT_OK) {
            val color = data?.getSerializableExtra(SelectColorActivity.colorKey) as? ItemColor
            // A missing colour resets to 0 with an empty label.
            colorId = color?.id ?: 0
            selectionColor.setSelectedLabel(color?.name.orEmpty())
        }
        if (requestCode == REQUEST_CUSTOM_FIELDS && resultCode == Activity.RESULT_OK && data != null) {
            pickedFields = SellMetadataSelectActivity.parseDisplayModels(data)
            // The last field with a value supplies the metadata value. If fields A and B both have
            // values, B's id is used; if none has one, the previous id stays.
            pickedFields.lastOrNull { it.valueWithNextField != null }?.let { metadataValueId = it.valueWithNextField!!.value.id }
            showCustomFields()
        }
        if (requestCode == REQUEST_SHIP_FROM && resultCode == LocalListingConfigActivity.resultCode) {
            // Only a returned zip code changes the field.
            data?.getStringExtra("zipCode")?.let(zipCode::set)
        }
        if (requestCode == REQUEST_DYNAMIC_SHIPPING && resultCode == Activity.RESULT_OK && data != null) {
            @Suppress("UNCHECKED_CAST")
            val classes = data.getSerializableExtra("result_shipping_classes") as? List<ShippingClass> ?: emptyList()
            val method = data.getSerializableExtra("result_shipping_method") as? ShippingMethodType
            // The payer is kept when the answer has none. The method id is the ordinal of the
            // ShippingMethod with the same name, so that enum's order matters, and 0 without a
            // method. The first class becomes the single class id, 0 without classes.
            shippingItem = shippingItem.newBuilder()
                .shippingPayerId((data.getSerializableExtra("result_shipping_payer_id") as? ShippingPayer.Id)?.value ?: shippingItem.shippingPayerId)
                .shippingMethodId(method?.let { ShippingMethod.valueOf(it.name).ordinal } ?: 0).isShippingSoyo(method == ShippingMethodType.SOYO)
                .shippingClassIds(classes.map { it.id }).shippingClassId(classes.firstOrNull()?.id ?: 0)
                .packageWeight(data.getSerializableExtra("result_shipping_package_weight") as? ShippingPackageWeight)
                .packageDimension(data.getSerializableExtra("result_shipping_package_dimension") as? ShippingPackageDimension).build()
            showShipping()
        }
        if (requestCode == REQUEST_SHIPPING && resultCode == Activity.RESULT_OK) {
            // the shipping screen saved the listed item's shipping: the form takes it up again
            editItemId?.let { id ->
                itemApi.get(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ shippingItem = toSellItem(it, id); showShipping() }, ::showError).addTo(disposables)
            }
        }
    }

    /**
     * Index of the photo being retaken, kept from the preview's answer until the camera answers.
     */
    private var retakeIndex = 0

    /** The form as a SellItem, or null after showing why it can't be sent. */
    private fun validItem(): SellItem? {
        // The title is trimmed, so "  Bag " is sent as "Bag" and an all-blank title fails.
        val name = title.getOrDefault("").trim()
        val validation = validatePrice(price)
        // The price view shows its own result even when an earlier check fails.
        sellingPriceView.showValidationResult(validation, false, PRICE_MIN, PRICE_MAX)
        // The checks run in order: a photo (new listings only), then the title, then the price.
        // Only the first failure is shown.
        val error = when {
            editItemId == null && photos.isEmpty() -> getString(R.string.sell_error_photo)
            name.isEmpty() -> getString(R.string.sell_error_title)
            validation == ValidationResult.NO_PRICE -> getString(R.string.sell_error_price)
            // TOO_LOW and TOO_HIGH share one message that states both bounds in number format.
            validation != ValidationResult.VALIDATED ->
                getString(R.string.priceOutOfRangeWarning).format(PRICE_MIN.numberFormat(), PRICE_MAX.numberFormat())
            else -> null
        }
        if (error != null) {
            showErrorDialog(error)
            return null
        }
        return formItem(name)
    }

    /** What the form holds, checked or not, over what it started from. */
    private fun formItem(name: String): SellItem {
        // Base supplies what the form doesn't edit, such as photos. Condition and size fall back
        // to base while unselected, but colour, category and brand always take the form's value, 0
        // included. The floor is sent only while the switch is on, otherwise 0.
        return base.newBuilder().name(name).description(description.getOrDefault("")).price(price)
            .conditionId(condition.value?.condition?.id ?: base.conditionId)
            .sizeId(size.value?.size?.id ?: base.sizeId).colorId(colorId)
            .categoryId(categoryId).brandId(brandId)
            .metadataValueId(metadataValueId).shippingZipCode(zipCode.getOrDefault(""))
            .shippingPayerId(shippingItem.shippingPayerId).shippingMethodId(shippingItem.shippingMethodId).isShippingSoyo(shippingItem.isShippingSoyo)
            .shippingClassIds(shippingItem.shippingClassIds).shippingClassId(shippingItem.shippingClassId)
            .packageWeight(shippingItem.packageWeight).packageDimension(shippingItem.packageDimension)
            .isAutoPriceDrop(autoPriceDrop).minPriceForAutoPriceDrop(if (autoPriceDrop) autoPriceDropFloor() else 0).build()
    }

    /**
     * photos is copied first, so changes during the upload don't affect it. concatMapSingle
     * uploads one photo at a time in order, so the ids line up with the photos. Other schemes are
     * passed on as their URI string.
     */
    private fun uploadPhotos(): Single<List<String>> = Observable.fromIterable(ArrayList(photos))
        .concatMapSingle { uri ->
            if (uri.scheme != "file" && uri.scheme != "content") return@concatMapSingle Single.just(uri.toString())
            // The whole file is read into memory. If no stream opens, the error ends the upload
            // and send shows it.
            val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            photoApi.uploadTemporaryPhoto(PhotoUploadRequest.Builder().data(ByteArr(bytes)).build()).map { it.id }
        }.toList()

    private fun <T : Any> send(call: Single<T>, onDone: (T) -> Unit) {
        // Locks every action that could send a second time and shows progress. doFinally undoes
        // this after success, error or disposal.
        postButton.isEnabled = false
        updateButton.isEnabled = false
        updateButtonActionBar.isEnabled = false
        findViewById<View>(R.id.save_draft).isEnabled = false
        progressIndicator.visibility = View.VISIBLE
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                postButton.isEnabled = true
                updateButton.isEnabled = true
                updateButtonActionBar.isEnabled = true
                findViewById<View>(R.id.save_draft).isEnabled = true
                progressIndicator.visibility = View.GONE
            }
            .subscribe(onDone, ::showError)
            .addTo(disposables)
    }

    /** Fills the form with a listed item: its photos, selections, shipping and prices, sent back as they are unless changed. */
    private fun loadItem(id: String) {
        // toSellItem turns the response for this id into the form's SellItem.
        itemApi.get(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                listedItem = response.dataSet.items[id]
                listedDetail = response.dataSet.itemDetails[id]
                // The form is filled before the listed controls are shown.
                fill(toSellItem(response, id))
                showListedControls()
            }, ::showError)
            .addTo(disposables)
    }

    /** A listed item's own controls: activate or deactivate as its status allows, delete, and its promotion while on sale. */
    private fun showListedControls() {
        // Nothing shows until a listed item has been loaded.
        val status = listedItem?.status ?: return
        editAdditionalControl.visibility = View.VISIBLE
        // A stopped item shows activate; an on-sale item shows deactivate and its promotion; any
        // other status shows neither button.
        activateButton.visibility = if (status == Item.Status.STOP) View.VISIBLE else View.GONE
        deactivateButton.visibility = if (status == Item.Status.ON_SALE) View.VISIBLE else View.GONE
        promotionHeader.visibility = if (status == Item.Status.ON_SALE) View.VISIBLE else View.GONE
    }

    /**
     * The dialog gets the exception's message, which may be null.
     */
    private fun showError(error: Throwable) = showErrorDialog(error.message)

    /** The photo row: each photo taken (a tap previews it), then a tile that opens the camera while fewer than [MAX_PHOTOS]. */
    private inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // One extra cell for the add tile below the limit: 3 photos give 4 cells, while 12 give
        // 12.
        override fun getItemCount() = photos.size + if (photos.size < MAX_PHOTOS) 1 else 0

        // One view type serves both the photo cell and the add tile; onBindViewHolder decides
        // which it is.
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.view_sell_photo, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView.findViewById<android.widget.ImageView>(R.id.photo)
            val add = holder.itemView.findViewById<View>(R.id.add_photo)
            if (position < photos.size) {
                // A photo cell loads its URI centre-cropped and hides the add overlay.
                Glide.with(image).load(photos[position]).centerCrop().into(image)
                add.visibility = View.GONE
                // The position is read when the click happens, not when the cell was bound.
                holder.itemView.setOnClickListener { onPhotoClick(holder.bindingAdapterPosition) }
            } else {
                // Clearing stops a recycled cell from showing, or still loading, an old photo.
                Glide.with(image).clear(image)
                add.visibility = View.VISIBLE
                holder.itemView.setOnClickListener { onAddPhoto() }
            }
        }
    }

    /**
     * Starts the form from [item] (a listed item, a draft, an item like the one to sell): its photos, name, description,
     * price, category, brand, colour, condition, size, where it ships from, its shipping and its price drop.
     */
    private fun fill(item: SellItem) {
        // Both base and shippingItem restart from the item, so shipping picked earlier is dropped.
        base = item
        shippingItem = item
        title.set(item.name)
        description.set(item.description)
        zipCode.set(item.shippingZipCode)
        // Photos are replaced, not appended. A draft's or a listing's stored URLs go in as they
        // are.
        photos.clear()
        photos += item.photos.map(Uri::parse)
        photoAdapter.notifyDataSetChanged()
        // A price of 0 keeps whatever price the form had.
        if (item.price > 0) { price = item.price; sellingPriceView.setSellPrice(item.price) }
        categoryId = item.categoryId
        brandId = item.brandId
        colorId = item.colorId
        // An empty id is stored as null.
        metadataValueId = item.metadataValueId.ifEmpty { null }
        // When the item's drop is off, only the switch and toggle change; the floor and the
        // section's expansion stay as they were.
        setAutoPriceDrop(item.isAutoPriceDrop, item.minPriceForAutoPriceDrop)
        showShipping()
        // Uses the category just set, with the old field list kept if it is 0.
        loadCustomFields()
        // Labels and selections need master data. The cached result means this usually answers
        // without a new request.
        master.value.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ master -> showSelections(master, item) }, ::showError)
            .addTo(disposables)
    }

    private fun showSelections(master: MasterSet, item: SellItem) {
        // An id missing from master data gives an empty label. An unknown condition or size id
        // leaves the current selection as it is.
        selectionCategory.setSelectedLabel(master.itemCategories.firstOrNull { it.id == item.categoryId }?.name.orEmpty())
        selectionBrand.setSelectedLabel(master.itemBrands.firstOrNull { it.id == item.brandId }?.name.orEmpty())
        selectionColor.setSelectedLabel(master.itemColors.firstOrNull { it.id == item.colorId }?.name.orEmpty())
        master.itemConditions.firstOrNull { it.id == item.conditionId }?.let { condition.accept(ConditionSelection(it)) }
        master.itemSizes.firstOrNull { it.id == item.sizeId }?.let { size.accept(ItemSizeSelected(it)) }
    }

    /**
     * Filled from master data; until then classes show as "#id".
     */
    private var shippingClassNames: Map<Int, String> = emptyMap()

    /** The shipping section: how the item ships (its classes, or on the seller's own) and who pays. */
    private fun showShipping() {
        // Shipping counts as chosen when the flag is set or at least one class is present.
        val chosen = shippingItem.isShippingSoyo || shippingItem.shippingClassIds.isNotEmpty()
        shippingFee.setShippingFeeMethodLabelContent(object : ShippingFeeMethodLabel {
            override val isStandardLabelVisible = chosen
            override val isShippingLabelVisible = true
            override val isStandardChecked = chosen
            override val isBuyerPayVisible = false
            override val isResetSoyoVisible = false
            // Classes are joined with ", ", so class 3 named "Box" and an unnamed class 7 give
            // "Box, #7".
            override fun getTitle(resources: Resources): CharSequence = if (shippingItem.isShippingSoyo) getString(R.string.sell_shipping_soyo)
                else shippingItem.shippingClassIds.joinToString { shippingClassNames[it] ?: "#$it" }
            override fun getOptionDetail(resources: Resources): CharSequence = getString(if (chosen) R.string.sell_shipping_edit else R.string.sell_select)
            override fun reset() = Unit
        })
        // The payer comes from the stored value.
        shippingFee.setShippingPayer(ShippingPayer.Id.fromValue(shippingItem.shippingPayerId))
    }

    /** Smart pricing (from the price suggestion) and the auto price drop section keep one switch and one floor. */
    private fun setAutoPriceDrop(on: Boolean, floor: Int) {
        autoPriceDrop = on
        // Turning off changes only the switch and toggle, leaving the floor and expansion as they
        // were.
        autoPriceDropView.setToggleValue(on)
        if (on) {
            autoPriceDropView.setMinimumPrice(floor)
            autoPriceDropView.expandEasyPromote()
        }
    }

    /** The lowest price the auto price drop (and smart pricing) may reach, as its section shows it. */
    private fun autoPriceDropFloor() = com.lordemex.ramen.util.PriceFormatter.parsePrice(autoPriceDropView.priceInput.text)

    /** The auto price drop is offered for a price from the backend's lower bound; turning it on suggests its floor. */
    private fun showAutoPriceDrop() {
        // With a bound of 300, a price of 299 hides the section and 300 shows it.
        autoPriceDropSection.visibility = if (price >= priceDropBound) View.VISIBLE else View.GONE
        // While the drop is off and a price is set, the floor is price × ratio truncated: 999 ×
        // 0.7 gives 699.
        if (!autoPriceDrop && price > 0) autoPriceDropView.setMinimumPrice((price * floorRatio).toInt())
    }

    /**
     * Checking standard shipping opens the same flow as a tap on the shipping row.
     */
    override fun onStandardCheckClicked() = openShipping()

    override fun onShippingPayerSelected(payerId: ShippingPayer.Id) {
        // Only the payer changes; formItem sends it with the rest of the shipping.
        shippingItem = shippingItem.newBuilder().shippingPayerId(payerId.value).build()
    }

    /**
     * These ShippingFeeListener callbacks do nothing here.
     */
    override fun onLocalCheckClicked() = Unit
    override fun onLocalClickAreaClicked() = Unit
    override fun onLearnMoreLocalClicked(partner: LocalDeliveryPartner) = Unit
    override fun onBuyerPayMessageClicked() = Unit
    override fun onResetSoyoMessageClicked() = Unit
    /**
     * The help icon opens the selling help page.
     */
    override fun onHelpIconClicked() = onHelpCenter()
    override fun onSellerPayMessageClicked() = Unit

    /** A new listing offers the seller's drafts: a banner opens the drafts list; a draft opened from there fills the form. */
    private fun showDrafts() {
        val banner = findViewById<ExistingDraftsBannerView>(R.id.existing_drafts)
        banner.setListener(this)
        // draftId is set only when the screen is opened from the drafts list.
        val draftId = intent.getStringExtra(DRAFT_ID)
        // The draft matching draftId fills the form. The banner counts all drafts but shows only
        // when there are drafts and no draftId. Errors are shown only when a particular draft was
        // expected.
        draftApi.getDraft().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.draftItems.firstOrNull { it.draftItemId == draftId }?.let { fill(it.sellItem) }
                banner.setDraftItemCount(response.draftItems.size)
                banner.visibility = if (draftId == null && response.draftItems.isNotEmpty()) View.VISIBLE else View.GONE
            }, { if (draftId != null) showError(it) })
            .addTo(disposables)
    }

    /** Keeps the new listing's form, its photos uploaded, as a draft of the seller's, and closes. */
    fun onSaveDraft() {
        // The draft is saved unchecked: it needs no title, photo or price.
        val item = formItem(title.getOrDefault("").trim())
        // Uses the same upload as posting. The draft call's completion maps to Unit so that send
        // can run it, and the screen closes on success.
        send(uploadPhotos().flatMap { urls ->
            draftApi.addDraftItem(AddDraftItemRequest.with { draftItem(DraftItem.with { sellItem(item.newBuilder().photos(urls).build()) }) }).toSingleDefault(Unit)
        }) { finish() }
    }

    /**
     * Opens the drafts list; a draft picked there comes back through createIntentFromDraft.
     */
    override fun onExistingDraftsClicked() = startActivity(DraftActivity.createIntent(this))

    override fun onExistingDraftsClosed() {
        // Hides the banner only for this screen; the next new form loads it again.
        findViewById<View>(R.id.existing_drafts).visibility = View.GONE
    }

    companion object {
        /**
         * Prices are in whole units. The price suggestion and smart pricing receive them times
         * 100.
         */
        const val PRICE_MIN = 5
        const val PRICE_MAX = 2000
        /**
         * Caps the photo row and the camera count.
         */
        private const val MAX_PHOTOS = 12
        private const val EDIT_ITEM_ID = "editItemId"
        private const val LISTING_TEMPLATES = "listingTemplates"
        /**
         * onActivityResult tells answers apart by these codes, so each must differ from the others
         * and from SelectColorActivity.requestCode.
         */
        private val REQUEST_PHOTO = nextRequestCode()
        private val REQUEST_TITLE = nextRequestCode()
        private val REQUEST_CATEGORY = nextRequestCode()
        private val REQUEST_BRAND = nextRequestCode()
        private val REQUEST_PRICE = nextRequestCode()
        private val REQUEST_PREVIEW = nextRequestCode()
        private val REQUEST_RETAKE = nextRequestCode()
        private val REQUEST_EDIT_PHOTO = nextRequestCode()
        private val REQUEST_CUSTOM_FIELDS = nextRequestCode()
        private val REQUEST_SHIP_FROM = nextRequestCode()
        private val REQUEST_SHIPPING = nextRequestCode()
        private val REQUEST_DYNAMIC_SHIPPING = nextRequestCode()

        /** No price, a price out of [PRICE_MIN]..[PRICE_MAX], or a valid one. */
        @JvmStatic
        fun validatePrice(price: Int): ValidationResult = when {
            // 0 or below gives NO_PRICE, 4 gives TOO_LOW and 2001 gives TOO_HIGH; 5 and 2000 are
            // both valid.
            price <= 0 -> ValidationResult.NO_PRICE
            price < PRICE_MIN -> ValidationResult.TOO_LOW
            price > PRICE_MAX -> ValidationResult.TOO_HIGH
            else -> ValidationResult.VALIDATED
        }

        /**
         * An empty form for a new listing.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, SellActivity::class.java)

        /**
         * Opens edit mode: the item is loaded, and update, status and delete act on this id.
         */
        @JvmStatic
        fun createEditIntent(context: Context, itemId: String): Intent =
            createIntent(context).putExtra(EDIT_ITEM_ID, itemId)

        /** The sell screen opened from a screen's "sell one like this" button; [source] names that screen. */
        @JvmStatic
        fun createIntent(context: Context, source: String): Intent = createIntent(context).putExtra("source", source)

        /**
         * Intent keys read in onCreate and in showDrafts.
         */
        private const val SIMILAR_ITEM = "similarItem"
        private const val DRAFT_ID = "draftId"

        /** The form filled from the seller's draft [draftId], opened from the drafts list. */
        @JvmStatic
        fun createIntentFromDraft(context: Context, draftId: String): Intent = createIntent(context).putExtra(DRAFT_ID, draftId)

        /** The sell form filled from [sellItem], opened from an item's "sell one like this". */
        @JvmStatic
        fun createSimilarItemIntent(context: Context, sellItem: SellItem): Intent =
            createIntent(context).putExtra(SIMILAR_ITEM, sellItem)

        /** The sell form on the new lister's listings: it starts from the first one's item; once listed, the completion offers the others. */
        @JvmStatic
        fun createIntentWithListingTemplates(context: Context, templates: ArrayList<ListingTemplate>?): Intent =
            createIntent(context).apply {
                // Only the first template's item fills the form. All templates, the first
                // included, go under LISTING_TEMPLATES, and onClickPost drops the first.
                templates?.firstOrNull()?.let { putExtra(SIMILAR_ITEM, it.draftItem.sellItem) }
                // A null list is stored as empty, so the templates getter finds no templates.
                putParcelableArrayListExtra(LISTING_TEMPLATES, templates ?: ArrayList())
            }

        /** The form from an SKU's listings: their criteria and the SKU's metadata value. */
        fun createIntent(context: Context, criteria: com.lordemex.ramen.data.api.proto.SearchCriteria, elementId: String?): Intent =
            createIntent(context, "sku").putExtra("search_criteria", criteria).putExtra(SellTitleMetadataSuggestActivity.METADATA_VALUE_ID, elementId)

        /** The form filled with a trending search's keyword as the name, and its category and brand when given. */
        @JvmStatic
        fun newIntent(context: Context, name: String, categoryId: Int?, brandId: Int?): Intent =
            createSimilarItemIntent(context, SellItem.Builder().name(name).categoryId(categoryId ?: 0).brandId(brandId ?: 0).build())

        /** The sell form for one like a waited item (the waitlist's "List it"): its name, category and brand. */
        @JvmStatic
        fun createListItIntent(context: Context, itemId: String, name: String, categoryId: Int, brandId: Int): Intent =
            createSimilarItemIntent(context, SellItem.Builder().name(name).categoryId(categoryId).brandId(brandId).build())
    }
}
