/*
 * Defines the home timeline's rows as Epoxy models. TimelineModel is the shared base: its id
 * overloads return the concrete model so id(...) chains with subclass setters, and each row spans
 * the full grid width. Each subclass stores content and listeners through chaining setters and
 * copies them onto its view in bind. Several reset padding, adapters or listeners in unbind
 * because Epoxy reuses views. TitledRowModel and CtaListModel handle the common
 * title-over-horizontal-list layout (model_home_row); CtaListModel subclasses build their adapter
 * on each bind.
 */
package homecomponents

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Balance
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.data.api.proto.HomeBannerContent
import com.lordemex.ramen.data.api.proto.HomeBrandListContent
import com.lordemex.ramen.data.api.proto.HomeCategoryListContent
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.HomeMultiBannerContent
import com.lordemex.ramen.data.api.proto.HomeOfferWaitingContent
import com.lordemex.ramen.data.api.proto.HomeTab
import com.lordemex.ramen.data.api.proto.HomePopularItemAveragePriceContent
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.HomeSellItemGroup
import com.lordemex.ramen.data.api.proto.HomeSellerInstructionContent
import com.lordemex.ramen.data.api.proto.HomeTipsContent
import com.lordemex.ramen.data.api.proto.HomeTopDeals
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.home.OfferNotificationView
import com.lordemex.ramen.home.PopularItemAveragePriceController
import com.lordemex.ramen.home.PromoteBalanceContentView
import com.lordemex.ramen.home.SearchFocusedHomeView
import com.lordemex.ramen.home.SellItemListComponentAdapter
import com.lordemex.ramen.home.ShopByBrandsComponentAdapter
import com.lordemex.ramen.home.SmallCategoryAdapter
import com.lordemex.ramen.home.TimelineTabContent
import com.lordemex.ramen.home.TopDealsController
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.home.TipsComponentAdapter
import com.lordemex.ramen.home.UserBalanceComponentAdapter
import com.lordemex.ramen.view.BannerView
import com.lordemex.ramen.view.BuyerGuaranteeView
import com.lordemex.ramen.view.FeatureBannerView
import com.lordemex.ramen.view.PopularBrandsComponentView
import com.lordemex.ramen.view.SellBuyHomeSellInstructionView
import com.lordemex.ramen.view.SellerInstructionView
import com.lordemex.ramen.view.UserBalanceView
import com.lordemex.ramen.view.UserGuaranteeView
import offer.OfferNotificationClickListener

// The home timeline's rows (HomeTimelineAdapter), each a plain Epoxy model on the home's cell view.

/** A home timeline row whose id setters return the model itself, so that the adapter's setters chain after them. */
abstract class TimelineModel<V : View, M : TimelineModel<V, M>> : EpoxyModel<V>() {
    /**
     * The cast holds because each subclass names itself as M.
     */
    @Suppress("UNCHECKED_CAST")
    private fun self() = this as M

    /**
     * Sets the id through EpoxyModel, then returns the concrete model instead of the base type.
     */
    override fun id(id: CharSequence?): M = self().also { super.id(id) }

    override fun id(vararg ids: Number?): M = self().also { super.id(*ids) }

    /** A row spans the timeline's whole width (its grid holds only item cells side by side). */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}

/** A single banner: its picture at the banner's aspect ratio, title and description. */
class BannerModel : TimelineModel<BannerView, BannerModel>() {
    private var banner = HomeBannerContent()

    fun banner(banner: HomeBannerContent) = apply { this.banner = banner }

    override fun getDefaultLayout() = R.layout.model_home_banner

    override fun bind(view: BannerView) {
        view.loadImage(banner.imageUrl)
        // The aspect ratio is applied only when both sizes are positive; a banner with height 0
        // keeps the layout's own proportions.
        if (banner.width > 0 && banner.height > 0) view.setAspectRatio(banner.width, banner.height)
        view.setTitle(banner.title)
        view.setDescription(banner.description)
    }
}

