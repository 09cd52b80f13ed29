/*
 * Section header that reads XML attributes once in init to pick one trailing option (none, CTA,
 * accordion or toggle) and one information line (none, supportive text or location). The title,
 * option and information setups run in that order, and the option is kept in currentOption. With
 * the accordion option, later children are routed into contents, whose visibility the accordion's
 * callbacks switch before forwarding to onAccordionClickedListener.
 */
package com.lordemex.styleguide.sectiontitle

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import ui.AccordionClickedListener
import feedback.ViewFeedback
import databinding.SectionTitleBinding

open class SectionTitle @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding: SectionTitleBinding

    /**
     * The title always receives the listener; the information container is updated only while it
     * is VISIBLE, so a hidden container keeps whatever listener it had.
     */
    var onInfoClickListener: OnClickListener? = null
        set(value) {
            field = value
            binding.sectionTitleTitle.setOnClickListener(value)
            if (binding.informationContainer.visibility == View.VISIBLE) {
                binding.informationContainer.setOnClickListener(value)
            }
        }

    var onCTAClickListener: OnClickListener? = null
        set(value) {
            field = value
            binding.cta.apply {
                setOnClickListener(value)
                ViewFeedback.applyTo(this)
            }
        }

    var onToggleCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
        set(value) {
            field = value
            binding.toggle.setOnCheckedChangeListener(value)
        }

    /**
     * Not set on any view; the accordion's internal listener from init forwards expand and
     * collapse here after toggling contents.
     */
    var onAccordionClickedListener: AccordionClickedListener? = null

    enum class SectionOption(val value: Int) {
        NONE(0), CTA(1), ACCORDION(2), TOGGLE(3)
    }

    enum class InformationType(val value: Int) {
        NONE(0), SUPPORTIVE_INFORMATION(1), LOCATION(2)
    }

    /**
     * Declared before init, so it is still NONE while the binding inflates; setupOption overwrites
     * it and addView reads it.
     */
    private var currentOption: SectionOption = SectionOption.NONE

    init {
        val inflater = LayoutInflater.from(context)
        binding = SectionTitleBinding.inflate(inflater, this)
        // Keeps the current left, top and right padding but replaces any bottom padding with the
        // sectionTitleBottomPadding dimension.
        setPadding(paddingLeft,
                paddingTop,
                paddingRight,
                resources.getDimensionPixelSize(R.dimen.sectionTitleBottomPadding))

        // The TypedArray is recycled only after all three setup calls have read from it.
        context.obtainStyledAttributes(attributeSet, R.styleable.sectionTitle, 0, 0).apply {
            setupTitle(this)
            setupOption(this)
            setupSectionInformation(this)
        }.recycle()

        binding.accordion.onClickListener = object : AccordionClickedListener {
            override fun expand() {
                binding.contents.visibility = View.VISIBLE
                onAccordionClickedListener?.expand()
            }

            override fun collapse() {
                binding.contents.visibility = View.GONE
                onAccordionClickedListener?.collapse()
            }
        }
    }

    /**
     * A missing attribute yields NONE (0); a stored 2 maps to ACCORDION, and a number with no
     * matching entry throws IllegalArgumentException.
     */
    private fun TypedArray.readOption() = getInt(R.styleable.sectionTitle_option, SectionOption.NONE.value)
            .let { option ->
                SectionOption.values()
                        .find { it.value == option }
                        ?: throw IllegalArgumentException("Unknown Option: $option")
            }

    /**
     * Same lookup as readOption, but an unmatched number throws IllegalStateException.
     */
    private fun TypedArray.readInformationType(): InformationType {
        return this.getInt(R.styleable.sectionTitle_informationType, InformationType.NONE.value)
                .let { informationType ->
                    InformationType.values()
                            .find { it.value == informationType }
                            ?: throw IllegalStateException("Unknown Section Information type: $informationType")
                }
    }

    /**
     * Only the NONE option hides all three option views; the other branches just make their own
     * view visible and leave the rest as the layout sets them.
     */
    private fun hideOptionViews() {
        binding.cta.visibility = View.GONE
        binding.accordion.visibility = View.GONE
        binding.switchGroup.visibility = View.GONE
    }

    private fun setupCta(typedArray: TypedArray) {
        val ctaText = typedArray.getString(R.styleable.sectionTitle_ctaText)

        // Blank or missing text hides the button, e.g. "  " gives GONE, yet that text is still
        // assigned below.
        val text = ctaText.also { text ->
            this.binding.cta.visibility = if (text.isNullOrBlank().not()) View.VISIBLE else View.GONE
        }

        this.binding.cta.text = text
    }

    /**
     * Shows the location view but leaves informationContainer's visibility as is; without a
     * locationText attribute the layout's own text stays.
     */
    private fun setupLocation(typedArray: TypedArray) {
        this.binding.location.visibility = View.VISIBLE
        val locationText = typedArray.getString(R.styleable.sectionTitle_locationText)
        if (locationText != null) {
            this.binding.location.text = locationText
        }
    }

    private fun setupOption(typedArray: TypedArray) {
        // Stored before the branch so addView already routes children by this option once init
        // ends.
        val option = typedArray.readOption().also { currentOption = it }

        when (option) {
            SectionOption.NONE -> hideOptionViews()
            SectionOption.CTA -> setupCta(typedArray)
            SectionOption.TOGGLE -> setupToggle(typedArray)
            SectionOption.ACCORDION -> {
                this.binding.accordion.visibility = View.VISIBLE
            }
        }
    }

    private fun setupSectionInformation(typedArray: TypedArray) {
        val infoType = typedArray.readInformationType()

        when (infoType) {
            InformationType.NONE -> this.binding.informationContainer.visibility = View.GONE
            InformationType.SUPPORTIVE_INFORMATION -> setupSupportiveInformation(typedArray)
            InformationType.LOCATION -> setupLocation(typedArray)
        }
    }

    private fun setupSupportiveInformation(typedArray: TypedArray) {
        this.binding.supportiveInformation.visibility = View.VISIBLE
        val supportiveText = typedArray.getString(R.styleable.sectionTitle_supportiveText)
        if (supportiveText != null) {
            this.binding.supportiveInformation.text = supportiveText
        }
    }

    private fun setupTitle(typedArray: TypedArray) {
        val title = this.binding.sectionTitleTitle

        val titleText = typedArray.getString(R.styleable.sectionTitle_titleText)
        if (titleText != null) {
            title.text = titleText
        }

        // Defaults to false, so unless showTitleIcon is set all of the title's compound drawables
        // are removed.
        val showIcon = typedArray.getBoolean(R.styleable.sectionTitle_showTitleIcon, false)
        if (!showIcon) {
            title.setCompoundDrawables(null, null, null, null)
        }
    }

    private fun setupToggle(typedArray: TypedArray) {
        this.binding.switchGroup.visibility = View.VISIBLE
        val text = typedArray.getString(R.styleable.sectionTitle_actionText)
        if (text != null) {
            this.binding.action.text = text
        }
    }

    /**
     * Only this two-argument overload is redirected; with ACCORDION, children added after init,
     * such as views nested inside this one in XML, go into contents and show or hide with the
     * accordion.
     */
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (currentOption == SectionOption.ACCORDION) {
            binding.contents.addView(child, params)
        } else {
            super.addView(child, params)
        }
    }

    /**
     * Nulling the properties runs their setters, so the views drop their listeners too; removing
     * the accordion's internal listener means clicks no longer change contents or reach
     * onAccordionClickedListener.
     */
    fun clearListeners() {
        onInfoClickListener = null
        onCTAClickListener = null
        onToggleCheckedChangeListener = null
        binding.accordion.onClickListener = null
    }

    /**
     * Uses the same blank rule as setupCta and returns the button so callers can configure it
     * further.
     */
    fun setCtaText(ctaText: CharSequence?): TextView {
        this.binding.cta.also {
            it.visibility = when {
                ctaText.isNullOrBlank() -> View.GONE
                else -> View.VISIBLE
            }
            it.text = ctaText
        }
        return binding.cta
    }

    fun getCtaButtonRef(): View = this.binding.cta

    fun getTitleText(): CharSequence {
        return binding.sectionTitleTitle.text
    }

    fun setLocationText(newText: CharSequence): TextView {
        binding.location.text = newText
        return binding.location
    }

    fun setTitleText(newText: CharSequence): TextView {
        this.binding.sectionTitleTitle.text = newText
        return binding.sectionTitleTitle
    }

    fun setSupportiveText(newText: CharSequence): TextView {
        this.binding.supportiveInformation.text = newText
        return binding.supportiveInformation
    }

    /**
     * Hiding uses GONE, so the button gives up its layout space instead of staying INVISIBLE.
     */
    fun setCtaButtonVisibility(visible: Boolean) {
        binding.cta.visibility = when(visible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }
}
