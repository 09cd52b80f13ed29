/*
 * Inflates the image-and-label layout straight into the given parent and finds both views under
 * it.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lordemex.ramen.R

/** The views of layout home_image_and_label, inflated into their parent. */
class HomeImageAndLabelBinding private constructor(val root: ViewGroup) {
    val image: ImageView = root.findViewById(R.id.image)
    val label: TextView = root.findViewById(R.id.label)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): HomeImageAndLabelBinding {
            // Attaches to the parent, so the binding's root is the parent itself.
            inflater.inflate(R.layout.home_image_and_label, parent)
            return HomeImageAndLabelBinding(parent)
        }
    }
}