/** The buyer protection row; a tap opens its article. */
class BuyerGuaranteeModel : TimelineModel<BuyerGuaranteeView, BuyerGuaranteeModel>() {
    private var clickListener: () -> Unit = {}

    fun clickListener(listener: () -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_buyer_guarantee

    /**
     * A tap anywhere on the row calls the current listener.
     */
    override fun bind(view: BuyerGuaranteeView) = view.setOnClickListener { clickListener() }
}

/** The seller payment guarantee row; a tap opens its article. */
class SellerGuaranteeModel : TimelineModel<UserGuaranteeView, SellerGuaranteeModel>() {
    private var clickListener: () -> Unit = {}

    fun clickListener(listener: () -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_seller_guarantee

    override fun bind(view: UserGuaranteeView) {
        // The title and description are fixed strings rather than backend content.
        view.setTitle(view.resources.getString(R.string.home_seller_guarantee_title))
        view.setDescription(view.resources.getString(R.string.home_seller_guarantee_description))
        view.setOnClickListener { clickListener() }
    }
}

/** A titled list of searched keywords (popular brands, top searches), each a search, with a "more" link and the "search all brands" line. */
class PopularBrandsModel : TimelineModel<PopularBrandsComponentView, PopularBrandsModel>() {
    private var keywords = listOf<HomeSearchKeywordItem>()
    private var title = ""
    private var startMargin = 0
    private var showMoreButton = true
    private var moreClickListener: () -> Unit = {}
    private var itemClickListener: ((SearchCriteria, String) -> Unit)? = null
    private var searchClickListener: () -> Unit = {}

    fun keywords(keywords: List<HomeSearchKeywordItem>) = apply { this.keywords = keywords }
    fun title(title: String) = apply { this.title = title }
    fun startMargin(margin: Int) = apply { startMargin = margin }
    fun moreClickListener(listener: () -> Unit) = apply { moreClickListener = listener }
    fun itemClickListener(listener: (SearchCriteria, String) -> Unit) = apply { itemClickListener = listener }
    fun showMoreButton(show: Boolean) = apply { showMoreButton = show }
    fun searchClickListener(listener: () -> Unit) = apply { searchClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_popular_brands

    override fun bind(view: PopularBrandsComponentView) {
        // Only the start padding is replaced; top, end and bottom keep their current values.
        view.setPaddingRelative(startMargin, view.paddingTop, view.paddingEnd, view.paddingBottom)
        view.setTitle(title)
        view.more.visibility = if (showMoreButton) View.VISIBLE else View.GONE
        view.setMoreButtonListener(moreClickListener)
        view.setSearchButtonListener(searchClickListener)
        // The click listener may still be null if none was set; it is passed on as is.
        view.setItems(keywords, itemClickListener)
    }
}

/** The search-focused banner; a tap on its search box opens the search. */
class SearchFocusModel : TimelineModel<SearchFocusedHomeView, SearchFocusModel>() {
    private var clickListener: () -> Unit = {}

    fun clickListener(listener: () -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.view_search_focused_home

    /**
     * Creates the view in code rather than inflating the default layout.
     */
    override fun buildView(parent: ViewGroup) = SearchFocusedHomeView(parent.context)

    override fun bind(view: SearchFocusedHomeView) = view.setSearchBoxClickListener(clickListener)
}

/** The user's balance that can pay for promotions. */
class PromoteBalanceModel : TimelineModel<PromoteBalanceContentView, PromoteBalanceModel>() {
    private var balance = Balance()

    fun balance(balance: Balance) = apply { this.balance = balance }

    override fun getDefaultLayout() = R.layout.model_home_promote_balance

    override fun bind(view: PromoteBalanceContentView) = view.setAvailableBalance(balance)
}

/** The seller instructions' three cells with the section's title; a cell's tap hands on its link. */
class SellerInstructionModel : TimelineModel<SellerInstructionView, SellerInstructionModel>() {
    private var title = ""
    private var content = HomeSellerInstructionContent()
    private var linkClickListener: (String) -> Unit = {}

