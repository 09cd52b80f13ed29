package designsystem

import android.widget.Button
import androidx.core.view.isVisible
import com.lordemex.ramen.data.api.proto.DesignSystem

/** Shows a button the server describes: its title, visible; null (the button left as it is) when it has no title. */
fun Button.applyDesignSystem(button: DesignSystem.Button): Button? {
    if (button.title.isBlank()) return null
    text = button.title
    isVisible = true
    return this
}
