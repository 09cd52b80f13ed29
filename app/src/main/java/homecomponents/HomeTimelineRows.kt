package homecomponents

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import aj.spannedMessage
import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.AttributedString
import com.lordemex.ramen.data.api.proto.DesignSystem
import com.lordemex.ramen.data.api.proto.FeaturedCuratedContentList
import com.lordemex.ramen.data.api.proto.HomeBannerContent
import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.HomeNoticeBannerContent
import com.lordemex.ramen.data.api.proto.HomeSellerListContent
import com.lordemex.ramen.data.api.proto.HomeStoreReviewContent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.epoxy.AutoRotatable
import com.lordemex.ramen.home.HomeBannerAction
import com.lordemex.ramen.home.HomeBannerCarouselParams
import com.lordemex.ramen.home.ItemAdapter
import com.lordemex.ramen.home.SellerComponentAdapter
import com.lordemex.ramen.home.StoreReviewComponentAdapter
import com.lordemex.ramen.view.AutoRotationView
import config.ConfigService
import itemcell.ItemCellEventListener
import listing.ListingItem

// More of the home timeline's rows (HomeTimelineAdapter): banner carousels, curated and favourite lists, notices, pickups, sellers, store reviews.

/** A row of cells, each a line of text; a cell's tap hands on its place. */
class TextCellAdapter(private val names: List<String>, private val onClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 16, 24, 16) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = names[position]
        holder.itemView.setOnClickListener { onClick(position) }
    }

    override fun getItemCount() = names.size
}

/**
 * [items] framed by a copy of the last and of the first, as a carousel (view.AutoRotationView) takes them: it opens on its
 * second page and wraps at its ends. A single one stays alone and doesn't rotate.
 */
fun <T> carouselFramed(items: List<T>): List<T> = if (items.size > 1) listOf(items.last()) + items + items.first() else items

/**
 * A top banner carousel (BannerSearchModel, BannerTopModel): the banners a page each, as high as the backend's size gives for the screen's width.
 * When the backend asks for rotation it reports its pages when bound (those after the leading copy of the last banner, page p at position p + 1)
 * and stops them when unbound or dragged, as epoxy.model.StoreReviewModel does.
 */
abstract class BannerCarouselRowModel<M : BannerCarouselRowModel<M>> : TimelineModel<AutoRotationView, M>(), AutoRotatable {
    private lateinit var adapter: ItemAdapter<HomeBannerContent>
    private var carouselParams = HomeBannerCarouselParams(0, 0, false, 0)
    private var autoRotation: (HomeBannerAction) -> Unit = {}
    private var unbindAutoRotation: (Long) -> Unit = {}
    private var view: AutoRotationView? = null

    @Suppress("UNCHECKED_CAST")
    fun adapter(adapter: ItemAdapter<HomeBannerContent>): M = apply { this.adapter = adapter } as M

    @Suppress("UNCHECKED_CAST")
    fun carouselParams(params: HomeBannerCarouselParams): M = apply { carouselParams = params } as M

    @Suppress("UNCHECKED_CAST")
    fun autoRotation(listener: (HomeBannerAction) -> Unit): M = apply { autoRotation = listener } as M

    @Suppress("UNCHECKED_CAST")
    fun unbindAutoRotation(listener: (Long) -> Unit): M = apply { unbindAutoRotation = listener } as M

    override fun getDefaultLayout() = R.layout.model_home_banner_carousel

    override fun bind(view: AutoRotationView) {
        this.view = view
        if (carouselParams.width > 0 && carouselParams.height > 0) {
            view.setListHeight(carouselParams.height * view.resources.displayMetrics.widthPixels / carouselParams.width)
        }
        view.bindAdapter(adapter, { unbindAutoRotation(id()) })
        if (carouselParams.autoRotation) {
            autoRotation(HomeBannerAction(id(), adapter.itemCount - 1, carouselParams.rotationTime.toLong()))
        }
    }

    override fun unbind(view: AutoRotationView) {
        view.unbind()
        unbindAutoRotation(id())
        this.view = null
    }

    override fun advanceToPosition(position: Int) {
        val list = view?.list ?: return
        if ((list.adapter?.itemCount ?: 0) > position + 1) list.smoothScrollToPosition(position + 1)
    }
}

/** The top banners with a search box on them. */
class BannerSearchModel : BannerCarouselRowModel<BannerSearchModel>()

/** The top banners. */
class BannerTopModel : BannerCarouselRowModel<BannerTopModel>()

