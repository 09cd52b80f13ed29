/*
 * Fills a compact item cell, built from a view binding, with an item's image, price, decoration
 * badges, shipping text and time-to-sell text. setCellSize makes the image a square of the given
 * size and gives the whole cell that width, while setLabel, setPrice and setSpeedOfSale each write
 * their own views from an Item or its decorations. The showShipping flag is shared state: setLabel
 * shows the shipping title only while it is true, and setShippingEnabled(false) hides a title
 * already shown. setShippingEnabled(true) never reveals a hidden title, so the flag must be set
 * before setLabel runs for shipping to appear.
 */
package com.lordemex.ramen.itemcell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.data.api.proto.ItemDecoration
import com.lordemex.ramen.data.api.proto.Item
import databinding.ItemCellSmallBinding
import decoration.applyHotItemBadge
import decoration.findShipping
import decoration.findStatus
import decoration.findSupplemental
import xi.setUpView
import com.lordemex.ramen.util.PriceFormatter as ItemPriceFormatter
import com.lordemex.ramen.R
import com.lordemex.ramen.util.ImageUrls.sized
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ItemCellSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ItemCellSmallBinding.inflate(LayoutInflater.from(context), this)
    private var showShipping: Boolean = true

    init {
        // Starts the cell full width and as tall as its content; setItemWidth and setCellSize
        // later replace only the width.
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initRoot()
        // The sold-time text stays hidden until setSoldTimeVisible(true), whatever setSpeedOfSale
        // writes into it.
        binding.soldTimeLabel.visibility = View.GONE
    }

    private fun initRoot() {
        setUpView(binding.root)
    }

    // Turns a span in seconds into a short "minutes / hours / days / months" text.
    private fun formatDuration(duration: Long) = with(duration.toDuration(DurationUnit.SECONDS)) {
        // Branches are tried in order, so each tier runs up to the next threshold: 30 s gives the
        // first branch (1 minute), 5400 s gives 90 minutes because minutes are used up to 119,
        // 7200 s gives 2 hours, 40 days gives 40 / 30 = 1 month, 179 days gives 5 months, and 180
        // days or more gives the fixed text. A negative span also lands in the first branch.
        when {
            inWholeMinutes < 1 -> {
                // The count is passed twice, once to pick the plural form and once as the format
                // argument.
                resources.getQuantityString(R.plurals.minutes, 1, 1)
            }
            inWholeHours < 2 -> {
                val time = inWholeMinutes.toInt()
                resources.getQuantityString(R.plurals.minutes, time, time)
            }
            inWholeDays < 1 -> {
                val time = inWholeHours.toInt()
                resources.getQuantityString(R.plurals.hours, time, time)
            }
            inWholeDays < 30 -> {
                val time = inWholeDays.toInt()
                resources.getQuantityString(R.plurals.days, time, time)
            }
            inWholeDays < 180 -> {
                val time = inWholeDays.toInt() / 30
                resources.getQuantityString(R.plurals.months, time, time)
            }
            else -> {
                resources.getString(R.string.six_plus_moths)
            }
        }
    }

    fun clearBackground() {
        binding.root.background = null
    }

    fun setShippingEnabled(enabled: Boolean) {
        showShipping = enabled
        // Keeps the title only when it is enabled and already visible, so this can hide it but
        // never show it.
        binding.shippingTitle.visibility = if (enabled && binding.shippingTitle.visibility == View.VISIBLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setSoldTimeVisible(visible: Boolean) {
        binding.soldTimeLabel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCellSize(size: Int) {
        // The image becomes size × size, and the cell's width is then set to the same size through
        // setItemWidth.
        binding.image.updateLayoutParams {
            width = size
            height = size
        }
        setItemWidth(size)
    }

    fun setImage(url: String) {
        Glide.with(this)
            .load(sized(200, url))
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.placeholder_image_loading)
            )
            .into(binding.image)
    }

    fun setItemWidth(width: Int) {
        updateLayoutParams {
            this.width = width
        }
    }

    fun setLabel(itemDecorations: List<ItemDecoration>?) {
        // All three views are hidden first so a reused cell never keeps the last item's badges; a
        // null list leaves them all hidden.
        binding.statusComponent.isVisible = false
        binding.supplementalComponent.isVisible = false
        binding.shippingTitle.isVisible = false
        if (itemDecorations == null) {
            return
        }

        findStatus(itemDecorations, MessageItem.Default)?.let { invert ->
            binding.statusComponent.isVisible = true
            Glide.with(context)
                .load(invert.decoration.imageUrl)
                .into(binding.statusComponent)
            binding.statusComponent.contentDescription = invert.describe(resources)
        }

        findSupplemental(itemDecorations)?.let { invert ->
            binding.supplementalComponent.isVisible = true
            if (invert.decoration.type == ItemDecoration.Type.HOT_ITEM) {
                applyHotItemBadge(binding.supplementalComponent, NotificationData.ITEM_CELL_SMALL_VIEW)
            }
            Glide.with(context)
                .load(invert.decoration.imageUrl)
                .into(binding.supplementalComponent)
            binding.supplementalComponent.contentDescription = invert.describe(resources)
        }

        findShipping(itemDecorations, MessageItem.Default)?.let { invert ->
            binding.shippingTitle.isVisible = showShipping && invert.isEnabled()
            binding.shippingTitle.text = invert.text(resources)
        }
    }

    fun setPrice(item: Item) {
        binding.price.text = ItemPriceFormatter.format(item.price)
    }

    fun setSpeedOfSale(item: Item) {
        // The span is sold minus created, read as seconds by formatDuration; created 1000 and sold
        // 8200 give 7200 s, shown as 2 hours.
        val duration = formatDuration(item.sold - item.created)
        binding.soldTimeLabel.text = resources.getString(R.string.speed_of_sale_label, duration)
    }
}
