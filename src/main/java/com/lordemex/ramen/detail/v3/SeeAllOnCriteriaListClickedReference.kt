/*
 * Exposes an activity as a function over SearchCriteria that forwards each criteria object to its
 * onSearchCriteriaClicked.
 */
package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.data.api.proto.SearchCriteria
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onSeeAllOnCriteriaListClicked].
 */
private class SeeAllOnCriteriaListClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        ItemDetailActivityV3::class.java,
        "onSeeAllOnCriteriaListClicked",
        "onSeeAllOnCriteriaListClicked(Lcom/lordemex/ramen/data/api/proto/SearchCriteria;)V",
        0
    ),
    (SearchCriteria) -> Any? {
    /**
     * The criteria object reaches the activity unchanged, and a receiver that is not the activity
     * throws on the cast.
     */
    override fun invoke(criteria: SearchCriteria) {
        (receiver as ItemDetailActivityV3).onSearchCriteriaClicked(criteria)
    }
}