/** Curated searches under a title with "see all"; a tap hands on the search and its name. */
class CuratedModel : CtaListModel<CuratedModel>() {
    private var content = FeaturedCuratedContentList()
    private var itemClickListener: (SearchCriteria?, String) -> Unit = { _, _ -> }

    fun content(content: FeaturedCuratedContentList) = apply { this.content = content }
    fun itemClickListener(listener: (SearchCriteria?, String) -> Unit) = apply { itemClickListener = listener }

    override fun adapter(context: Context) = TextCellAdapter(content.items.map { it.displayName }) {
        itemClickListener(content.items[it].criteria, content.items[it].displayName)
    }
}

/** The user's favourite lists as pills over the chosen list's items; a pill's tap chooses it, "see all" hands on the chosen list's type. */
class FavoritePillsModel : TimelineModel<View, FavoritePillsModel>() {
    private var title = ""
    private var componentId = ""
    private var itemLists = listOf<HomeItemListContent>()
    private var items = mapOf<String, Item>()
    private var itemListener: ItemCellEventListener? = null
    private var pillClickListener: (HomeItemListContent.Type) -> Unit = {}
    private var moreClickListener: (HomeItemListContent.Type) -> Unit = {}
    private var selected = 0

    fun title(title: String) = apply { this.title = title }
    fun componentId(componentId: String) = apply { this.componentId = componentId }
    fun itemLists(lists: List<HomeItemListContent>) = apply { itemLists = lists }
    fun items(items: Map<String, Item>) = apply { this.items = items }
    fun itemListener(listener: ItemCellEventListener) = apply { itemListener = listener }
    fun pillClickListener(listener: (HomeItemListContent.Type) -> Unit) = apply { pillClickListener = listener }
    fun moreClickListener(listener: (HomeItemListContent.Type) -> Unit) = apply { moreClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.subtitle).text = ""
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        rows.removeAllViews()
        val list = itemLists.getOrNull(selected)
        rows.addView(RecyclerView(view.context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = TextCellAdapter(itemLists.map { it.title }) { index ->
                selected = index
                pillClickListener(itemLists[index].type)
                bind(view)
            }
        })
        val shown = list?.itemIds.orEmpty().filter { items.containsKey(it) }
        rows.addView(RecyclerView(view.context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = TextCellAdapter(shown.map { items.getValue(it).name }) { index ->
                itemListener?.onItemTapped(ListingItem.Builder().itemId(shown[index]).item(items[shown[index]]).componentId(componentId).build())
            }
        })
        view.findViewById<TextView>(R.id.cta).apply {
            setText(R.string.seeAll)
            visibility = if (list == null) View.GONE else View.VISIBLE
            setOnClickListener { list?.let { moreClickListener(it.type) } }
        }
    }
}

/** A notice banner's style: the kind of notice it is. */
data class NoticeBannerStyle(val kind: HomeNoticeBannerContent.Kind)

/** A notice banner as its row shows it: title, style, colour, text (with its links), the button's text, the icon and the button's link. */
data class NoticeBannerModelItem(
    val title: String,
    val style: NoticeBannerStyle,
    val backgroundColor: DesignSystem.Color,
    val body: AttributedString,
    val linkText: String,
    val iconUrl: String,
    val link: String
)

fun HomeNoticeBannerContent.toNoticeBannerModelItem() = NoticeBannerModelItem(
    title, NoticeBannerStyle(kind), backgroundColor, body, buttons.firstOrNull()?.title.orEmpty(), icons.firstOrNull()?.imageUrl.orEmpty(),
    buttonActions.firstOrNull()?.url ?: linkActions.firstOrNull()?.url.orEmpty()
)

/** A notice (e.g. the tax form the seller is asked for): its icon, title, text and button; each tap hands on its link and the notice's kind. */
class NoticeBannerModel : TimelineModel<View, NoticeBannerModel>() {
    private var title = ""
    private var style = NoticeBannerStyle(HomeNoticeBannerContent.Kind.fromValue(0))
    private var backgroundColor = DesignSystem.Color.fromValue(0)
    private var body = AttributedString()
    private var linkText = ""
    private var iconUrl = ""
    private var link = ""
    private var titleLinkClickListener: ((String, HomeNoticeBannerContent.Kind) -> Unit)? = null
    private var bodyLinkClickListener: ((String, HomeNoticeBannerContent.Kind) -> Unit)? = null
    private var ctaClickListener: ((String, HomeNoticeBannerContent.Kind) -> Unit)? = null

