/*
 * Timeline models that draw home sections sent by the backend. Each model keeps what its fluent
 * setters were given and writes it to a TextView or to the shared model_home_list layout on bind.
 * That layout has title, subtitle, rows and cta views. Models that use model_home_list empty the
 * rows container, set or blank the subtitle and set or hide the cta on every bind. This matters
 * because one recycled view may last have been bound by a different model. Taps are passed to
 * lambdas supplied by the caller, usually with a link and the position of the tapped entry.
 */
package com.lordemex.ramen.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import aj.spannedMessage
import com.bumptech.glide.Glide
import aj.toSpannable
import homecomponents.TimelineModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.AttributedString
import com.lordemex.ramen.data.api.proto.HomeFaqContent
import com.lordemex.ramen.data.api.proto.HomeMultiStepContent
import com.lordemex.ramen.data.api.proto.HomePillsContent
import com.lordemex.ramen.data.api.proto.HomeTileContent

/** A grid item list's title above its cells; it spans the whole row. */
class SectionHeaderModel : TimelineModel<TextView, SectionHeaderModel>() {
    /**
     * An empty title until title(...) is called.
     */
    private var title = ""

    fun title(title: String) = apply { this.title = title }

    override fun getDefaultLayout() = R.layout.model_home_section_header

    override fun bind(view: TextView) {
        view.text = title
    }

    /**
     * Takes every span of the row, so in a two-column grid the header gets 2 and fills the width
     * whatever its position.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}

/** A line of styled text from the backend; a tap goes to the listener. */
class CtaTextModel : TimelineModel<TextView, CtaTextModel>() {
    /**
     * An empty AttributedString until attributedText(...) is called.
     */
    private var attributedText = AttributedString()
    private var clickListener: () -> Unit = {}

    fun attributedText(text: AttributedString) = apply { attributedText = text }
    fun clickListener(listener: () -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_message

    override fun bind(view: TextView) {
        view.text = attributedText.toSpannable(view.context)
        // The click listener calls the clickListener field held when the view was bound.
        view.setOnClickListener { clickListener() }
    }
}

/** The local delivery's area; a tap lets the user change it. */
class LocalLocationModel : TimelineModel<TextView, LocalLocationModel>() {
    private var location = ""
    private var clickListener: () -> Unit = {}

    fun location(location: String) = apply { this.location = location }
    fun clickListener(listener: () -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_message

    override fun bind(view: TextView) {
        // The location is substituted into the home_local_location format string.
        view.text = view.resources.getString(R.string.home_local_location, location)
        view.setOnClickListener { clickListener() }
    }
}

/** Questions and answers under a title and subtitle; a question's tap hands on its link and place. */
class FaqModel : TimelineModel<View, FaqModel>() {
    private var title = AttributedString()
    private var subtitle = AttributedString()
    private var faqs = listOf<HomeFaqContent.Faq>()
    private var faqClickListener: (String, Int) -> Unit = { _, _ -> }

    fun title(title: AttributedString) = apply { this.title = title }
    fun subtitle(subtitle: AttributedString) = apply { this.subtitle = subtitle }
    fun faqs(faqs: List<HomeFaqContent.Faq>) = apply { this.faqs = faqs }
    fun faqClickListener(listener: (String, Int) -> Unit) = apply { faqClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title.toSpannable(view.context)
        view.findViewById<TextView>(R.id.subtitle).text = subtitle.toSpannable(view.context)
        val list = view.findViewById<LinearLayout>(R.id.rows)
        // Clears rows that may be left from an earlier bind of this view, possibly by another
        // model that uses model_home_list.
        list.removeAllViews()
        faqs.forEachIndexed { index, faq ->
            list.addView(TextView(view.context).apply {
                text = faq.question.toSpannable(context)
                // Padding values are in pixels.
                setPadding(0, 8, 0, 8)
                // The index is the FAQ's place in the list; e.g. a tap on the third question
                // passes its link and 2.
                setOnClickListener { faqClickListener(faq.link, index) }
            })
        }
        // FaqModel has no call to action, so the cta that another model on this layout may have
        // shown is hidden.
        view.findViewById<TextView>(R.id.cta).visibility = View.GONE
    }
}

/** Rows of pills under a title, each a link, with a call to action below; taps hand on the links. */
class PillsModel : TimelineModel<View, PillsModel>() {
    private var content = HomePillsContent()
    private var ctaClickListener: (String) -> Unit = {}
    private var linkClickListener: (String) -> Unit = {}

