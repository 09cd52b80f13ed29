package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lordemex.ramen.R
import com.lordemex.ramen.view.GridSystemCompatCarousel
import com.lordemex.styleguide.sectiontitle.SectionTitle

/** The views of layout carousel (a section title over a carousel), inflated into their parent. */
class CarouselBinding private constructor(val root: ViewGroup) {
    val sectionTitle: SectionTitle = root.findViewById(R.id.section_title)
    val recyclerView: GridSystemCompatCarousel = root.findViewById(R.id.recycler_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CarouselBinding {
            inflater.inflate(R.layout.carousel, parent)
            return CarouselBinding(parent)
        }
    }
}
