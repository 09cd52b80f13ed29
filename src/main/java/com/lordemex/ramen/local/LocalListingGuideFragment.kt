/*
 * Shows a vertical guide list of a title, three icon cards and a next/skip button row, built by a
 * private Epoxy controller from string resources. The fragment reports the guide being shown and
 * each button press to LocalListingService along with the exhibit token and zip code read from its
 * arguments, then forwards the press to an optional Callback.
 */
package com.lordemex.ramen.local

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.R
import org.koin.android.ext.android.inject
import listing.LocalListingService

class LocalListingGuideFragment : Fragment() {

    companion object {
        /**
         * Both values may be null; the readers below turn an absent value into an empty string.
         */
        fun newInstance(zipCode: String?, exhibitToken: String?) = LocalListingGuideFragment().apply {
            arguments = Bundle().apply {
                putString("zipCode", zipCode)
                putString("exhibitToken", exhibitToken)
            }
        }
    }

    /**
     * Resolved through Koin on first use and reached only through the presenter getter.
     */
    private val presenterLazy: LocalListingService by inject()
    private val zipCode: String
        get() = arguments?.getString("zipCode").orEmpty()
    private val exhibitToken: String
        get() = arguments?.getString("exhibitToken").orEmpty()
    private val presenter: LocalListingService
        get() = presenterLazy

    /**
     * Set by the host; when null, presses are still reported to the presenter but nobody else is
     * told.
     */
    private var listener: Callback? = null

    fun setListener(listener: Callback?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_local_listing_guide, container, false)
    }

    /**
     * requestModelBuild makes the controller run buildModels and fill the adapter attached just
     * before; the shown event is reported each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        val controller = LocalListingGuideController(
            resources,
            ::onNextClicked,
            ::onSkipClicked
        )
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = controller.adapter
        controller.requestModelBuild()
        presenter.onListingGuideShown(exhibitToken, zipCode)
    }

    /**
     * The presenter is notified before the listener so the press is recorded even if the host
     * reacts by leaving the screen.
     */
    private fun onNextClicked() {
        presenter.onListingGuideNextClicked(exhibitToken, zipCode)
        listener?.onGuideNextClicked()
    }

    private fun onSkipClicked() {
        presenter.onListingGuideSkipClicked(exhibitToken, zipCode)
        listener?.onGuideSkipClicked()
    }

    private class LocalListingGuideController(
        resources: Resources,
        val nextButtonListener: () -> Unit,
        val skipButtonListener: () -> Unit
    ) : EpoxyController() {

        data class GuideContents(
            @DrawableRes val icon: Int,
            val title: String,
            val description: String
        )

        /**
         * The strings are resolved once when the controller is built, so they follow the
         * configuration in force at that moment.
         */
        private val contents = listOf(
            GuideContents(
                R.drawable.fg_guide_card0,
                resources.getString(R.string.title_card0),
                resources.getString(R.string.desc_card0)
            ),
            GuideContents(
                R.drawable.fg_guide_card1,
                resources.getString(R.string.title_card1),
                resources.getString(R.string.desc_card1)
            ),
            GuideContents(
                R.drawable.fg_guide_card2,
                resources.getString(R.string.title_card2),
                resources.getString(R.string.desc_card2)
            ))

        /**
         * Model order sets the list order: title, then the cards, then the button row; ids stay
         * stable, e.g. Content_0 to Content_2 for the three cards.
         */
        override fun buildModels() {
            TitleModel()
                .id("Title")
                .addTo(this)

            contents.forEachIndexed {
                    index, content ->
                ContentModel()
                    .id("Content_$index")
                    .icon(content.icon)
                    .title(content.title)
                    .description(content.description)
                    .addTo(this)
            }

            CtaModel()
                .id("Cta")
                .onNextClick(nextButtonListener)
                .onSkipClick(skipButtonListener)
                .addTo(this)
        }
    }

    /**
     * Implemented by the host to move past or skip the guide; both calls arrive after the
     * presenter has been told.
     */
    interface Callback {
        fun onGuideNextClicked()
        fun onGuideSkipClicked()
    }
}
