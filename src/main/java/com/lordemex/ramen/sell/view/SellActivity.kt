package com.lordemex.ramen.sell.view

import com.lordemex.ramen.newllister.ListingTemplate
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordemex.dashi.data.api.DraftApi
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.dashi.data.api.PhotoApi
import com.lordemex.dashi.data.api.SuggestApi
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.camerax.CameraXActivity
import com.lordemex.ramen.data.api.proto.AddDraftItemRequest
import com.lordemex.ramen.data.api.proto.DraftItem
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemColor
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.PhotoUploadRequest
import com.lordemex.ramen.data.api.proto.PriceSuggestionCriteria
import com.lordemex.ramen.data.api.proto.PriceSuggestionRequest
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.UpdateItemRequest
import com.lordemex.ramen.rx.CurrentValueRelay
import com.lordemex.ramen.rx.ObservableValue
import com.lordemex.ramen.select.SelectBrandActivity
import com.lordemex.ramen.select.SelectCategoryActivity
import com.lordemex.ramen.select.color.SelectColorActivity
import com.lordemex.ramen.sell.metadatasuggest.SellTitleMetadataSuggestActivity
import com.lordemex.ramen.sell.pricesuggest.PriceSuggestActivity
import pricesuggest.SmartPricingDisplayModel
import com.lordemex.ramen.sell.drafts.DraftActivity
import com.lordemex.ramen.sell.drafts.ExistingDraftsBannerView
import draftviews.ExistingDraftsListener
import com.lordemex.ramen.sell.event.ItemSizeSelected
import com.lordemex.ramen.sell.model.ConditionSelection
import eg.ValidationResult
import gi.numberFormat
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import jp.co.panpanini.ByteArr
import org.koin.android.ext.android.inject

/**
 * The sell form: photos, title, description, condition and price (with the pickers' choices), checked before
 * it is sent. A new item is listed with ItemApi.sell and the completion screen opens; an item opened with
 * [createEditIntent] is loaded and saved with ItemApi.update. Fields and handlers are those that
 * SellActivity_ViewBinding names.
 */
class SellActivity : BaseActivity(), ExistingDraftsListener {
    override val name = "Sell"

    lateinit var photoList: RecyclerView
    lateinit var itemName: CountedTextInputView
    lateinit var itemDescription: SellDescriptionView
    lateinit var selectionCategory: SelectionSearchView
    lateinit var selectionBrand: SelectionSearchView
    lateinit var selectionColor: SelectionSearchView
    lateinit var selectorSize: HorizontalSelectorView
    lateinit var selectorCondition: HorizontalSelectorView
    lateinit var shipFrom: ShipFromInputView
    lateinit var sellingPriceView: SellingPriceView
    lateinit var postButton: TextView
    lateinit var updateButton: TextView
    lateinit var progressIndicator: View

    private val itemApi: ItemApi by inject()
    private val photoApi: PhotoApi by inject()
    private val masterApi: MasterApi by inject()
    private val draftApi: DraftApi by inject()
    private val suggestApi: SuggestApi by inject()

    private val title = ObservableValue("")
    private val description = ObservableValue("")
    private val zipCode = ObservableValue("")
    private val condition = CurrentValueRelay.create<ConditionSelection>().apply { value = ConditionSelection(null) }
    private val size = CurrentValueRelay.create<ItemSizeSelected>().apply { value = ItemSizeSelected(null) }
    private val photos = ArrayList<Uri>()
    private val photoAdapter = PhotoAdapter()
    private var price = 0
    private var color: ItemColor? = null
    private var category: ItemCategory? = null
    private var brand: ItemBrand? = null
    private var metadataValueId: String? = null
    private var listed: ItemDetail? = null
    private val disposables = CompositeDisposable()