    fun title(title: String) = apply { this.title = title }
    fun content(content: HomeSellerInstructionContent) = apply { this.content = content }
    fun linkClickListener(listener: (String) -> Unit) = apply { linkClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_seller_instruction

    override fun bind(view: SellerInstructionView) {
        view.title.text = title
        // Every cell's tap hands its link string to linkClickListener.
        view.clickedInstruction = linkClickListener
        view.setInstructions(content.items)
    }
}

/** The sell-buy home's instructions: three cells of picture, title and text; a cell's tap hands on its link. */
class SellerInstructionTextModel : TimelineModel<SellBuyHomeSellInstructionView, SellerInstructionTextModel>() {
    private var content = HomeSellerInstructionContent()
    private var linkClickListener: (String) -> Unit = {}

    fun content(content: HomeSellerInstructionContent) = apply { this.content = content }
    fun linkClickListener(listener: (String) -> Unit) = apply { linkClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_sell_instruction_text

    override fun bind(view: SellBuyHomeSellInstructionView) {
        view.clickedInstruction = linkClickListener
        view.setInstructions(content.items)
    }
}

/** A line of text from the backend. */
class MessageModel : TimelineModel<TextView, MessageModel>() {
    private var text = ""

    fun text(text: String) = apply { this.text = text }

    override fun getDefaultLayout() = R.layout.model_home_message

    override fun bind(view: TextView) {
        view.text = text
    }
}

/** The user's balances, a page each (UserBalanceView). */
class UserBalanceModel : TimelineModel<UserBalanceView, UserBalanceModel>() {
    /**
     * Must be set before bind, or the lateinit access throws.
     */
    private lateinit var adapter: UserBalanceComponentAdapter

    fun adapter(adapter: UserBalanceComponentAdapter) = apply { this.adapter = adapter }

    override fun getDefaultLayout() = R.layout.model_home_user_balance

    override fun bind(view: UserBalanceView) = view.setAdapter(adapter)

    /**
     * Detaches the adapter when Epoxy releases the view.
     */
    override fun unbind(view: UserBalanceView) = view.clearAdapter()
}

/** The tips' title over a row of tip cards, a page at a time; a card's tap hands on its title, link and place. */
class TipsModel : TimelineModel<View, TipsModel>() {
    /**
     * Optional; without it the row scrolls freely.
     */
    private var snapHelper: SnapHelper? = null
    private var title = ""
    private var bottomMargin = 0
    private var content = HomeTipsContent()
    private var itemClickListener: (String, String, Int) -> Unit = { _, _, _ -> }

    fun snapHelper(snapHelper: SnapHelper) = apply { this.snapHelper = snapHelper }
    fun title(title: String) = apply { this.title = title }
    fun bottomMargin(dp: Int) = apply { bottomMargin = dp }
    fun content(content: HomeTipsContent) = apply { this.content = content }
    fun itemClickListener(listener: (String, String, Int) -> Unit) = apply { itemClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_row

    override fun bind(view: View) {
        // Converts dp to pixels; for example, 16 dp at density 2.0 gives 32 px, and the fraction
        // is truncated.
        view.setPadding(0, 0, 0, (bottomMargin * view.resources.displayMetrics.density).toInt())
        view.findViewById<TextView>(R.id.title).text = title
        val list = view.findViewById<RecyclerView>(R.id.list)
        val tips = content.homeTips
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        // A new adapter is built on every bind. A tap is matched back to its tip by title, so with
        // duplicate titles the first match's link and index are passed on.
        list.adapter = TipsComponentAdapter(tips) { tipTitle ->
            val index = tips.indexOfFirst { it.title == tipTitle }
            itemClickListener(tipTitle, tips[index].link, index)
        }
        // The helper is detached from any earlier list and the fling listener cleared first,
        // because attachToRecyclerView throws when the list already has a fling listener.
        snapHelper?.attachToRecyclerView(null)
        list.onFlingListener = null
        snapHelper?.attachToRecyclerView(list)
    }

    /**
     * Removes the bottom spacing added in bind before the view is reused.
     */
    override fun unbind(view: View) = view.setPadding(0, 0, 0, 0)
}

/** The popular items' title over a row of their columns with the average prices (PopularItemAveragePriceController); a cell's tap is its search. */
class PopularItemAveragePriceModel : TimelineModel<View, PopularItemAveragePriceModel>() {
    private var content = HomePopularItemAveragePriceContent()
    private var startMargin = 0
    private var itemClickListener: (SearchCriteria, String) -> Unit = { _, _ -> }

