package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordemex.ramen.R
import com.lordemex.ramen.view.BaseCarouselView

/** The views of layout similar_items_view (a carousel over a divider), inflated into their parent. */
class SimilarItemsViewBinding private constructor(val root: ViewGroup) {
    val carousel: BaseCarouselView = root.findViewById(R.id.carousel)
    val divider: View = root.findViewById(R.id.divider)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SimilarItemsViewBinding {
            inflater.inflate(R.layout.similar_items_view, parent)
            return SimilarItemsViewBinding(parent)
        }
    }
}
