package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lordemex.ramen.R

/** The views of R.layout.profile_header, merged into its parent (ProfileHeaderView). */
class ProfileHeaderBinding private constructor(val root: ViewGroup) {
    val profileImage: ImageView = root.findViewById(R.id.profile_image)
    val title: TextView = root.findViewById(R.id.title)
    val alert: ImageView = root.findViewById(R.id.alert)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ProfileHeaderBinding {
            inflater.inflate(R.layout.profile_header, parent)
            return ProfileHeaderBinding(parent)
        }
    }
}
