/*
 * Adapts onCriteriaListClicked into a callback over CriteriaList; invoke forwards the list through
 * dispatch without changing it.
 */
package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.data.api.proto.CriteriaList

internal class CriteriaListItemClickedRef(private val receiver: ItemDetailActivityV3) :
    Function1<CriteriaList, Unit> {
  fun dispatch(criteriaList: CriteriaList) = receiver.onCriteriaListClicked(criteriaList)

  override fun invoke(criteriaList: CriteriaList) = dispatch(criteriaList)
}
