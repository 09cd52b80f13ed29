/*
 * Shows the media cells passed as navigation arguments in a swipeable pager with linked tabs, and
 * lets a tap toggle a cell's checked state. The adapter's current list holds the checked flags;
 * each tap rebuilds that list and passes the tapped cell to a view model shared with the activity.
 * The binding is valid only between onCreateView and onDestroyView.
 */
package com.obnetro.sugar.mediapreview

import com.obnetro.sugar.mediapreview.MediaPreviewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import com.obnetro.sugar.mediagallery.cell.MediaCellDisplayModel

class MediaPreviewFragment : Fragment() {

    private var binding: MediaPreviewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    private val args: MediaPreviewFragmentArgs by navArgs()

    private val activityViewModel by activityViewModels<MediaPreviewViewModel>()

    private val adapter by lazy { MediaPreviewAdapter(::onMediaObjectPreviewClicked) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MediaPreviewBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireBinding) {
            // Keeps one page on each side of the current one built.
            viewPager.offscreenPageLimit = 1
            viewPager.adapter = adapter
            // Tabs need no setup of their own; the mediator only links them to the pager
            TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
        }
        adapter.submitList(args.mediaCells.toList())
    }

    private fun onMediaObjectPreviewClicked(mediaCellDisplayModel: MediaCellDisplayModel) {
        // Only the tapped id flips. For example, with A checked and B unchecked, tapping B leaves
        // both checked.
        val updatedList = adapter.currentList.map { displayModel ->
            displayModel.copy(
                isChecked = if (displayModel.id == mediaCellDisplayModel.id) {
                    !displayModel.isChecked
                } else {
                    displayModel.isChecked
                }
            )
        }
        adapter.submitList(updatedList)
        // Receives the tapped model as passed in, which still holds its checked state from before
        // the toggle.
        activityViewModel.select(mediaCellDisplayModel)
    }
}
