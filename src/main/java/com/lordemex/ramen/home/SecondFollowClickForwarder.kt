package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.SearchCriteria

/** Reports a follow click on the second recommendation as position 1. */
internal class SecondFollowClickForwarder internal constructor(private val listener: (SearchCriteria, Int) -> Unit) :
        (SearchCriteria) -> Unit {
    /**
     * Passed as the second slot's follow handler; the criteria are reported with the fixed
     * position 1.
     */
    override fun invoke(criteria: SearchCriteria) {
        onCriteriaSelected(criteria)
    }

    fun onCriteriaSelected(criteria: SearchCriteria) {
        listener(criteria, 1)
    }
}
