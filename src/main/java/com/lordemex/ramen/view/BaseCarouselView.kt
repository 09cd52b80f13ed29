/*
 * Pairs a title header with a RecyclerView from CarouselBinding for carousel sections. Models or
 * adapters are pushed into the list, and the title hides itself when blank. An optional SnapHelper
 * can be attached and swapped. reset clears title listeners and detaches the helper so the view
 * can be rebound.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.airbnb.epoxy.EpoxyController
import databinding.CarouselBinding

/**
 * A base view for carousel sections with a title and a list.
 */
open class BaseCarouselView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    i: Int = 0
) : ConstraintLayout(context, set, i) {

    /**
     * Protected so subclasses can reach the title and list directly.
     */
    protected val binding = CarouselBinding.inflate(LayoutInflater.from(context), this)

    private var snapHelper: SnapHelper? = null

    /**
     * Resets the section title and detaches the snap helper.
     */
    fun reset() {
        binding.sectionTitle.clearListeners()
        snapHelper?.attachToRecyclerView(null)
        snapHelper = null
    }

    fun setModels(modelBuilder: EpoxyController.() -> Unit) {
        binding.recyclerView.withModels(modelBuilder)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // false keeps existing views rather than recycling them during the swap.
        binding.recyclerView.swapAdapter(adapter, false)
    }

    fun setCTAClickListener(listener: View.OnClickListener?) {
        binding.sectionTitle.onCTAClickListener = listener
    }

    fun setCTAText(text: CharSequence?) {
        binding.sectionTitle.setCtaText(text)
    }

    fun setItemColumnCountWidth(
        columnCount: Int
    ) {
        binding.recyclerView.columnCount = columnCount
    }

    fun setSnapHelper(snapHelper: SnapHelper) {
        // The old helper is detached first because a RecyclerView takes one fling listener, and
        // attaching a second helper while another is attached throws.
        this.snapHelper?.attachToRecyclerView(null)
        this.snapHelper = snapHelper
        this.snapHelper?.attachToRecyclerView(binding.recyclerView)
    }

    fun setTitle(title: CharSequence) {
        // A blank title, such as one of spaces only, is hidden with GONE, but its text is still
        // set.
        binding.sectionTitle.visibility = if (title.isBlank()) View.GONE else View.VISIBLE
        binding.sectionTitle.setTitleText(title)
    }

}