    fun content(content: HomePopularItemAveragePriceContent) = apply { this.content = content }
    fun startMargin(margin: Int) = apply { startMargin = margin }
    fun itemClickListener(listener: (SearchCriteria, String) -> Unit) = apply { itemClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_row

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = content.title
        val list = view.findViewById<RecyclerView>(R.id.list)
        // Only the list gets the start padding, so the title stays aligned with the row.
        list.setPaddingRelative(startMargin, 0, 0, 0)
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        // A new controller and adapter are created on every bind, then filled with the content's
        // items.
        val controller = PopularItemAveragePriceController(itemClickListener)
        list.adapter = controller.adapter
        controller.setItems(content.items)
    }

    /**
     * Resets the list's padding set in bind.
     */
    override fun unbind(view: View) = view.findViewById<RecyclerView>(R.id.list).setPaddingRelative(0, 0, 0, 0)
}

/** The featured banners: the multi-banner's title over its row of banner pages (the adapter's). */
class FeaturedBannerModel : TimelineModel<FeatureBannerView, FeaturedBannerModel>() {
    /**
     * Must be set before bind; the unchecked cast lets any adapter type be stored.
     */
    private lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private var multiBanner = HomeMultiBannerContent()

    @Suppress("UNCHECKED_CAST")
    fun adapter(adapter: RecyclerView.Adapter<*>) = apply { this.adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder> }
    fun multiBanner(multiBanner: HomeMultiBannerContent) = apply { this.multiBanner = multiBanner }

    override fun getDefaultLayout() = R.layout.model_home_featured_banner

    override fun bind(view: FeatureBannerView) {
        view.setTitle(multiBanner.title)
        // The multi-banner's content other than its title is not read here.
        view.setAdapter(adapter, null)
    }

    override fun unbind(view: FeatureBannerView) = view.clearAdapter()
}

/** A title over a horizontal row that the given adapter fills (the what-to-sell carousels). */
abstract class TitledRowModel<M : TitledRowModel<M>> : TimelineModel<View, M>() {
    /**
     * A null adapter leaves the list empty.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    private var title = ""

    @Suppress("UNCHECKED_CAST")
    fun adapter(adapter: RecyclerView.Adapter<*>): M = apply { this.adapter = adapter } as M

    @Suppress("UNCHECKED_CAST")
    fun title(title: String): M = apply { this.title = title } as M

    override fun getDefaultLayout() = R.layout.model_home_row

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        // The same adapter instance is attached again on every bind.
        list.adapter = adapter
    }
}

/** The home tab's "wondering what to sell" carousel of item cells. */
class SellItemsWonderingModel : TitledRowModel<SellItemsWonderingModel>()

/** The sell-buy home's "wondering what to sell" carousel, two suggestions a column. */
class WonderingWhatToSellModel : TitledRowModel<WonderingWhatToSellModel>()

/** The user's listings: the title with "see all" over the row of listings (the adapter's). */
class YourListingsModel : TitledRowModel<YourListingsModel>() {
    private var seeAllClickListener: () -> Unit = {}
    private var visibilityChangedListener: (View, Float, Float, Int, Int) -> Unit = { _, _, _, _, _ -> }

