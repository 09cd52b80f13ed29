/*
 * Rebuilds render state for a placement from a layout experience, reusing the pluginId and
 * currentOffer already held by the view model. It finds the plugin with the saved id and
 * recomputes its UI model, viewable items and breakpoints. It then either resumes by emitting the
 * view state or, when the saved offer index is past the plugin's slots, requests navigation to the
 * next offers.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.getDistributionUiModel
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.core.uimodel.transformBreakpoints
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent

internal class SavedPlacementHandler(
    private val viewModel: RoktViewModel
) : (ExperienceModel) -> Unit {
    override fun invoke(experience: ExperienceModel) {
        if (experience is ExperienceModel.LayoutExperienceModel) {
            viewModel.layoutModel = experience
            viewModel.plugin =
                viewModel.layoutModel.plugins.first { it.id == viewModel.pluginId }
            viewModel.uiModel = toUiModel(
                viewModel.plugin.outerLayoutSchema.layout,
                viewModel.isDarkModeEnabled.get()
            )
            // Without a distribution model exposing viewableItems, the earlier value stays in
            // place.
            if (viewModel.uiModel.getDistributionUiModel()?.viewableItems != null) {
                viewModel.viewableItems =
                    viewModel.uiModel.getDistributionUiModel()?.viewableItems!!
            }
            viewModel.breakpoint =
                viewModel.plugin.outerLayoutSchema.layout.breakpoints.transformBreakpoints()

            // The saved index is zero-based. With 3 slots, currentOffer 3 has no slot left to
            // show, so navigation is requested instead of rendering.
            if (viewModel.currentOffer >= viewModel.plugin.slots.size) {
                viewModel.setEvent(
                    BaseContract.Event.NavigateToNextOffers(
                        null,
                        viewModel.currentOffer
                    )
                )
            } else {
                viewModel.emitCurrentViewState()
            }
        } else {
            // A non-layout experience notifies the callback and listeners directly rather than
            // calling handleResponseFailure.
            viewModel.eventsCallback?.onUnload(Rokt.UnloadReasons.NO_OFFERS)
            viewModel.roktEventListeners.forEach { it.onEvent(RoktEvent.PlacementFailure()) }
        }
    }
}