    private val editItemId: String? get() = intent.getStringExtra(EDIT_ITEM_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell)
        bindViews()
        photoList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        photoList.adapter = photoAdapter
        itemName.bind(title).addTo(disposables)
        itemDescription.bind(description).addTo(disposables)
        shipFrom.bind(zipCode).addTo(disposables)
        sellingPriceView.observePrice().subscribe { price = it }.addTo(disposables)
        sellingPriceView.observePriceInputAreaClicks().subscribe { openPriceSuggestion() }.addTo(disposables)
        val conditions = HorizontalSelectorItemConditionAdapter()
        selectorCondition.setTitle(getString(R.string.sell_condition))
        selectorCondition.setAdapter(conditions)
        conditions.bindSelection(condition).addTo(disposables)
        val sizes = HorizontalSelectorItemSizeAdapter()
        selectorSize.setTitle(getString(R.string.sell_size))
        selectorSize.setAdapter(sizes)
        sizes.bindSelection(size).addTo(disposables)
        masterApi.get(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                conditions.setConditions(it.masterSet.itemConditions)
                conditions.notifyDataSetChanged()
                sizes.setSizes(it.masterSet.itemSizes)
                sizes.notifyDataSetChanged()
            }, ::showError)
            .addTo(disposables)
        itemName.observeTouches().subscribe {
            startActivityForResult(SellTitleMetadataSuggestActivity.createIntent(this, title.get(), null), REQUEST_TITLE)
        }.addTo(disposables)
        selectionCategory.selectionSubject.subscribe {
            startActivityForResult(SelectCategoryActivity.createIntent(this, title.getOrDefault(""), editItemId, null), REQUEST_CATEGORY)
        }.addTo(disposables)
        selectionBrand.selectionSubject.subscribe {
            startActivityForResult(SelectBrandActivity.createIntent(this, title.getOrDefault(""), category?.id ?: 0, editItemId, null), REQUEST_BRAND)
        }.addTo(disposables)
        selectionColor.selectionSubject.subscribe {
            startActivityForResult(SelectColorActivity.createIntent(this, null, editItemId, color), SelectColorActivity.requestCode)
        }.addTo(disposables)
        val editing = editItemId != null
        postButton.visibility = if (editing) View.GONE else View.VISIBLE
        updateButton.visibility = if (editing) View.VISIBLE else View.GONE
        editItemId?.let(::loadItem)
        (intent.getSerializableExtra(SIMILAR_ITEM) as? SellItem)?.let(::fillSimilar)
        findViewById<View>(R.id.save_draft).visibility = if (editing) View.GONE else View.VISIBLE
        if (!editing) showDrafts()
    }

    /** What SellActivity_ViewBinding binds, for the views this form shows. */
    private fun bindViews() {
        photoList = findViewById(R.id.photo_list)
        itemName = findViewById(R.id.item_name)
        itemDescription = findViewById(R.id.item_description)
        selectionCategory = findViewById(R.id.selection_category)
        selectionBrand = findViewById(R.id.selection_brand)
        selectionColor = findViewById(R.id.selection_color)
        selectorSize = findViewById(R.id.selector_size)
        selectorCondition = findViewById(R.id.selector_condition)
        shipFrom = findViewById(R.id.ship_from)
        sellingPriceView = findViewById(R.id.price)
        postButton = findViewById(R.id.post_button)
        updateButton = findViewById(R.id.update_button)
        progressIndicator = findViewById(R.id.progress_indicator)
        postButton.setOnClickListener { onClickPost() }
        updateButton.setOnClickListener { onClickUpdate() }
        findViewById<View>(R.id.back).setOnClickListener { onBack() }
        findViewById<View>(R.id.save_draft).setOnClickListener { onSaveDraft() }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    fun onClickPost() {
        val item = validItem() ?: return
        send(uploadPhotos().flatMap { urls ->
            itemApi.sell(SellItemRequest.Builder().item(item.newBuilder().photos(urls).build()).build())
        }.map { it.id }) { id ->
            startActivity(ListingCompleteActivity.createIntent(this, id, item.name))
            finish()
        }
    }

    fun onClickUpdate() {
        val id = editItemId ?: return
        val item = validItem() ?: return
        val update = UpdateItemRequest.Builder().item(item.newBuilder().photos(listed?.photoUrls).build()).build()
        send(itemApi.update(id, update).toSingleDefault(id)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun onBack() = onBackPressed()

    /** Opens the camera for the next photo. */
    fun onAddPhoto() {
        startActivityForResult(CameraXActivity.newIntent(this, MAX_PHOTOS - photos.size, photos.size, null), REQUEST_PHOTO)
    }

    /** Asks the backend for the price of items like the form's and opens the price suggestion with it (prices there in cents). */
    private fun openPriceSuggestion() {
        val item = formItem(title.getOrDefault("").trim())
        val criteria = PriceSuggestionCriteria.Builder().name(item.name).categoryId(item.categoryId).brandId(item.brandId).conditionId(item.conditionId).build()
        suggestApi.suggestPrice(PriceSuggestionRequest.Builder().criteria(criteria).build())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val suggestion = response.suggestion
                // smart pricing is offered above the suggested range, its floor within the form's price range
                val smartPricing = SmartPricingDisplayModel(price * 100, suggestion.predictedValueMax, false,
                    PRICE_MIN * 100, PRICE_MAX * 100, PRICE_MAX * 100, 0.8, item.minPriceForAutoPriceDrop)
                val similar = SearchCriteria.Builder().categoryId(listOfNotNull(category?.id)).brandId(listOfNotNull(brand?.id)).build()
                startActivityForResult(PriceSuggestActivity.createIntent(this, similar, suggestion, photos.firstOrNull() ?: Uri.EMPTY,
                    price * 100, smartPricing, item, "", editItemId != null), REQUEST_PRICE)
            }, ::showError)
            .addTo(disposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PRICE && resultCode == Activity.RESULT_OK && data != null) {
            price = data.getIntExtra("result_price", 0) / 100
            sellingPriceView.setSellPrice(price)
        }
        if (requestCode == REQUEST_PHOTO && resultCode == CameraXActivity.RESULT_CODE) {
            data?.getParcelableArrayListExtra<Uri>(CameraXActivity.URI_LIST)?.let { photos += it.take(MAX_PHOTOS - photos.size) }
            photoAdapter.notifyDataSetChanged()
        }
        if (requestCode == REQUEST_TITLE && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra(SellTitleMetadataSuggestActivity.METADATA_SUGGESTED_TITLE)?.let(title::set)
            metadataValueId = data.getStringExtra(SellTitleMetadataSuggestActivity.METADATA_VALUE_ID)
        }
        if (requestCode == REQUEST_CATEGORY && resultCode == SelectCategoryActivity.resultCode) {
            category = data?.getSerializableExtra("category") as? ItemCategory
            selectionCategory.setSelectedLabel(category?.name.orEmpty())
        }
        if (requestCode == REQUEST_BRAND && resultCode == SelectBrandActivity.RESULT_BRAND_SELECTED) {
            brand = data?.getSerializableExtra("brand") as? ItemBrand
            selectionBrand.setSelectedLabel(brand?.name.orEmpty())
        }
        if (requestCode == SelectColorActivity.requestCode && resultCode == Activity.RESULT_OK) {
            color = data?.getSerializableExtra(SelectColorActivity.colorKey) as? ItemColor
            selectionColor.setSelectedLabel(color?.name.orEmpty())
        }
    }

    /** The form as a SellItem, or null after showing why it can't be sent. */
    private fun validItem(): SellItem? {
        val name = title.getOrDefault("").trim()
        val validation = validatePrice(price)
        sellingPriceView.showValidationResult(validation, false, PRICE_MIN, PRICE_MAX)
        val error = when {
            editItemId == null && photos.isEmpty() -> getString(R.string.sell_error_photo)
            name.isEmpty() -> getString(R.string.sell_error_title)
            validation == ValidationResult.NO_PRICE -> getString(R.string.sell_error_price)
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

    /** What the form holds, checked or not. */
    private fun formItem(name: String): SellItem {
        return SellItem.Builder().name(name).description(description.getOrDefault("")).price(price)
            .conditionId(condition.value?.condition?.id ?: listed?.conditionId)
            .sizeId(size.value?.size?.id ?: listed?.sizeId).colorId(color?.id ?: listed?.colorId)
            .categoryId(category?.id).brandId(brand?.id ?: listed?.brandId)
            .metadataValueId(metadataValueId).shippingZipCode(zipCode.getOrDefault("")).build()
    }

    private fun uploadPhotos(): Single<List<String>> = Observable.fromIterable(ArrayList(photos))
        .concatMapSingle { uri ->
            val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            photoApi.uploadTemporaryPhoto(PhotoUploadRequest.Builder().data(ByteArr(bytes)).build()).map { it.id }
        }.toList()

    private fun <T : Any> send(call: Single<T>, onDone: (T) -> Unit) {
        postButton.isEnabled = false
        updateButton.isEnabled = false
        progressIndicator.visibility = View.VISIBLE
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                postButton.isEnabled = true
                updateButton.isEnabled = true
                progressIndicator.visibility = View.GONE
            }
            .subscribe(onDone, ::showError)
            .addTo(disposables)
    }

    /** Fills the form with a listed item; its photos, and its condition, size and colour unless changed, stay. */
    private fun loadItem(id: String) {
        itemApi.get(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.dataSet.items[id]?.let { item ->
                    title.set(item.name)
                    sellingPriceView.setSellPrice(item.price)
                    price = item.price
                }
                response.dataSet.itemDetails[id]?.let { detail ->
                    description.set(detail.description)
                    listed = detail
                }
            }, ::showError)
            .addTo(disposables)
    }

    private fun showError(error: Throwable) = showErrorDialog(error.message)

    /** The photo row: each photo taken, then a tile that opens the camera while fewer than [MAX_PHOTOS]. */
    private inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = photos.size + if (photos.size < MAX_PHOTOS) 1 else 0

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.view_sell_photo, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView.findViewById<android.widget.ImageView>(R.id.photo)
            val add = holder.itemView.findViewById<View>(R.id.add_photo)
            if (position < photos.size) {
                Glide.with(image).load(photos[position]).centerCrop().into(image)
                add.visibility = View.GONE
                holder.itemView.setOnClickListener(null)
            } else {
                Glide.with(image).clear(image)
                add.visibility = View.VISIBLE
                holder.itemView.setOnClickListener { onAddPhoto() }
            }
        }
    }

    /** Starts the form from an item like the one to sell: its name, description and price. */
    private fun fillSimilar(item: SellItem) {
        title.set(item.name.orEmpty())
        description.set(item.description.orEmpty())
        item.price?.let { sellingPriceView.setSellPrice(it); price = it }
    }

    /** A new listing offers the seller's drafts: a banner opens the drafts list; a draft opened from there fills the form. */
    private fun showDrafts() {
        val banner = findViewById<ExistingDraftsBannerView>(R.id.existing_drafts)
        banner.setListener(this)
        val draftId = intent.getStringExtra(DRAFT_ID)
        draftApi.getDraft().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.draftItems.firstOrNull { it.draftItemId == draftId }?.let { fillSimilar(it.sellItem) }
                banner.setDraftItemCount(response.draftItems.size)
                banner.visibility = if (draftId == null && response.draftItems.isNotEmpty()) View.VISIBLE else View.GONE
            }, { if (draftId != null) showError(it) })
            .addTo(disposables)
    }

    /** Keeps the new listing's form, its photos uploaded, as a draft of the seller's, and closes. */
    fun onSaveDraft() {
        val item = formItem(title.getOrDefault("").trim())
        send(uploadPhotos().flatMap { urls ->
            draftApi.addDraftItem(AddDraftItemRequest.with { draftItem(DraftItem.with { sellItem(item.newBuilder().photos(urls).build()) }) }).toSingleDefault(Unit)
        }) { finish() }
    }

    override fun onExistingDraftsClicked() = startActivity(DraftActivity.createIntent(this))

    override fun onExistingDraftsClosed() {
        findViewById<View>(R.id.existing_drafts).visibility = View.GONE
    }

    companion object {
        const val PRICE_MIN = 5
        const val PRICE_MAX = 2000
        private const val MAX_PHOTOS = 12
        private const val EDIT_ITEM_ID = "editItemId"
        private val REQUEST_PHOTO = nextRequestCode()
        private val REQUEST_TITLE = nextRequestCode()
        private val REQUEST_CATEGORY = nextRequestCode()
        private val REQUEST_BRAND = nextRequestCode()
        private val REQUEST_PRICE = nextRequestCode()

        /** No price, a price out of [PRICE_MIN]..[PRICE_MAX], or a valid one. */
        @JvmStatic
        fun validatePrice(price: Int): ValidationResult = when {
            price <= 0 -> ValidationResult.NO_PRICE
            price < PRICE_MIN -> ValidationResult.TOO_LOW
            price > PRICE_MAX -> ValidationResult.TOO_HIGH
            else -> ValidationResult.VALIDATED
        }

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, SellActivity::class.java)

        @JvmStatic
        fun createEditIntent(context: Context, itemId: String): Intent =
            createIntent(context).putExtra(EDIT_ITEM_ID, itemId)

        /** The sell screen opened from a screen's "sell one like this" button; [source] names that screen. */
        @JvmStatic
        fun createIntent(context: Context, source: String): Intent = createIntent(context).putExtra("source", source)

        private const val SIMILAR_ITEM = "similarItem"
        private const val DRAFT_ID = "draftId"

        /** The form filled from the seller's draft [draftId], opened from the drafts list. */
        @JvmStatic
        fun createIntentFromDraft(context: Context, draftId: String): Intent = createIntent(context).putExtra(DRAFT_ID, draftId)

        /** The sell form filled from [sellItem], opened from an item's "sell one like this". */
        @JvmStatic
        fun createSimilarItemIntent(context: Context, sellItem: SellItem): Intent =
            createIntent(context).putExtra(SIMILAR_ITEM, sellItem)

        /** The sell form opened to keep on selling the new lister's listings: it starts from the first one's item. */
        @JvmStatic
        fun createIntentWithListingTemplates(context: Context, templates: ArrayList<ListingTemplate>?): Intent =
            createIntent(context).apply { templates?.firstOrNull()?.let { putExtra(SIMILAR_ITEM, it.draftItem.sellItem) } }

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
