package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.SearchCriteria

/** Reports a follow click on the first recommendation as position 0. */
internal class FirstFollowClickForwarder internal constructor(private val listener: (SearchCriteria, Int) -> Unit) :
        (SearchCriteria) -> Unit {
    /**
     * Passed as the first slot's follow handler; the criteria are reported with the fixed position
     * 0.
     */
    override fun invoke(criteria: SearchCriteria) {
        onCriteriaSelected(criteria)
    }

    fun onCriteriaSelected(criteria: SearchCriteria) {
        listener(criteria, 0)
    }
}
