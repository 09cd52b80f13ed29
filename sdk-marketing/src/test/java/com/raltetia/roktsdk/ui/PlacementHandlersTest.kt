/*
 * Tests the layout handlers on a view model wired from the real dependency graph. ExperienceModel
 * values are passed straight to the handlers instead of being fetched. The tests cover which empty
 * or unmatched responses yield which unload reason, how an embedded view's location chooses its
 * plugin while an overlay goes to the screen, and how a saved placement whose current offer is
 * past its slots closes. Every view model built in a test reports unloads into the same list.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.model.layout.BasicTextModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.OverlayModel
import com.raltetia.core.model.placement.PlacementContext
import com.raltetia.core.model.plugin.OuterLayoutSchemaModel
import com.raltetia.core.model.plugin.PluginModel
import com.raltetia.core.model.plugin.SlotModel
import com.raltetia.core.uimodel.ColumnUiModel
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.internal.dagger.singleton.AppConfig
import com.raltetia.roktsdk.internal.dagger.singleton.AppModule
import com.raltetia.roktsdk.internal.dagger.singleton.DaggerAppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlacementHandlersTest {
    /**
     * Several view models in one test append to this list, so assertions see the unloads of all of
     * them in call order.
     */
    private val unloads = mutableListOf<Rokt.UnloadReasons>()
    private val context = PlacementContext("page-instance", "token")

    /**
     * The default empty location is passed to the view model here and to the handler at each call
     * site.
     */
    private fun viewModel(location: String = ""): RoktViewModel {
        val app = RuntimeEnvironment.getApplication()
        // A new component is built on each call, so view models in the same test do not share the
        // singletons it provides.
        val component = DaggerAppComponent.builder()
            .appModule(AppModule(AppConfig(app, "tag", "1", app.packageName, Rokt.SdkFrameworkType.Android, "http://127.0.0.1:9/")))
            .build()
        val callback = object : Rokt.RoktCallback {
            override fun onLoad() = Unit
            override fun onUnload(reason: Rokt.UnloadReasons) { unloads += reason }
            override fun onShouldShowLoadingIndicator() = Unit
            override fun onShouldHideLoadingIndicator() = Unit
        }
        return RoktViewModel("page", emptyMap(), callback, component.dataSource(), component.sessionStore(),
            component.timingsRepository(), location)
    }

    /**
     * The id fills the first two fields. It builds `slots` slots named slot-0, slot-1 and so on,
     * one by default.
     */
    private fun plugin(id: String, target: String, layout: LayoutModel, slots: Int = 1) =
        PluginModel(id, id, target, List(slots) { SlotModel("slot-$it", "t") }, OuterLayoutSchemaModel(layout))

    /**
     * A column holding one "Offer" text; the overlay wraps this same column.
     */
    private val column = ColumnModel(null, null, 0, false, null, null,
        listOf(BasicTextModel(null, null, 0, "Offer", null, null)))
    private val overlay = OverlayModel(null, null, 0, null, null, null, null, listOf(column))

    private fun layouts(vararg plugins: PluginModel) =
        ExperienceModel.LayoutExperienceModel("session", "token", null, context, plugins.toList())

    @Test
    fun responsesThatShowNothingAreReportedAsFailures() {
        // An empty plugin list reports NO_WIDGET.
        LayoutExperienceHandler(viewModel(), "").invoke(layouts())
        // A placement experience with no plugins reports NO_OFFERS instead.
        LayoutExperienceHandler(viewModel(), "").invoke(
            ExperienceModel.PlacementExperienceModel("session", "token", null, context, emptyList())
        )
        // Neither plugin targets "footer", and NO_WIDGET is reported once for each, which is why
        // the expected list holds four reasons from three calls.
        LayoutExperienceHandler(viewModel("footer"), "footer").invoke(layouts(plugin("a", "header", column), plugin("b", "side", column)))
        assertEquals(
            listOf(Rokt.UnloadReasons.NO_WIDGET, Rokt.UnloadReasons.NO_OFFERS, Rokt.UnloadReasons.NO_WIDGET, Rokt.UnloadReasons.NO_WIDGET),
            unloads
        )
    }

    @Test
    fun embeddedPluginFillsItsLocationAndOverlayGoesToTheScreen() {
        val viewModel = viewModel("footer")
        // The embedded plugin targets "footer" and the overlay has an empty target. Both are
        // handled without any unload.
        LayoutExperienceHandler(viewModel, "footer").invoke(layouts(plugin("embedded", "footer", column), plugin("popup", "", overlay)))
        // The view state is built from the embedded plugin's column layout.
        assertTrue(viewModel.viewState.value!!.uiModel is ColumnUiModel)
        assertEquals("embedded", viewModel.plugin.id)
        assertTrue(unloads.isEmpty())
    }

    @Test
    fun pluginForAnotherLocationDoesNotFailTheViewShowingItsOwn() {
        val viewModel = viewModel("footer")
        // The unmatched plugin comes first, so the handler has to pass over it without reporting a
        // failure before it reaches the match.
        LayoutExperienceHandler(viewModel, "footer").invoke(layouts(plugin("other", "header", column), plugin("embedded", "footer", column)))
        assertEquals("embedded", viewModel.plugin.id)
        assertTrue(unloads.isEmpty())
    }

    @Test
    fun savedOfferPastTheLastSlotClosesThePlacementInsteadOfShowingIt() {
        val viewModel = viewModel()
        viewModel.pluginId = "popup"
        // With two slots the valid offer indices are 0 and 1, so index 2 lies one past the last
        // slot.
        viewModel.currentOffer = 2
        SavedPlacementHandler(viewModel).invoke(layouts(plugin("popup", "", overlay, slots = 2)))
        // Nothing is shown: the view state stays null, the placement is marked closed and FINISHED
        // is reported.
        assertEquals(null, viewModel.viewState.value)
        assertTrue(viewModel.closed.value)
        assertEquals(listOf(Rokt.UnloadReasons.FINISHED), unloads)
    }
}
