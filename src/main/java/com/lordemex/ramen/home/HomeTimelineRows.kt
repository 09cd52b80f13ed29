/*
 * Renders extra rows of the home timeline: a paged adapter of paired feature banners, and three
 * TimelineModel rows (a progress bar, a picture with a button, and a horizontal list of
 * templates). Each model is set up through chained setters that return the model itself. Then bind
 * fills a view that another row may have used before, so each bind first resets the title,
 * subtitle, row container or padding it relies on. Taps are not handled here; they go to a
 * listener set before binding, and when that listener is left unset the tap does nothing.
 */
package com.lordemex.ramen.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.DesignSystem
import com.lordemex.ramen.data.api.proto.HomeBannerContent
import com.lordemex.ramen.data.api.proto.HomeCtaTextContent
import com.lordemex.ramen.data.api.proto.NewListerItemTemplate
import com.lordemex.ramen.data.api.proto.ProgressContent
import homecomponents.TimelineModel

// HomeTimelineAdapter's carousel adapters and the rows of the home package.

/** The top banners with a search box (MultiBannerWithSearchBoxComponentAdapter), snapping a page at a time. */
typealias BannerSnapAdapter = MultiBannerWithSearchBoxComponentAdapter

/** The top banners (BannerComponentAdapter). */
typealias TopBannerAdapter = BannerComponentAdapter

/** The home tab's "wondering what to sell" cells (WhatToSellComponentAdapter). */
typealias CarouselAdapter = WhatToSellComponentAdapter

/** The sell-buy home's "wondering what to sell" columns (SellBuyHomeWhatToSellComponentAdapter). */
typealias WonderingItemsAdapter = SellBuyHomeWhatToSellComponentAdapter

/** A CTA text's link: the first link in its text. */
val HomeCtaTextContent.link: String get() = attributedString.links.firstOrNull()?.url.orEmpty()

/** The featured banners, two a page (the second may be missing), `spacing` apart; a banner's tap goes to the listener. */
class BannerCarouselModel(
    private val banners: List<Pair<HomeBannerContent, HomeBannerContent?>>,
    private val spacing: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Replaced by setBannerClickListener; until then a banner tap does nothing. Pages bound before
    // a replacement still reach the new listener, because the tap lambda reads this field only
    // when the tap fires.
    private var bannerClickListener: (HomeBannerContent) -> Unit = {}

    fun setBannerClickListener(listener: (HomeBannerContent) -> Unit) {
        bannerClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each page gets exactly two cells because a Pair has two slots; onBindViewHolder matches
        // Pair.toList() indices 0 and 1 to children 0 and 1.
        val page = LinearLayout(parent.context)
        repeat(2) {
            val cell = LayoutInflater.from(parent.context).inflate(R.layout.view_feature_banner_item, page, false)
            // Zero width with weight 1 splits the page evenly, so each banner takes half of it.
            // Every cell, the second one included, ends with `spacing` of margin.
            page.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = spacing })
        }
        // RecyclerView needs its own LayoutParams on item views; full width makes one page span
        // the list.
        page.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(page) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = holder.itemView as LinearLayout
        banners[position].toList().forEachIndexed { index, banner ->
            val cell = page.getChildAt(index)
            // INVISIBLE rather than GONE keeps the empty half of the page, so a lone first banner
            // stays half width instead of stretching. The reset is needed because a recycled page
            // that showed two banners may now get one.
            cell.visibility = if (banner == null) View.INVISIBLE else View.VISIBLE
            banner ?: return@forEachIndexed
            val image = cell.findViewById<ImageView>(R.id.feature_banner_image)
            // Glide ties the load to the view and replaces an earlier request on the same
            // ImageView, so a recycled cell does not keep the previous page's picture.
            Glide.with(image).load(banner.imageUrl).into(image)
            image.setOnClickListener { bannerClickListener(banner) }
        }
    }

    // One page per pair: banners paired as (a, b), (c, d), (e, null) give three pages.
    override fun getItemCount() = banners.size
}

/** Told of a tap on a progress row's action. */
interface ProgressContentEventListener {
    fun onProgressActionClicked(action: ProgressContent.Action)
}

/** Progress toward a target (its title, text and bar) with the action that moves it on. */
class ProgressModel : TimelineModel<View, ProgressModel>() {
    /**
     * Holds the proto's default values until content() is called.
     */
    private var content = ProgressContent()
    /**
     * When this is null, the action button still shows and takes taps, but a tap does nothing.
     */
    private var eventListener: ProgressContentEventListener? = null

