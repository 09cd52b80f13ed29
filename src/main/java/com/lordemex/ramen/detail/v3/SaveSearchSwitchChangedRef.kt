/*
 * Bridges a two-argument callback to dispatchSaveSearchToggle, passing the switch state and the
 * search criteria in the same order they arrive.
 */
package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.data.api.proto.SearchCriteria

internal class SaveSearchSwitchChangedRef(private val receiver: ItemDetailActivityV3) :
    Function2<Boolean, SearchCriteria, Unit> {
  fun dispatch(switchOn: Boolean, criteria: SearchCriteria) = receiver.dispatchSaveSearchToggle(switchOn,
      criteria)

  override fun invoke(switchOn: Boolean, criteria: SearchCriteria) = dispatch(switchOn, criteria)
}
