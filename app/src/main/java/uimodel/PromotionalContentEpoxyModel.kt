package uimodel

import android.widget.ImageView
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.PromotionalContent

/** What a promotion row of the results reports: a tap on it. */
interface PromotionalContentEventListener {
    fun onPromotionalContentClicked(content: PromotionalContent)
}

/** A promotion among the search results: its image; a tap goes to the listener. */
class PromotionalContentEpoxyModel(
    private val content: PromotionalContent,
    private val listener: PromotionalContentEventListener?
) : EpoxyModel<ImageView>() {
    override fun getDefaultLayout() = R.layout.view_promotional_content

    override fun bind(view: ImageView) {
        Glide.with(view.context).load(content.imageUrl).into(view)
        view.setOnClickListener { listener?.onPromotionalContentClicked(content) }
    }
}
