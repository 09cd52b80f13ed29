/*
 * Attaches layout section_title to a given parent and keeps that parent as root, then looks up the
 * title, the information row, the call to action, the accordion, the switch row and the contents
 * group by id beneath it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.styleguide.sectiontitle.Accordion

/** The views of layout section_title, inflated into their parent (SectionTitle). */
class SectionTitleBinding private constructor(val root: ViewGroup) {
    val sectionTitleTitle: TextView = root.findViewById(R.id.section_title_title)
    val informationContainer: View = root.findViewById(R.id.information_container)
    val supportiveInformation: TextView = root.findViewById(R.id.supportive_information)
    val location: TextView = root.findViewById(R.id.location)
    val cta: TextView = root.findViewById(R.id.cta)
    val accordion: Accordion = root.findViewById(R.id.accordion)
    val switchGroup: View = root.findViewById(R.id.switch_group)
    val action: TextView = root.findViewById(R.id.action)
    val toggle: CompoundButton = root.findViewById(R.id.toggle)
    /**
     * Typed as a ViewGroup, so callers can add their own views inside the section.
     */
    val contents: ViewGroup = root.findViewById(R.id.contents)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SectionTitleBinding {
            // The layout is attached to parent, and parent, not the layout's own top view, becomes
            // root for every lookup.
            inflater.inflate(R.layout.section_title, parent)
            return SectionTitleBinding(parent)
        }
    }
}
