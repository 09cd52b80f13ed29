/*
 * Titled banner that shows a list in an embedded RecyclerView. `init` adds start and end spacing,
 * turns off nested scrolling, and hides the bottom divider and the title's CTA button. The caller
 * supplies the adapter and can pass a shared view pool, and `clearAdapter` detaches the adapter
 * again.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import wd.FeatureBannerBinding
import decoration.SpacingItemDecoration
import com.lordemex.ramen.R

class FeatureBannerView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    private val binding: FeatureBannerBinding
            = FeatureBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.feature_banner_spacing_start),
                0,
                resources.getDimensionPixelSize(R.dimen.feature_banner_spacing_end)
            )
        )
        // Keeps the inner list out of the parent's nested scrolling.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.bottomDivider.isVisible = false
        binding.titleView.setCtaButtonVisibility(false)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, pool: RecyclerView.RecycledViewPool?) {
        // With false, the current views are kept for the new adapter to reuse rather than being
        // recycled first.
        binding.recyclerView.swapAdapter(adapter, false)
        // A null pool leaves the RecyclerView's current pool in place.
        pool?.let { binding.recyclerView.setRecycledViewPool(it) }
    }

    fun clearAdapter() {
        // With true, the existing views are removed and recycled as the adapter is detached.
        binding.recyclerView.swapAdapter(null, true)
    }

    fun setTitle(title: String) {
        binding.titleView.setTitleText(title)
    }

}
