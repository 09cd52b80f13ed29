/*
 * Walks a list of private photo requirements in order. The current one is the first not yet
 * completed: its guide title and body are shown, and the take-photo button opens the camera for
 * it. Each camera result marks that photo done with its path and writes the list back into the
 * arguments. It then shows the next guide or, when none is left, returns the whole list to the
 * activity as its result and finishes it. The done button returns the list at any point.
 */
package com.lordemex.ramen.lux.privatephoto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R
import com.lordemex.ramen.camera.CameraActivity
import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail

/** A private photo on the luxury entry screen: its type and whether it has been taken. */
typealias PrivatePhotoDisplayModel = privatephoto.StatusItem

/**
 * Takes a luxury listing's private photos one type after another: the type's guide, then the camera. "Done" hands the
 * photos back to the entry screen (LuxEntryActivity reads "COMPLETED_PHOTOS"); taking the last one does too.
 */
class PrivatePhotoFragment : Fragment(R.layout.fragment_private_photo) {

    @Suppress("UNCHECKED_CAST")
    private val photos: ArrayList<PrivatePhotoDisplayModel> by lazy {
        ArrayList(requireArguments().getSerializable(PHOTOS) as ArrayList<PrivatePhotoDisplayModel>)
    }
    private val item: Item by lazy { requireArguments().getSerializable(ITEM) as Item }
    /**
     * Recomputed on every read and -1 once every photo is completed; for example, three photos
     * with the first two done give 2.
     */
    private val current: Int get() = photos.indexOfFirst { !it.isCompleted }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.take_photo).setOnClickListener {
            startActivityForResult(CameraActivity.createSellPhotoIntent(requireContext(), item.id, 0, 1, null), REQUEST_PHOTO)
        }
        view.findViewById<View>(R.id.done).setOnClickListener { finishWithPhotos() }
        showCurrent()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other requests, other result codes, and a result that arrives after all photos
        // are done.
        if (requestCode != REQUEST_PHOTO || resultCode != CameraActivity.resultCode || current < 0) return
        photos[current] = photos[current].copy(isCompleted = true, photoPath = data?.getStringArrayExtra("photoPath")?.firstOrNull())
        requireArguments().putSerializable(PHOTOS, photos)
        // current is read again after the update, so finishing happens right after the last photo
        // is taken.
        if (current < 0) finishWithPhotos() else showCurrent()
    }

    private fun showCurrent() {
        val view = view ?: return
        val index = current
        view.findViewById<TextView>(R.id.private_photo_count).text =
            getString(R.string.private_photo_count, photos.count { it.isCompleted }, photos.size)
        view.findViewById<View>(R.id.take_photo).isEnabled = index >= 0
        if (index < 0) return
        val guide = view.findViewById<GuideView>(R.id.private_photo_guide)
        guide.setTitle(photos[index].requirement.guideTitle)
        guide.setBody(photos[index].requirement.guideBody)
    }

    private fun finishWithPhotos() {
        requireActivity().run {
            setResult(Activity.RESULT_OK, Intent().putExtra("COMPLETED_PHOTOS", photos))
            finish()
        }
    }

    companion object {
        private const val PHOTOS = "PHOTOS"
        private const val ITEM = "ITEM"
        private const val ITEM_DETAIL = "ITEM_DETAIL"
        private const val CRITERIA = "CRITERIA"
        private const val REQUEST_PHOTO = 1

        fun newInstance(
            photos: List<PrivatePhotoDisplayModel>,
            item: Item,
            itemDetail: ItemDetail,
            criteria: AuthenticItemCriteria
        ) = PrivatePhotoFragment().apply {
            arguments = bundleOf(PHOTOS to ArrayList(photos), ITEM to item, ITEM_DETAIL to itemDetail, CRITERIA to criteria)
        }
    }
}
