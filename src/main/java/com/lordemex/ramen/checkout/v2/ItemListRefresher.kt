/*
 * Updates the activity presenter's item list from one checkout item and the full list, then
 * refreshes that presenter.
 */
package com.lordemex.ramen.checkout.v2

import com.lordemex.ramen.data.api.proto.Item
import pd.CheckoutItemModel
import pd.CheckoutPresenter

internal class ItemListRefresher(
  private val activity: CheckoutV2Activity,
  private val checkoutItem: CheckoutItemModel,
  private val items: List<CheckoutItemModel>
) : () -> Unit {
  override fun invoke() {
    // Refresh item
    val presenter: CheckoutPresenter = activity.presenter
    // A null item ends the call here, so neither the list update nor the refresh runs.
    val item: Item = checkoutItem.item ?: return
    presenter.updateItemList(item, items)
    activity.presenter.refresh()
  }
}