    fun content(content: ProgressContent) = apply { this.content = content }
    fun eventListener(listener: ProgressContentEventListener?) = apply { eventListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = content.title
        view.findViewById<TextView>(R.id.subtitle).text = content.description
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        // The rows container belongs to a layout other models also bind into; clearing it keeps a
        // rebind from stacking a second bar under the first.
        rows.removeAllViews()
        rows.addView(ProgressBar(view.context, null, android.R.attr.progressBarStyleHorizontal).apply {
            // max is set before progress because setProgress clamps against the current max. With
            // current 150 and target 200, setting progress first would clamp it to the default max
            // of 100, and the bar would show half instead of three quarters.
            max = content.targetValue
            progress = content.currentValue
        })
        view.findViewById<TextView>(R.id.cta).apply {
            text = content.actionLabel
            // NO_ACTION hides the button; any other action shows actionLabel and reports that same
            // action on tap.
            visibility = if (content.action == ProgressContent.Action.NO_ACTION) View.GONE else View.VISIBLE
            setOnClickListener { eventListener?.onProgressActionClicked(content.action) }
        }
    }
}

/** A picture with a button under it; the button's tap goes to the listener. */
class ImageContentModel : TimelineModel<View, ImageContentModel>() {
    private var imageUrl = ""
    /**
     * An empty default Button has an empty title, so the button stays hidden until primaryButton
     * is given one.
     */
    private var primaryButton = DesignSystem.Button()
    private var backgroundColor = DesignSystem.Color.fromValue(0)
    private var clickListener: () -> Unit = {}

    fun imageUrl(url: String) = apply { imageUrl = url }
    fun primaryButton(button: DesignSystem.Button) = apply { primaryButton = button }
    fun backgroundColor(color: DesignSystem.Color) = apply { backgroundColor = color }
    fun clickListener(listener: () -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        // Blanked because this layout is shared with ProgressModel, whose texts would otherwise
        // stay on a recycled view.
        view.findViewById<TextView>(R.id.title).text = ""
        view.findViewById<TextView>(R.id.subtitle).text = ""
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        // Drops the previous content, such as a progress bar, before adding this model's picture.
        rows.removeAllViews()
        rows.addView(ImageView(view.context).also { Glide.with(it).load(imageUrl).into(it) })
        view.findViewById<TextView>(R.id.cta).apply {
            text = primaryButton.title
            visibility = if (primaryButton.title.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { clickListener() }
        }
    }
}

/** The new lister's item templates (NewListerItemView cells) in a row; a tap hands on the template's draft and id. */
class NewListerOnboardingModel : TimelineModel<View, NewListerOnboardingModel>() {
    private var templates = listOf<NewListerItemTemplate>()
    private var startMargin = 0
    /**
     * Called with the template's draft item id as text first, then its template id.
     */
    private var templateClickListener: (String, String) -> Unit = { _, _ -> }

    fun templates(templates: List<NewListerItemTemplate>) = apply { this.templates = templates }
    fun startMargin(margin: Int) = apply { startMargin = margin }
    fun templateClickListener(listener: (String, String) -> Unit) = apply { templateClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_row

    override fun bind(view: View) {
        // This row shows no heading; blanking it clears text left by another model bound to the
        // same layout.
        view.findViewById<TextView>(R.id.title).text = ""
        val list = view.findViewById<RecyclerView>(R.id.list)
        // Start padding indents the first cell. unbind sets it back to zero so the next model
        // bound to this view starts flush.
        list.setPaddingRelative(startMargin, 0, 0, 0)
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        // A new adapter is made on each bind, reading this model's templates, so a recycled list
        // never shows another model's cells.
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(NewListerItemView(parent.context, null)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val template = templates[position]
                (holder.itemView as NewListerItemView).setTemplate(template)
                // The draft item id is turned into text to fit the listener's (String, String)
                // shape.
                holder.itemView.setOnClickListener { templateClickListener(template.draftItem.id.toString(), template.templateId) }
            }

            override fun getItemCount() = templates.size
        }
    }

    override fun unbind(view: View) = view.findViewById<RecyclerView>(R.id.list).setPaddingRelative(0, 0, 0, 0)
}
