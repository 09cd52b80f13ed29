package com.lordemex.ramen.detail.v3.components

import com.lordemex.ramen.detail.v3.ItemDetailCtaButtonType

/** The parts the newer item screen lists, as the screen shows them. */
sealed class ItemDetailComponent {
    /** The call-to-action buttons, in the order they are shown. */
    data class Buttons(val buttonTypes: List<ItemDetailCtaButtonType>) : ItemDetailComponent()
}