    fun title(title: String) = apply { this.title = title }
    fun style(style: NoticeBannerStyle) = apply { this.style = style }
    fun backgroundColor(color: DesignSystem.Color) = apply { backgroundColor = color }
    fun body(body: AttributedString) = apply { this.body = body }
    fun linkText(text: String) = apply { linkText = text }
    fun iconUrl(url: String) = apply { iconUrl = url }
    fun link(link: String) = apply { this.link = link }
    fun titleLinkClickListener(listener: ((String, HomeNoticeBannerContent.Kind) -> Unit)?) = apply { titleLinkClickListener = listener }
    fun bodyLinkClickListener(listener: ((String, HomeNoticeBannerContent.Kind) -> Unit)?) = apply { bodyLinkClickListener = listener }
    fun ctaClickListener(listener: ((String, HomeNoticeBannerContent.Kind) -> Unit)?) = apply { ctaClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).apply {
            text = title
            setOnClickListener { titleLinkClickListener?.invoke(link, style.kind) }
        }
        view.findViewById<TextView>(R.id.subtitle).spannedMessage(body) { bodyLinkClickListener?.invoke(it, style.kind) }
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        rows.removeAllViews()
        if (iconUrl.isNotEmpty()) rows.addView(ImageView(view.context).also { Glide.with(it).load(iconUrl).into(it) })
        view.findViewById<TextView>(R.id.cta).apply {
            text = linkText
            visibility = if (linkText.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { ctaClickListener?.invoke(link, style.kind) }
        }
    }

    override fun unbind(view: View) = view.findViewById<TextView>(R.id.title).setOnClickListener(null)
}

/** The pickup list's head: its picture and text. */
class PickupListModel : TimelineModel<View, PickupListModel>() {
    private var description = ""
    private var imageUrl = ""

    fun description(description: String) = apply { this.description = description }
    fun imageUrl(url: String) = apply { imageUrl = url }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = ""
        view.findViewById<TextView>(R.id.subtitle).text = description
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        rows.removeAllViews()
        rows.addView(ImageView(view.context).also { Glide.with(it).load(imageUrl).into(it) })
        view.findViewById<TextView>(R.id.cta).visibility = View.GONE
    }
}

/** A pickup: its picture, title and button; a tap goes to the listener. */
class PickupItemModel : TimelineModel<View, PickupItemModel>() {
    private var title = ""
    private var button = DesignSystem.Button()
    private var imageUrl = ""
    private var clickListener: (View) -> Unit = {}

    fun title(title: String) = apply { this.title = title }
    fun button(button: DesignSystem.Button) = apply { this.button = button }
    fun imageUrl(url: String) = apply { imageUrl = url }
    fun clickListener(listener: (View) -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.subtitle).text = ""
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        rows.removeAllViews()
        rows.addView(ImageView(view.context).also { Glide.with(it).load(imageUrl).into(it) })
        view.findViewById<TextView>(R.id.cta).apply {
            text = button.title
            visibility = View.VISIBLE
            setOnClickListener(clickListener)
        }
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) = view.setOnClickListener(null)
}

/** The sellers to follow or the popular sellers (SellerComponentAdapter's cells) under the list's title. */
class SellerListModel(
    private val context: Context,
    private val adapter: SellerComponentAdapter,
    private val sellerList: HomeSellerListContent,
    private val configService: ConfigService
) : TimelineModel<View, SellerListModel>() {
    override fun getDefaultLayout() = R.layout.model_home_row

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = sellerList.title
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
    }
}

/** The store reviews' title over their rotating cards (the Epoxy model of epoxy.model, set up from the home's content). */
class StoreReviewModel : com.lordemex.ramen.epoxy.model.StoreReviewModel() {
    private var snapHelper: SnapHelper? = null

    init {
        autoRotation = {}
        unbindAutoRotation = {}
    }

    override fun id(id: CharSequence?): StoreReviewModel = apply { super.id(id) }

    fun snapHelper(snapHelper: SnapHelper) = apply { this.snapHelper = snapHelper }
    fun title(title: String) = apply { this.title = title }
    fun autoRotation(listener: (HomeBannerAction) -> Unit) = apply { autoRotation = listener }
    fun unbindAutoRotation(listener: (Long) -> Unit) = apply { unbindAutoRotation = listener }

    /** The reviews framed for the carousel, as the top banners. */
    fun content(content: HomeStoreReviewContent) = apply {
        storeReviewComponentAdapter = StoreReviewComponentAdapter(carouselFramed(content.reviews))
        autoRotationEnabled = content.autoRotation
        rotationDelay = content.rotationTime
    }

    override fun getDefaultLayout() = R.layout.model_home_store_review
}