    fun seeAllClickListener(listener: () -> Unit) = apply { seeAllClickListener = listener }
    fun visibilityChangedListener(listener: (View, Float, Float, Int, Int) -> Unit) = apply { visibilityChangedListener = listener }

    /**
     * The title gets the "see all" action in this row.
     */
    override fun bind(view: View) {
        super.bind(view)
        view.findViewById<TextView>(R.id.title).setOnClickListener { seeAllClickListener() }
    }

    /**
     * Clears the title's listener so a reused row does not keep it.
     */
    override fun unbind(view: View) = view.findViewById<TextView>(R.id.title).setOnClickListener(null)

    /**
     * Forwards visibility changes with the inner list in place of the whole row.
     */
    override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float, visibleHeight: Int, visibleWidth: Int, view: View) =
        visibilityChangedListener(view.findViewById(R.id.list), percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth)
}

/** A list's title and its call to action ("see all") over a row of its cells, with space below. */
abstract class CtaListModel<M : CtaListModel<M>> : TimelineModel<View, M>() {
    protected var title = ""
    protected var bottomMargin = 0
    protected var ctaText = ""
    protected var ctaClickListener: () -> Unit = {}
    /**
     * Must be set before bind for the category and brand lists, whose adapters read it;
     * SellItemListModel's adapter does not.
     */
    protected lateinit var masterData: MasterData

    @Suppress("UNCHECKED_CAST")
    private fun set(block: () -> Unit): M = apply { block() } as M

    fun title(title: String) = set { this.title = title }
    fun bottomMargin(dp: Int) = set { bottomMargin = dp }
    fun ctaText(text: String) = set { ctaText = text }
    fun ctaClickListener(listener: () -> Unit) = set { ctaClickListener = listener }
    fun masterData(masterData: MasterData) = set { this.masterData = masterData }

    override fun getDefaultLayout() = R.layout.model_home_row

    /**
     * Called on every bind with the row's context, so each bind gets a fresh adapter.
     */
    protected abstract fun adapter(context: Context): RecyclerView.Adapter<*>

    override fun bind(view: View) {
        view.setPadding(0, 0, 0, (bottomMargin * view.resources.displayMetrics.density).toInt())
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.cta).apply {
            text = ctaText
            // Empty cta text hides the call-to-action.
            visibility = if (ctaText.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { ctaClickListener() }
        }
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter(view.context)
    }

    /**
     * Unbind resets the padding and hides the call-to-action, so a reused view starts bare.
     */
    override fun unbind(view: View) {
        view.setPadding(0, 0, 0, 0)
        view.findViewById<TextView>(R.id.cta).visibility = View.GONE
    }
}

/** A list of home categories (SmallCategoryAdapter's cells); a tap hands on the master data's category and the cell's search. */
class CategoryListModel : CtaListModel<CategoryListModel>() {
    private var content = HomeCategoryListContent()
    private var itemClickListener: (ItemCategory, SearchCriteria) -> Unit = { _, _ -> }

    fun content(content: HomeCategoryListContent) = apply { this.content = content }
    fun itemClickListener(listener: (ItemCategory, SearchCriteria) -> Unit) = apply { itemClickListener = listener }

    /**
     * A tap looks up the first content category whose categoryId matches the tapped master
     * category and passes on its search criteria.
     */
    override fun adapter(context: Context) = SmallCategoryAdapter(masterData, content.categories, false) { category ->
        itemClickListener(category, content.categories.first { it.categoryId == category.id }.searchCriteria)
    }
}

/** A list of brands (ShopByBrandsComponentAdapter's cells); a tap hands on the search for that brand. */
class BrandListModel : CtaListModel<BrandListModel>() {
    private var content = HomeBrandListContent()
    private var itemClickListener: (SearchCriteria) -> Unit = {}

