/*
 * Defines the actions that can be dispatched for the home timeline as a sealed hierarchy, so a
 * `when` over HomeTimelineAction can cover every case without an else branch. Each variant carries
 * only the value it reports, such as a response, an item list, a tab or a flag.
 */
package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.HomeResponse
import com.lordemex.ramen.data.api.proto.HomeTab
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.flux.Action

sealed class HomeTimelineAction : Action() {
    data class UpdateHomeResponse(val homeResponse: HomeResponse) : HomeTimelineAction()
    data class UpdateRecentlyViewedItems(val items: List<Item>) : HomeTimelineAction()
    data class UpdateRecentlySearch(val items: List<Item>) : HomeTimelineAction()
    /**
     * Show/hide states use one class with a Boolean rather than a pair of classes, so the
     * dispatcher passes false to turn a state off.
     */
    data class Loading(val show: Boolean) : HomeTimelineAction()
    data class ShowError(val show: Boolean) : HomeTimelineAction()
    data class Top(val isTop: Boolean) : HomeTimelineAction()
    data class Initialized(val initialized: Boolean) : HomeTimelineAction()
    data class UpdateCarousel(val carousel: Carousel) : HomeTimelineAction()
    data class UpdateCurrentTab(val tab: HomeTab) : HomeTimelineAction()
    data class UpdateDeepLinkTab(val tab: HomeTab) : HomeTimelineAction()
    data class UpdateHomeViewContentsWithHomeTabCache(val tab: HomeTab) : HomeTimelineAction()
    data class UpdateNextHomeResponse(val homeNext: HomeResponse) : HomeTimelineAction()
    data class AddComponentImpression(val componentId: String) : HomeTimelineAction()

    /**
     * Pending and Idle carry no data, so they are singletons and equality checks against them are
     * identity checks.
     */
    object Pending : HomeTimelineAction()
    object Idle : HomeTimelineAction()

    /**
     * Names the component by modelId and the position to move it to.
     */
    data class AutoRotate(val modelId: Long, val position: Int) : HomeTimelineAction()

    data class ResetSavedSearchRecommendationComponent(val modelId: Long) : HomeTimelineAction()
}
