/*
 * Shows the local listing tutorial as a vertical Epoxy list of four illustrated steps followed by
 * a call-to-action row, with a continue button below. The exhibit token and zip code come from the
 * arguments set by newInstance and go to every LocalListingService tracking call. Each click is
 * logged through the service and then forwarded to the host through the Listener, which the host
 * must set. If no listener is set, the tracking still runs and the forward is skipped.
 */
package com.lordemex.ramen.local

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import org.koin.android.ext.android.inject
import com.lordemex.ramen.R
import listing.LocalListingService

class LocalListingTutorialFragment : Fragment() {

    private val service: LocalListingService by inject()
    /**
     * Null or absent arguments read as empty strings.
     */
    private val exhibitToken get() = arguments?.getString("exhibitToken") ?: ""
    private val zipCode get() = arguments?.getString("zipCode") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fg_local_listing_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The controller receives onNotNowClicked, so the call-to-action row inside the list
            // drives the not-now path.
            val controller = LocalListingTutorialController(this@LocalListingTutorialFragment.resources, ::onNotNowClicked)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = controller.adapter
            // The list stays empty until the first build. The contents never change, so one build
            // is enough.
            controller.requestModelBuild()
        }
        view.findViewById<Button>(R.id.button).setOnClickListener { onContinueClicked() }
        // Logged on each view creation, so a recreated view logs another impression.
        service.trackTutorialImpression(exhibitToken, zipCode)
    }

    /**
     * The continue button logs the exhibit, then calls onNotNow on the listener, which the
     * onboarding activity maps to the guide result.
     */
    private fun onContinueClicked() {
        service.trackLocalExhibit(exhibitToken, zipCode)
        listener?.onNotNow()
    }

    /**
     * The row inside the list logs a not-now impression, then calls onDone.
     */
    private fun onNotNowClicked() {
        service.trackNotNowTutorialImpression(exhibitToken, zipCode)
        listener?.onDone()
    }

    private class LocalListingTutorialController(resources: Resources, val notNowButtonListener: () -> Unit) : EpoxyController() {
        private val contents = listOf(
                TutorialContents(
                        R.drawable.img_local_listing_tutorial_01,
                        resources.getString(R.string.local_listing_tutorial_01_title),
                        resources.getString(R.string.local_listing_tutorial_01_description)
                ),
                TutorialContents(
                        R.drawable.img_local_listing_tutorial_02,
                        resources.getString(R.string.local_listing_tutorial_02_title),
                        resources.getString(R.string.local_listing_tutorial_02_description)
                ),
                TutorialContents(
                        R.drawable.img_local_listing_tutorial_03,
                        resources.getString(R.string.local_listing_tutorial_03_title),
                        resources.getString(R.string.local_listing_tutorial_03_description)
                ),
                TutorialContents(
                        R.drawable.img_local_listing_tutorial_04,
                        resources.getString(R.string.local_listing_tutorial_04_title),
                        resources.getString(R.string.local_listing_tutorial_04_description)
                )
        )

        /**
         * The ids Content_0 to Content_3 follow list positions and Cta is fixed, giving Epoxy
         * stable ids to diff rebuilds against.
         */
        override fun buildModels() {
            contents.forEachIndexed { index, content ->
                offerModel {
                    id("Content_$index")
                    drawable(content.image)
                    header(content.title)
                    body(content.description)
                }
            }
            messageModel {
                id("Cta")
                message(notNowButtonListener)
            }
        }

        data class TutorialContents(
                @DrawableRes val image: Int,
                val title: String,
                val description: String
        )
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Held only in memory, so a host must call setListener again after recreation.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onNotNow()
        fun onDone()
    }

    companion object {
        /**
         * The arguments come in zip code then token order. Nulls are stored as given and fall back
         * to empty strings when read.
         */
        fun newInstance(zipCode: String?, exhibitToken: String?): LocalListingTutorialFragment {
            val fragment = LocalListingTutorialFragment()
            fragment.arguments = Bundle().apply {
                putString("zipCode", zipCode)
                putString("exhibitToken", exhibitToken)
            }
            return fragment
        }
    }
}
