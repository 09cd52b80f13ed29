/*
 * Epoxy header rows for a browse component, built in two layers. A shared base binds the title,
 * the subtitle and one tappable text row per element, and it clears the link and every click
 * listener on each bind. Each subclass takes its component from a display model and routes taps to
 * its own listener or lambdas. Subclasses that override bind call super first and then add their
 * own handlers on top of that cleared state. Listeners are nullable, so a tap with nothing set
 * does nothing.
 */
package com.lordemex.ramen.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.CustomBrowseComponent
import com.lordemex.ramen.data.api.proto.CustomBrowseElement
import com.lordemex.ramen.data.api.proto.FacetConfig
import displaymodel.CustomBrowseComponentDisplayModel

/** What a configurable browse header reports: a tapped element. */
interface ConfigurableCustomBrowseComponentEventListener {
    fun onElementClicked(element: CustomBrowseElement)
}

/** What a canonical (SKU group) browse header reports. */
interface CanonicalCustomBrowseComponentEventListener {
    fun onSkuGroupTitleClicked(skuGroupId: String, skuGroupTitle: String, facetConfig: FacetConfig)
    fun onSkuServiceLinkClicked(pageId: String)
    fun onSkuFilterClicked(facetConfig: FacetConfig)
    fun onSkuTabClicked(element: CustomBrowseElement)
}

/** What a SKU sub-group browse header reports: a tapped sub-group. */
interface SkuSubGroupBrowseComponentEventListener {
    fun onSubGroupClicked(element: CustomBrowseElement)
}

/** What the local delivery header reports: a tap on it. */
interface LocalDeliveryHeaderComponentEventListener {
    fun onLocalDeliveryHeaderClicked(component: CustomBrowseComponent)
}

/**
 * The results' header row of a custom browse component: its title, subtitle and one row per element
 * ([R.layout.view_custom_browse_component]); each kind below says what a tap hands on.
 */
abstract class CustomBrowseComponentRowModel<M : EpoxyModel<View>> : EpoxyModel<View>() {
    /**
     * Starts as an empty default until a subclass's display-model setter replaces it; bind reads
     * only this field.
     */
    protected var component = CustomBrowseComponent()

    /**
     * Returns this model cast to the subclass type M, so chained calls keep the subclass's own
     * setters; the cast holds because each subclass passes itself as M.
     */
    @Suppress("UNCHECKED_CAST")
    override fun id(id: CharSequence?): M = apply { super.id(id) } as M

    override fun getDefaultLayout() = R.layout.view_custom_browse_component

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.custom_browse_title).text = component.title
        view.findViewById<TextView>(R.id.custom_browse_subtitle).run {
            // The SKU group title wins over the subtitle: skuGroupTitle "" with subtitle "Shoes"
            // shows "Shoes", and both empty hides the view.
            text = component.skuGroupTitle.ifEmpty { component.subtitle }
            isVisible = text.isNotEmpty()
            setOnClickListener(null)
        }
        // Only the canonical and local delivery kinds use the link and the whole-row tap, and they
        // set them again after super.bind. Both are reset here so that a reused view shows neither
        // for the other kinds.
        view.findViewById<TextView>(R.id.custom_browse_link).isVisible = false
        view.setOnClickListener(null)
        view.findViewById<LinearLayout>(R.id.custom_browse_elements).run {
            // Element rows are rebuilt on every bind, so a reused view never keeps the rows of an
            // earlier component.
            removeAllViews()
            component.elements.forEach { element ->
                addView(TextView(context).apply {
                    text = element.title
                    setPadding(0, 16, 0, 16)
                    setOnClickListener { onElementClick(element) }
                })
            }
        }
    }

    /**
     * Called with the element whose row was tapped; each subclass decides where the tap goes.
     */
    protected abstract fun onElementClick(element: CustomBrowseElement)
}

class ConfigurableCustomBrowseComponentModel : CustomBrowseComponentRowModel<ConfigurableCustomBrowseComponentModel>() {
    private var listener: ConfigurableCustomBrowseComponentEventListener? = null

    fun listener(listener: ConfigurableCustomBrowseComponentEventListener?) = apply { this.listener = listener }
    fun displayModel(model: CustomBrowseComponentDisplayModel.ConfigurableCustomBrowseComponentDisplayModel) = apply { component = model.component }

