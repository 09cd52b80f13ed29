package com.lordemex.ramen.brands

import timber.log.Timber

/** The screens' own analytics events; each is written to the log under the "track" tag, as Tracker does. */
object AnalyticsEvents {
    private fun track(event: String) = Timber.tag("track").i(event)

    fun trackResetAspectRatio() = track("edit_image/reset_aspect_ratio")
    fun trackLoadImage() = track("edit_image/save")
    fun trackRotateImage() = track("edit_image/rotate")
    fun trackAllBrandsView() = track("brands/all_view")
    fun trackTopBrandsView() = track("brands/top_view")
    fun trackBrandTap(brandId: Int) = track("brands/tap $brandId")
}
