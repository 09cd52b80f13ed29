package com.lordemex.ramen.sell.conditionselect

import com.lordemex.ramen.service.tracking.Tracker

/** The condition picker's tracking: its showing and the condition picked. */
class SellConditionSelectPresenter(private val tracker: Tracker) {
    fun onResume() = tracker.sellConditionImpressed()

    fun setConditionName(name: String) = tracker.sellConditionSelected(name)
}