    fun content(content: HomeBrandListContent) = apply { this.content = content }
    fun itemClickListener(listener: (SearchCriteria) -> Unit) = apply { itemClickListener = listener }

    /**
     * A tapped brand id becomes a search whose brand list holds only that id.
     */
    override fun adapter(context: Context) = ShopByBrandsComponentAdapter(masterData, content.brands) { brandId ->
        itemClickListener(SearchCriteria.Builder().brandId(listOf(brandId)).build())
    }
}

/** The sell home's item groups (SellItemListComponentAdapter's cells); a group's tap hands on its search, name and the component. */
class SellItemListModel : CtaListModel<SellItemListModel>() {
    private var items = listOf<HomeSellItemGroup>()
    private var dataSet = DataSet()
    private var componentId = ""
    private var itemClickListener: (SearchCriteria, String, String) -> Unit = { _, _, _ -> }

    fun items(items: List<HomeSellItemGroup>) = apply { this.items = items }
    fun dataSet(dataSet: DataSet) = apply { this.dataSet = dataSet }
    fun componentId(componentId: String) = apply { this.componentId = componentId }
    fun itemClickListener(listener: (SearchCriteria, String, String) -> Unit) = apply { itemClickListener = listener }

    /**
     * The adapter reports (id, criteria, name); the listener receives them reordered as (criteria,
     * name, id).
     */
    override fun adapter(context: Context) = SellItemListComponentAdapter(items, dataSet, componentId, { id, criteria, name ->
        itemClickListener(criteria, name, id)
    }, context)
}

/** The trending themes' title over their keyword chips (the adapter's). */
class TrendingThemeModel : TitledRowModel<TrendingThemeModel>()

/** An offer waiting for the user's answer: who offered what for which item, and how long it stays; a tap hands the offer on. */
class OfferWaitingModel(private val content: HomeOfferWaitingContent) : TimelineModel<OfferNotificationView, OfferWaitingModel>() {
    private var homeTab: HomeTab? = null
    private var clickListener: OfferNotificationClickListener? = null

    /**
     * A null tab content leaves homeTab null.
     */
    fun homeTab(tab: TimelineTabContent?) = apply { homeTab = tab?.tab }
    fun clickListener(listener: OfferNotificationClickListener?) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_offer_waiting

    override fun bind(view: OfferNotificationView) {
        val offer = content.offerAttributes
        // Shows the offering user's name, the price, the tab and the offer's status.
        view.bindOfferDescription(content.user.name, offer.price, homeTab, offer.status)
        view.setExpiry(offer.expire)
        view.setItemImage(content.imageURL)
        view.setUserImage(content.user.photoUrl)
        // The whole root view is tappable and hands on the full content; with no listener set, a
        // tap does nothing.
        view.getRoot().setOnClickListener { clickListener?.onOfferNotificationClicked(content) }
    }
}

/** The top deals' title over a row of their columns (TopDealsController); a deal's tap hands on its search and title. */
class TopDealsModel : TimelineModel<View, TopDealsModel>() {
    private var title = ""
    private var startMargin = 0
    private var deals = listOf<HomeTopDeals>()
    private var itemClickListener: (SearchCriteria, String) -> Unit = { _, _ -> }

    fun title(title: String) = apply { this.title = title }
    fun startMargin(margin: Int) = apply { startMargin = margin }
    fun deals(deals: List<HomeTopDeals>) = apply { this.deals = deals }
    fun itemClickListener(listener: (SearchCriteria, String) -> Unit) = apply { itemClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_row

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.setPaddingRelative(startMargin, 0, 0, 0)
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        // A new controller is created on every bind and given the deals and the click listener.
        val controller = TopDealsController()
        list.adapter = controller.adapter
        controller.setItems(deals, onItemClickListener = itemClickListener)
    }

    /**
     * Resets the list's start padding set in bind.
     */
    override fun unbind(view: View) = view.findViewById<RecyclerView>(R.id.list).setPaddingRelative(0, 0, 0, 0)
}
