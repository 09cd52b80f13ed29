/*
 * Shows one SKU group row: a size title, a hint, a bundle count label, the selected SKU's title
 * and subtitle, and a horizontal strip of SKU images. setDisplayModel stores the model and applies
 * its flags and texts, and taps on the root report that stored model to a ClickListener. init
 * inflates the layout before any getter is read and sets up the image list once.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ci.SkuImagesAdapter
import ci.SkuImagesItemDecoration
import com.lordemex.ramen.R
import lg.SkuGroupDisplayModel
import qe.toSizeString

class ItemSkuGroupView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
  private val bundleLabel: TextView
    get() = findViewById(R.id.bundle_label)

  private val hintLabel: TextView
    get() = findViewById(R.id.hint_label)

  private val root: View
    get() = findViewById(R.id.root)

  private val selectedInfo: Group
    get() = findViewById(R.id.selected_info)

  private val selectedSkuImages: RecyclerView
    get() = findViewById(R.id.sku_images)

  private val selectedSkuSubTitle: TextView
    get() = findViewById(R.id.sku_sub_title)

  private val selectedSkuTitle: TextView
    get() = findViewById(R.id.sku_title)

  private val title: TextView
    get() = findViewById(R.id.title_label)

  private val skuImageAdapter: SkuImagesAdapter = SkuImagesAdapter()
  /**
   * Stays null until setDisplayModel runs, so a tap before then reports null.
   */
  private var displayModel: SkuGroupDisplayModel? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.item_sku_group, this)

    // The title auto-sizes from 4 to 14 in steps of 2, and unit 2 is TypedValue.COMPLEX_UNIT_SP,
    // giving candidate sizes of 4, 6, 8, 10, 12 and 14 sp.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        selectedSkuTitle,
        4,
        14,
        2,
        2)

    selectedSkuImages.adapter = skuImageAdapter
    // The last argument reverses the layout, so the first image is placed at the end of the strip.
    selectedSkuImages.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
    selectedSkuImages.addItemDecoration(SkuImagesItemDecoration())
  }

  fun setClickListener(listener: ClickListener) {
    root.setOnClickListener { listener.onClick(displayModel) }
  }

  fun setDisplayModel(displayModel: SkuGroupDisplayModel) {
    this.displayModel = displayModel
    selectedInfo.visibility = if (displayModel.isSelectedInfoVisible()) VISIBLE else GONE

    selectedSkuTitle.text = displayModel.getSkuTitle()
    selectedSkuSubTitle.text = displayModel.getSkuSubTitle()

    bundleLabel.isVisible = displayModel.isBundleVisible()

    // The count text is rebuilt only while shown; for example, three bundled items fill the
    // placeholder with 3, and a hidden label keeps its old text.
    if (displayModel.isBundleVisible()) {
      bundleLabel.text = resources.getString(
          R.string.bundle_count_label,
          displayModel.getBundledItems().size)
    }

    hintLabel.isVisible = displayModel.isHintVisible()
    // Unlike the bundle label, the hint text is set even while the hint is hidden.
    hintLabel.text = resources.getString(
        R.string.hint_label, displayModel.getSkuGroup().toSizeString())

    title.text = displayModel.getSkuGroup().toSizeString()

    selectedSkuImages.isVisible = displayModel.isSkuImagesVisible()
    skuImageAdapter.updateItems(displayModel.getSkuImages())
    skuImageAdapter.notifyDataSetChanged()
  }

  interface ClickListener {
    fun onClick(displayModel: SkuGroupDisplayModel?)
  }
}
