/*
 * Lists shipping weight ranges as tappable tiles, each with a pound range label, an image loaded
 * by URL, and a suggested marker. allWeights decides the rows, selectableWeights decides which
 * rows are enabled, and defaultWeight decides which row shows the marker. selectedWeight is read
 * when rows bind, but nothing in the adapter changes it. Taps on enabled tiles go through
 * WeightTouchListener into selectionProcessor.
 */
package com.lordemex.ramen.sell.view

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.WeightRange
import com.lordemex.ramen.util.BooleanUtil
import io.reactivex.processors.BehaviorProcessor

class ShippingWeightAdapter(
  private val remoteConfig: FirebaseRemoteConfig,
  private var allWeights: List<WeightRange> = emptyList(),
  private var selectableWeights: List<WeightRange> = emptyList(),
  var selectedWeight: WeightRange? = null,
  private var defaultWeight: WeightRange? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Gets a WeightRange when a selectable tile sees ACTION_UP. Being a BehaviorProcessor, it
   * replays the latest value to each new subscriber.
   */
  val selectionProcessor: BehaviorProcessor<WeightRange> = BehaviorProcessor.create<WeightRange>()

  inner class WeightOptionViewHolder(
    view: View,
    private var selected: Boolean = false,
    private var unselectedImageUrl: String? = null,
    private var selectedImageUrl: String? = null
  ) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.button) lateinit var button: View
    @BindView(R.id.icon) lateinit var icon: ImageView
    @BindView(R.id.label) lateinit var label: TextView
    @BindView(R.id.suggest_label) lateinit var suggestLabel: TextView
    @BindView(R.id.disabled_mask) lateinit var disabledMask: View

    // The URL last handed to Glide for this holder, so setState can skip reloading the same image
    // when a row is rebound or restyled.
    private var currentImageUrl: String? = null

    fun bind(weightRange: WeightRange, isDefault: Boolean, remoteConfig: FirebaseRemoteConfig) {
      val minOunces = BooleanUtil.unbox(weightRange.minOunces)
      // The lower bound shows one ounce less, so minOunces 17 and maxOunces 32 give "1 - 2 lbs". A
      // zero minimum stays at 0.
      val min = formatPounds(if (minOunces > 0) minOunces - 1 else minOunces)
      val max = formatPounds(BooleanUtil.unbox(weightRange.maxOunces))
      label.text = "$min - $max lbs"
      suggestLabel.visibility = if (isDefault) View.VISIBLE else View.INVISIBLE

      // The configured URL format takes the min ounces, the max ounces and an "on"/"off" state.
      unselectedImageUrl = String.format(
          remoteConfig.getString("url_shipping_weight_image_v2"),
          BooleanUtil.unbox(weightRange.minOunces),
          BooleanUtil.unbox(weightRange.maxOunces),
          "off")

      selectedImageUrl = String.format(
          remoteConfig.getString("url_shipping_weight_image_v2"),
          BooleanUtil.unbox(weightRange.minOunces),
          BooleanUtil.unbox(weightRange.maxOunces),
          "on")
    }

    fun setState(selected: Boolean, enabled: Boolean) {
      this.selected = selected
      button.isSelected = selected
      TextViewCompat.setTextAppearance(label, if (selected) R.style.semibold_14_white else R.style.semibold_14_medium_grey)

      val newImageUrl = if (selected) selectedImageUrl else unselectedImageUrl
      // Loads only when the URL differs from the last one loaded. If both the new URL and the
      // stored one are null, it still loads each time.
      if (currentImageUrl == null || currentImageUrl != newImageUrl) {
        currentImageUrl = newImageUrl
        Glide.with(icon.context)
            .load(newImageUrl)
            .into(icon)
      }

      disabledMask.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    // Divides by 16 and keeps one decimal, then drops a trailing ".0", so 24 ounces gives "1.5"
    // and 32 gives "2".
    private fun formatPounds(ounces: Int): String {
      val pounds = ounces.toDouble() / 16.0
      var poundString = String.format("%1\$.1f", pounds)
      if (poundString.endsWith(".0")) {
        poundString = poundString.substring(0, poundString.length - 2)
      }
      return poundString
    }
  }

  /**
   * Only replaces the stored lists. Rows already on screen keep their state until they are bound
   * again.
   */
  fun updateWeights(allWeights: List<WeightRange>, selectableWeights: List<WeightRange>, defaultWeight: WeightRange?) {
    this.allWeights = allWeights
    this.selectableWeights = selectableWeights
    this.defaultWeight = defaultWeight
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.view_weight_list_item, parent, false)

    val holder = WeightOptionViewHolder(view)
    ButterKnife.bind(holder, view)

    return holder
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    bindItem(holder as WeightOptionViewHolder, position)
  }

  override fun getItemCount(): Int = allWeights.size

  private fun bindItem(holder: WeightOptionViewHolder, position: Int) {
    val weightRange = allWeights[position]
    // Matching uses equals, so a range counts as selectable, default or selected when it equals an
    // entry, not only when it is the same object.
    val isSelectable = selectableWeights.any { it == weightRange }
    holder.bind(weightRange, weightRange == defaultWeight, remoteConfig)
    holder.setState(selectedWeight == weightRange, isSelectable)

    // A new listener is set on each bind, so a recycled tile reports the range at its current
    // position.
    holder.button.setOnTouchListener(
        WeightTouchListener(
            isSelectable,
            this,
            weightRange
        )
    )
  }
}
