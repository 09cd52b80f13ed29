/*
 * Each event is one space-separated log line: the event path, then its arguments in a fixed order.
 * A null prints as "null" and a name with spaces splits into more fields. @JvmStatic lets Java
 * call these on Analytics directly.
 */
package com.lordemex.ramen.select

import timber.log.Timber

/** The brand and category pickers' analytics events; each is written to the log under the "track" tag, as Tracker does. */
object Analytics {
    /**
     * Timber.tag applies to the next log call only, so each event sets it again.
     */
    private fun track(event: String) = Timber.tag("track").i(event)

    @JvmStatic
    fun trackSelectBrandView(exhibitToken: String?, itemId: String?) = track("select_brand/view $itemId $exhibitToken")

    @JvmStatic
    fun trackBrandSelected(exhibitToken: String?, itemId: String?, itemName: String?, categoryId: Int, brandId: Int) =
        track("select_brand/select $itemId $exhibitToken $itemName $categoryId $brandId")

    @JvmStatic
    fun logScreenOpened(exhibitToken: String?, itemId: String?) = track("select_category/view $itemId $exhibitToken")

    @JvmStatic
    fun logCategoryView(exhibitToken: String?, itemId: String?, categoryId: Int) = track("select_category/category_view $itemId $exhibitToken $categoryId")

    @JvmStatic
    fun logCategorySelected(exhibitToken: String?, itemId: String?, itemName: String?, categoryId: Int) =
        track("select_category/select $itemId $exhibitToken $itemName $categoryId")

    @JvmStatic
    fun trackBrandSkipped() = track("select_brand/skip")

    @JvmStatic
    fun trackCategoryStepStarted(exhibitToken: String?) = track("select_category/next_step $exhibitToken")

    @JvmStatic
    fun trackCategoryFinal(exhibitToken: String?, categoryId: Int) = track("select_category/final $exhibitToken $categoryId")

    /**
     * Writes the same select_category/select line as logCategorySelected, so the log cannot tell
     * the two calls apart.
     */
    @JvmStatic
    fun trackCategoryChosen(exhibitToken: String?, itemId: String?, itemName: String?, categoryId: Int) =
        logCategorySelected(exhibitToken, itemId, itemName, categoryId)
}
