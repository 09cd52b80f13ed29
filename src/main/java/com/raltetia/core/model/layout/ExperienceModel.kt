/*
 * Holds one session's experience in one of two closed shapes, a plugin list or a placement list.
 * Both shapes inherit the session id, token, nullable page id and placement context from the
 * sealed base.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext
import com.raltetia.core.model.plugin.PluginModel

/**
 * Sealed, so a when over it covers both subclasses without an else branch.
 */
sealed class ExperienceModel(
    val sessionId: String,
    val token: String,
    val pageId: String?,
    val placementContext: PlacementContext
) {
    class LayoutExperienceModel(
        sessionId: String,
        token: String,
        pageId: String?,
        placementContext: PlacementContext,
        val plugins: List<PluginModel>
    ) : ExperienceModel(sessionId, token, pageId, placementContext)

    class PlacementExperienceModel(
        sessionId: String,
        token: String,
        pageId: String?,
        placementContext: PlacementContext,
        val placements: List<Placement>
    ) : ExperienceModel(sessionId, token, pageId, placementContext)
}