    override fun onElementClick(element: CustomBrowseElement) {
        listener?.onElementClicked(element)
    }
}

/** A SKU group: its title opens the group, the header's title its filter, the featured page's link the page, an element its tab. */
class CanonicalCustomBrowseComponentModel : CustomBrowseComponentRowModel<CanonicalCustomBrowseComponentModel>() {
    /**
     * Each lambda is null until set, and a tap on its view then does nothing.
     */
    private var onSkuGroupTitleClick: ((String, String, FacetConfig) -> Unit)? = null
    private var onSkuServiceLinkClick: ((String) -> Unit)? = null
    private var onSkuFilterClick: ((FacetConfig) -> Unit)? = null
    private var onSkuTabClick: ((CustomBrowseElement) -> Unit)? = null

    fun displayModel(model: CustomBrowseComponentDisplayModel.CanonicalCustomBrowseComponentDisplayModel) = apply { component = model.component }
    fun onSkuGroupTitleClick(onClick: (String, String, FacetConfig) -> Unit) = apply { onSkuGroupTitleClick = onClick }
    fun onSkuServiceLinkClick(onClick: (String) -> Unit) = apply { onSkuServiceLinkClick = onClick }
    fun onSkuFilterClick(onClick: (FacetConfig) -> Unit) = apply { onSkuFilterClick = onClick }
    fun onSkuTabClick(onClick: (CustomBrowseElement) -> Unit) = apply { onSkuTabClick = onClick }

    override fun bind(view: View) {
        super.bind(view)
        // The subtitle view shows the SKU group title whenever there is one; a tap on it passes
        // the group's id, title and search config.
        view.findViewById<View>(R.id.custom_browse_subtitle).setOnClickListener {
            onSkuGroupTitleClick?.invoke(component.skuGroupID, component.skuGroupTitle, component.skuSearchConfig)
        }
        view.findViewById<View>(R.id.custom_browse_title).setOnClickListener { onSkuFilterClick?.invoke(component.skuSearchConfig) }
        // Read once at bind time, so a tap sends the id that was shown; an empty id hides the
        // link.
        val pageId = component.featuredPageBanner.pageId
        view.findViewById<TextView>(R.id.custom_browse_link).run {
            isVisible = pageId.isNotEmpty()
            setOnClickListener { onSkuServiceLinkClick?.invoke(pageId) }
        }
    }

    override fun onElementClick(element: CustomBrowseElement) {
        onSkuTabClick?.invoke(element)
    }
}

class SkuSubGroupCustomBrowseComponentModel : CustomBrowseComponentRowModel<SkuSubGroupCustomBrowseComponentModel>() {
    private var listener: SkuSubGroupBrowseComponentEventListener? = null

    /**
     * Like the other kinds' setters, this only copies the display model's component.
     */
    fun subGroup(model: CustomBrowseComponentDisplayModel.SkuSubGroupCustomBrowseComponentDisplayModel) = apply { component = model.component }
    fun listener(listener: SkuSubGroupBrowseComponentEventListener?) = apply { this.listener = listener }

    override fun onElementClick(element: CustomBrowseElement) {
        listener?.onSubGroupClicked(element)
    }
}

class LocalDeliverySearchHeaderComponentModel : CustomBrowseComponentRowModel<LocalDeliverySearchHeaderComponentModel>() {
    private var listener: LocalDeliveryHeaderComponentEventListener? = null

    fun data(model: CustomBrowseComponentDisplayModel.LocalDeliveryHeaderDisplayModel) = apply { component = model.component }
    fun listener(listener: LocalDeliveryHeaderComponentEventListener?) = apply { this.listener = listener }

    override fun bind(view: View) {
        super.bind(view)
        // Makes the whole header tappable, replacing the null listener that super.bind left on the
        // root.
        view.setOnClickListener { listener?.onLocalDeliveryHeaderClicked(component) }
    }

    /**
     * A tap on an element reports the whole component, just as a tap on the header does; which
     * element was tapped is not passed on.
     */
    override fun onElementClick(element: CustomBrowseElement) {
        listener?.onLocalDeliveryHeaderClicked(component)
    }
}
