/*
 * A binding for five star images. inflate adds the layout's content into the given parent and then
 * finds the stars inside that parent.
 */
package wd

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.lordemex.ramen.R

/** The views of layout store_review_star (five stars), inflated into their parent. */
class StoreReviewStarBinding private constructor(val root: ViewGroup) {
    val star1: ImageView = root.findViewById(R.id.star1)
    val star2: ImageView = root.findViewById(R.id.star2)
    val star3: ImageView = root.findViewById(R.id.star3)
    val star4: ImageView = root.findViewById(R.id.star4)
    val star5: ImageView = root.findViewById(R.id.star5)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): StoreReviewStarBinding {
            // With a parent and no attach flag, inflate attaches the layout, so root is the parent
            // rather than the layout's own view. The star ids are therefore looked up across the
            // whole parent.
            inflater.inflate(R.layout.store_review_star, parent)
            return StoreReviewStarBinding(parent)
        }
    }
}
