/*
 * Renders an item's tags as tappable chips and reports taps as a stream of strings. setHashTags
 * rebuilds the chips from ItemDetail.tags, and every chip pushes its "#"-prefixed tag into a
 * shared relay that tagTapObservable exposes.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.flexbox.FlexboxLayout
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemDetail

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class ItemHashTagsView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * The layout is inflated into this view before ButterKnife binds, so the hashTags lookup finds
     * the FlexboxLayout.
     */
    init {
        View.inflate(context, R.layout.item_hash_tags_view, this)
        ButterKnife.bind(this)
    }

    @BindView(R.id.hashtag_tags) lateinit var hashTags: FlexboxLayout
    /**
     * The relay never terminates, and subscribers only receive taps made after they subscribe.
     */
    private val signalHashTagTapped: PublishRelay<String> = PublishRelay.create()

    fun tagTapObservable(): Observable<String> = signalHashTagTapped

    fun setHashTags(itemDetail: ItemDetail) {
        val tags = itemDetail.tags
        // Null and empty tag lists both hide the whole view with GONE, so it takes no space.
        when (tags.isNullOrEmpty()) {
            false -> {
                visibility = View.VISIBLE

                // Old chips are cleared first, so binding again replaces them rather than
                // appending duplicates.
                hashTags.removeAllViews()
                tags.forEach { hashTags.addView(createTagView(it)) }
            }
            true -> visibility = View.GONE
        }
    }

    private fun createTagView(tag: String): View {
        val tagView: TextView = LayoutInflater.from(context).inflate(R.layout.item_hash_tag_view, null) as TextView

        // For "ramen" this gives "#ramen", and a tag already written as "#ramen" stays unchanged.
        // The chip shows this string and emits the same one.
        val tagStr = addHashPrefix(tag)
        tagView.text = addHashPrefix(tagStr)
        tagView.setOnClickListener { signalHashTagTapped.accept(tagStr) }
        return tagView
    }

    private fun addHashPrefix(tag: String): String = when {
        tag.startsWith("#") -> tag
        else -> "#" + tag
    }
}