    fun content(content: HomePillsContent) = apply { this.content = content }
    fun ctaClickListener(listener: (String) -> Unit) = apply { ctaClickListener = listener }
    fun linkClickListener(listener: (String) -> Unit) = apply { linkClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = content.title
        // Blanks any subtitle left by another model that bound this view.
        view.findViewById<TextView>(R.id.subtitle).text = ""
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        rows.removeAllViews()
        content.pillRows.forEach { row ->
            rows.addView(LinearLayout(view.context).apply {
                row.pills.forEach { pill ->
                    addView(TextView(context).apply {
                        text = pill.title.toSpannable(context)
                        setPadding(16, 8, 16, 8)
                        setOnClickListener { linkClickListener(pill.link) }
                    })
                }
            })
        }
        view.findViewById<TextView>(R.id.cta).apply {
            text = content.ctaButtonText
            // An empty ctaButtonText hides the button; its listener is still set.
            visibility = if (content.ctaButtonText.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { ctaClickListener(content.ctaButtonLink) }
        }
    }
}

/** Tiles under a title, each a heading, text and call to action; a tile's tap hands on its link and place. */
class TileModel : TimelineModel<View, TileModel>() {
    private var content = HomeTileContent()
    private var tileClickListener: (String, Int) -> Unit = { _, _ -> }

    fun content(content: HomeTileContent) = apply { this.content = content }
    fun tileClickListener(listener: (String, Int) -> Unit) = apply { tileClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = content.title.toSpannable(view.context)
        view.findViewById<TextView>(R.id.subtitle).text = ""
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        rows.removeAllViews()
        content.tiles.forEachIndexed { index, tile ->
            rows.addView(TextView(view.context).apply {
                // Empty parts are dropped before joining with newlines; e.g. heading "A", an empty
                // description and cta "Go" give "A\nGo". joinToString turns the parts into plain
                // text.
                text = listOf(tile.heading.toSpannable(context), tile.description.toSpannable(context), tile.ctaText)
                    .filter { it.isNotEmpty() }.joinToString("\n")
                setPadding(0, 8, 0, 8)
                // Passes the tile's link and its place in content.tiles, counting from 0.
                setOnClickListener { tileClickListener(tile.link, index) }
            })
        }
        view.findViewById<TextView>(R.id.cta).visibility = View.GONE
    }
}

/** Numbered steps under a title, each a name and text; a link in a step's text hands on the link and the step's place. */
class MultiStepModel : TimelineModel<View, MultiStepModel>() {
    private var title = AttributedString()
    private var steps = listOf<HomeMultiStepContent.HomeStep>()
    private var horizontalSpacing = 0f
    private var descriptionClickListener: (String, Int) -> Unit = { _, _ -> }

    fun title(title: AttributedString) = apply { this.title = title }
    fun steps(steps: List<HomeMultiStepContent.HomeStep>) = apply { this.steps = steps }
    fun horizontalSpacing(spacing: Float) = apply { horizontalSpacing = spacing }
    fun descriptionClickListener(listener: (String, Int) -> Unit) = apply { descriptionClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title.toSpannable(view.context)
        view.findViewById<TextView>(R.id.subtitle).text = ""
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        rows.removeAllViews()
        steps.forEachIndexed { index, step ->
            rows.addView(TextView(view.context).apply {
                // Steps are numbered from 1, e.g. index 0 shows "1. ", and the template turns the
                // step name into plain text.
                text = "${index + 1}. ${step.name.toSpannable(context)}"
                // The float spacing is cut to whole pixels and used for both side paddings.
                setPadding(horizontalSpacing.toInt(), 8, horizontalSpacing.toInt(), 0)
            })
            rows.addView(TextView(view.context).apply {
                setPadding(horizontalSpacing.toInt(), 0, horizontalSpacing.toInt(), 8)
                // spannedMessage fills the text from the step description and passes each clicked
                // link, together with this step's index, to descriptionClickListener.
                spannedMessage(step.description) { link -> descriptionClickListener(link, index) }
            })
        }
        view.findViewById<TextView>(R.id.cta).visibility = View.GONE
    }
}

/** A call to action with an icon, a header and a text; a tap goes to the listener. */
class DecoratedCtaModel : TimelineModel<View, DecoratedCtaModel>() {
    private var header = AttributedString()
    private var description = AttributedString()
    private var iconUrl = ""
    private var clickListener: () -> Unit = {}

    fun header(header: AttributedString) = apply { this.header = header }
    fun description(description: AttributedString) = apply { this.description = description }
    fun iconUrl(url: String) = apply { iconUrl = url }
    fun clickListener(listener: () -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = header.toSpannable(view.context)
        view.findViewById<TextView>(R.id.subtitle).text = description.toSpannable(view.context)
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        rows.removeAllViews()
        // Glide loads iconUrl into a new ImageView, which is the only child of the rows container.
        rows.addView(ImageView(view.context).also { Glide.with(it).load(iconUrl).into(it) })
        view.findViewById<TextView>(R.id.cta).apply {
            visibility = View.GONE
            // Removes any cta listener set by another model that bound this layout.
            setOnClickListener(null)
        }
        // A tap anywhere on the row runs the listener.
        view.setOnClickListener { clickListener() }
    }

    /**
     * Removes the row listener when the view is unbound, so a recycled view does not call this
     * model's lambda.
     */
    override fun unbind(view: View) = view.setOnClickListener(null)
}
