/*
 * Shows a title, a description and a wrapping list of image tags, and reports a tapped tag to a
 * listener. The adapter is created lazily and first touched in init, where the list also gets a
 * flexbox layout manager and spacing between tags. Each adapter click goes through onClick, which
 * reads the listener at tap time, so the listener can be set before or after the items.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ImageTag
import decoration.SpacingItemDecoration

class ImageTagsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

  private val adapter: PinnedNotificationItem by lazy { PinnedNotificationItem(this::onClick) }

  private val title: TextView
    get() = findViewById(R.id.title)
  private val description: TextView
    get() = findViewById(R.id.description)
  private val imageTags: RecyclerView
    get() = findViewById(R.id.tags)

  init {
    LayoutInflater.from(context).inflate(R.layout.image_tags, this)
    imageTags.adapter = adapter
    imageTags.layoutManager = FlexboxLayoutManager(context)
    imageTags.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.tag_spacing), 0, 0))
  }

  private var imageTagsListener: ((ImageTag) -> Unit)? = null

  /**
   * Hands the tags to the adapter and then redraws every row, because no finer-grained change
   * notification is sent.
   */
  fun setDisplayModel(displayModel: ImageTagsDisplayModel) {
    title.setText(displayModel.getTitle())
    description.setText(displayModel.getDescription())
    adapter.updateItems(displayModel.getImageTags())
    adapter.notifyDataSetChanged()
  }

  fun setImageTagsViewEventListener(listener: (ImageTag) -> Unit) {
    imageTagsListener = listener
  }

  private fun onClick(tag: ImageTag) {
    imageTagsListener?.invoke(tag)
  }
}
