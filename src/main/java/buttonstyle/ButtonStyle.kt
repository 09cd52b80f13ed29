package buttonstyle

import android.view.View
import com.google.android.material.button.MaterialButton

/** Gives the button a text appearance (none when [style] is -1) and its click listener. */
fun MaterialButton.applyButtonStyle(style: Int, listener: View.OnClickListener?) {
    if (style != -1) setTextAppearance(style)
    setOnClickListener(listener)
}
