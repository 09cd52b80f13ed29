/*
 * A search header with a back button, an autocomplete search box with a clear button, a horizontal
 * list of facets and a filter button. Callers read its events through Rx streams: back clicks,
 * filter clicks, editor-action submits and text changes. They push state in through setters for
 * the query text, facets and filter count. setText and observeTextChanges share the textSeeded
 * flag, which controls how the first text change after seeding is reported. animateReveal shows
 * the header with a circular reveal when it is attached to a window.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.graphics.Point
import android.text.InputType
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import facet.Facet
import facet.FacetAdapter
import facet.FacetClickListener
import gi.SpannableBuilder
import decoration.SpacingItemDecoration
import java.util.concurrent.TimeUnit
import extension.applyTextStyle
import viewstyle.applyClickFeedback
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding3.widget.editorActionEvents
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

class SearchHeader(context: Context, attributeSet: AttributeSet)
    : LinearLayout(context, attributeSet) {

    @BindView(R.id.back) internal lateinit var back: ImageView

    @BindView(R.id.search_clear) internal lateinit var clear: ImageView

    @BindView(R.id.search_box) lateinit var searchBox: AutoCompleteTextView

    @BindView(R.id.search_facets) lateinit var searchFacets: RecyclerView

    val text: String
        get() = searchBox.text.toString()

    @BindView(R.id.filter_button) internal lateinit var filter: TextView

    private val facetAdapter = FacetAdapter()

    /**
     * False until the first text change after setText has been emitted. While it is false, the
     * next change goes out as an empty query and repeated text is not filtered out.
     */
    private var textSeeded = false

    init {
        View.inflate(context, R.layout.search_header, this)
        ButterKnife.bind(this)
        searchBox.applyTextStyle(R.style.search_hint_style)
        searchBox.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        // Autocomplete suggestions may appear after a single typed character.
        searchBox.threshold = 1
        val spacingDecoration = SpacingItemDecoration(
            context,
            R.dimen.facet_spacing_start,
            R.dimen.facet_spacing_end
        )
        searchFacets.addItemDecoration(spacingDecoration)
        searchFacets.adapter = facetAdapter
        filter.applyClickFeedback()
    }

    fun setClearListener(listener: () -> Unit) {
        clear.setOnClickListener {
            listener()
        }
    }

    fun animateReveal(point: Point?) {
        visibility = View.VISIBLE
        // The view is made visible first. A circular reveal cannot be created on a detached view,
        // so a detached header simply appears with no animation.
        if (!isAttachedToWindow) {
            return
        }
        point?.let {
            // The circle grows from radius 0 at the given point to the header's width. A null
            // point shows the header without animation.
            val reveal = ViewAnimationUtils.createCircularReveal(this, it.x, it.y, 0f, width.toFloat())
            reveal.start()
        }
    }

    /**
     * Only the first click in each 300 ms window passes. Each click is reported as true.
     */
    fun observeBackClicks(): Flowable<Boolean> = back.clicks()
        .toFlowable(BackpressureStrategy.LATEST)
        .throttleFirst(300L, TimeUnit.MILLISECONDS)
        .map { true }

    fun observeFilterClicks(): Observable<Unit> = filter.clicks()
        .throttleFirst(500L, TimeUnit.MILLISECONDS)

    fun observeSearchSubmit(): Flowable<Pair<TextViewEditorActionEvent, String?>> = searchBox.editorActionEvents()
        .toFlowable(BackpressureStrategy.LATEST)
        .throttleFirst(300L, TimeUnit.MILLISECONDS)
        .map { it to searchBox.text.toString() }

    /**
     * Skips the value that textChanges emits on subscribe, so only real edits are reported. The
     * comparer drops the new text only when it is non-empty, equal to the previous text and
     * textSeeded is already true. For example, after seeding, typing "a" and then setting "a"
     * again emits once, while repeated empty texts always pass. Each passing text also shows or
     * hides the clear button.
     */
    fun observeTextChanges(): Flowable<CharSequence> = searchBox.textChanges()
        .skip(1L)
        .map(CharSequence::toString)
        // a repeated non-empty text counts as unchanged once the text is seeded
        .distinctUntilChanged { prev, curr ->
            curr.isNotEmpty() && curr == prev && textSeeded
        }
        .toFlowable(BackpressureStrategy.LATEST)
        .doOnNext {
            clear.isVisible = it.isNotEmpty()
        }
        // the first change after setText is emitted as an empty query
        .map<CharSequence> {
            // The first emission while the flag is false goes out as "" and sets the flag. For
            // example, setText("ramen") yields "" downstream, and later edits yield their real
            // text.
            if (!textSeeded) {
                textSeeded = true
                ""
            }
            else it
        }

    fun setSearchFacetEventListener(listener: FacetClickListener) {
        facetAdapter.registerListener(listener)
    }

    fun removeSearchFacetEventListener(listener: FacetClickListener) {
        facetAdapter.unregisterListener(listener)
    }

    fun setFacets(facets: List<Facet>) {
        // An empty facet list hides the facet row entirely.
        searchFacets.isVisible = facets.isNotEmpty()
        facetAdapter.submitList(facets)
    }

    fun setQueryText(text: String) {
        searchBox.setText(text)
        // Puts the cursor at the end of the new text. Unlike setText, this does not reset
        // textSeeded, so the change is reported as the real text once seeding is done.
        searchBox.setSelection(text.length)
    }

    fun setText(text: String) {
        // Resetting the flag first makes the change caused by the next line come out of
        // observeTextChanges as an empty query.
        textSeeded = false
        searchBox.setText(text)
    }

    fun setSelection(i: Int) {
        searchBox.setSelection(i)
    }

    fun setFilterText(i: Int) {
        // A count of 0 shows only the plain default label. Any other count, for example 3, shows
        // the label, a space and "3", each in its own text appearance.
        val text = when (i) {
            0 -> resources.getString(R.string.search_filter_default)
            else -> SpannableBuilder()
                .startSpan(TextAppearanceSpan(context, R.style.search_filter_label))
                .append(context.getString(R.string.search_filter_default))
                .append(" ")
                .endSpan()
                .startSpan(TextAppearanceSpan(context, R.style.search_filter_count))
                .append(i.toString())
                .endSpan()
                .build()
        }
        filter.text = text
    }

    fun setFilterButtonVisibility(visible: Boolean) {
        filter.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
