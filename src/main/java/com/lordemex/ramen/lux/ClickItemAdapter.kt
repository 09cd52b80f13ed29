/*
 * Exposes the activity's onClickItem as a function value, forwarding each StatusItem unchanged.
 */
package com.lordemex.ramen.lux

import privatephoto.StatusItem

internal class ClickItemAdapter(
    private val adaptedActivity: LuxEntryActivity,
) : Function1<StatusItem, Unit> {
    override fun invoke(item: StatusItem) {
        adaptedActivity.onClickItem(item)
    }
}
