/*
 * Looks up the suspension screen's views once, when inflate builds the binding. The root is
 * inflated without a parent and is not attached, so the caller sets it as the content view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lordemex.ramen.R

/** The views of layout activity_user_suspension (the suspension screen with the server's reason). */
class ActivityUserSuspendedBinding private constructor(val root: View) {
    /**
     * Each property is non-null, so construction fails if the layout lacks any of these ids.
     */
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val iconImageView: ImageView = root.findViewById(R.id.icon_image_view)
    val subjectTextView: TextView = root.findViewById(R.id.subject_text_view)
    val messageTextView: TextView = root.findViewById(R.id.message_text_view)
    val primaryButton: Button = root.findViewById(R.id.primary_button)
    val secondaryButton: Button = root.findViewById(R.id.secondary_button)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityUserSuspendedBinding(inflater.inflate(R.layout.activity_user_suspension, null, false))
    }
}
