/*
 * Handles a click on a home call-to-action by passing its action, the component id and its
 * criteria to the adapter's callback.
 */
package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.HomeComponent
import com.lordemex.ramen.data.api.proto.HomeCtaContent

internal class HomeCtaClickAction(
  private val content: HomeCtaContent,
  private val adapter: HomeTimelineAdapter,
  private val component: HomeComponent
) : () -> Unit {
  override fun invoke() {
    // Content whose action equals DEFAULT_ACTION counts as having none, and a null
    // ctaButtonClicked also makes the click a no-op.
    if (content.action != HomeCtaContent.DEFAULT_ACTION) {
      adapter.ctaButtonClicked?.invoke(content.action, component.id, content.criteria)
    }
  }
}
