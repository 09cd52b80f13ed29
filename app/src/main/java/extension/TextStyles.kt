package extension

import android.widget.TextView
import androidx.annotation.StyleRes

/** Gives the text the look of a text-appearance style. */
fun TextView.applyTextStyle(@StyleRes style: Int) = setTextAppearance(style)
