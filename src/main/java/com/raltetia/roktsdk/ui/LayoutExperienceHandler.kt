/*
 * Applies a fetched experience to the placement shown at currentLocation. An experience that is
 * not a layout fails the placement with NO_OFFERS. A layout experience hides the loading
 * indicator, is stored on the view model, and then each plugin is routed in turn. Overlay and
 * bottom-sheet plugins become one-off effects. A plugin whose target selector equals
 * currentLocation fills the view model's render state and emits it. Any other plugin reports
 * NO_WIDGET, but only when no plugin at all targets this location.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.uimodel.BottomSheetUiModel
import com.raltetia.core.uimodel.OverlayUiModel
import com.raltetia.core.uimodel.getDistributionUiModel
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.core.uimodel.transformBreakpoints
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent

internal class LayoutExperienceHandler(
    private val viewModel: RoktViewModel,
    private val currentLocation: String
) : (ExperienceModel) -> Unit {

    override fun invoke(experience: ExperienceModel) {
        if (experience is ExperienceModel.LayoutExperienceModel) {
            viewModel.eventsCallback?.onShouldHideLoadingIndicator()
            viewModel.roktEventListeners.forEach { it.onEvent(RoktEvent.HideLoadingIndicator) }
            viewModel.layoutModel = experience
            // An empty plugin list reports NO_WIDGET here once; the loop below then has nothing to
            // visit.
            if (experience.plugins.isEmpty()) {
                viewModel.eventsCallback?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
                viewModel.roktEventListeners.forEach { it.onEvent(RoktEvent.PlacementFailure()) }
            }

            experience.plugins.forEach { plugin ->
                val uiElement = plugin.outerLayoutSchema.layout
                // This model only decides the routing; the matching-location branch builds its own
                // copy again.
                val uiModel = toUiModel(uiElement, viewModel.isDarkModeEnabled.get())
                if (uiModel is OverlayUiModel) {
                    viewModel.setEffect(OverlayEffect(plugin))
                } else if (uiModel is BottomSheetUiModel) {
                    viewModel.setEffect(
                        BottomSheetEffect(plugin)
                    )
                } else if (currentLocation == plugin.targetElementSelector) {
                    viewModel.uiModel = toUiModel(uiElement, viewModel.isDarkModeEnabled.get())
                    viewModel.plugin = plugin
                    viewModel.breakpoint =
                        viewModel.plugin.outerLayoutSchema.layout.breakpoints.transformBreakpoints()
                    // When the layout has no distribution model with viewableItems, the view model
                    // keeps its previous viewableItems value.
                    if (viewModel.uiModel.getDistributionUiModel()?.viewableItems != null) {
                        viewModel.viewableItems =
                            viewModel.uiModel.getDistributionUiModel()?.viewableItems!!
                    }
                    viewModel.emitCurrentViewState()
                } else if (experience.plugins.none { it.targetElementSelector == currentLocation }) {
                    // When nothing targets this location, each embedded plugin for another location
                    // reports its own failure, so one response can report several.
                    viewModel.eventsCallback?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
                    // For example, plugins [overlay, embedded for "B"] at location "A" give one
                    // overlay effect and one failure report.
                    viewModel.roktEventListeners.forEach { it.onEvent(RoktEvent.PlacementFailure()) }
                }
            }
        } else {
            // Unlike the empty-plugins path, this goes through the view model's shared failure
            // handling.
            viewModel.handleResponseFailure(Rokt.UnloadReasons.NO_OFFERS)
        }
    }
}
