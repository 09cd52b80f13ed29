/*
 * Displays a single top-deal tile with a title, description and circle-cropped image, each set
 * independently. The click listener reports the tile's criteria along with the title text showing
 * at tap time.
 */
package com.lordemex.ramen.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.R
import com.lordemex.ramen.util.ImageUrls

class TopDealsView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.view_top_deals, this)
    }

    /**
     * Must be assigned before any tap, or the click handler throws for an uninitialized lateinit
     * property.
     */
    lateinit var criteria : SearchCriteria

    private val title: TextView
        get() = findViewById(R.id.title)

    private val image: ImageView
        get() = findViewById(R.id.image)

    private val description: TextView
        get() =  findViewById(R.id.description)

    fun setDescription(description: String) {
        this.description.text = description
    }

    fun setImage(imageUrl: String) {
        val options = RequestOptions().circleCrop()
        Glide.with(context)
            .load(ImageUrls.sized(image.layoutParams.width, imageUrl))
            .apply(options)
            .into(image)
    }

    fun setItemClickListener(onClick: (SearchCriteria, String) -> Unit) {
        // Replaces any click listener set earlier on this view.
        setOnClickListener {
            onClick.invoke(criteria, title.text.toString())
        }
    }

    fun setTitle(title: String) {
        this.title.text = title
    }
}
