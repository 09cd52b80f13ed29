/*
 * Hosts a camera fragment and hands the chosen photo Uris back to the activity that started it.
 * Callers build the launch intent with newIntent, and onCreate reads the photo index and whether
 * an exhibit token was given from those extras to create CameraXFragment. The fragment calls back
 * through Listener. openPicker opens a gallery picker limited to requestPhotoCount images, and its
 * result returns through onActivityResult. That result is mapped with toPhotoUris and passed to
 * onUrisSelected, which sets RESULT_CODE with the Uri list under URI_LIST and finishes.
 */
package com.lordemex.ramen.camerax

import com.lordemex.ramen.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.lordemex.ramen.BaseActivity
import fd.CameraXFragment
import fd.toPhotoUris
import xb.ImagePicker
import zb.ImageFormat

class CameraXActivity : BaseActivity(), CameraXFragment.Listener {
    override val name: String = "CameraActivityV2"

    /**
     * Read from the launch intent on every access, falling back to 0 when the extra is absent.
     */
    private val photoIndex: Int
        get() = intent.getIntExtra(PHOTO_INDEX, 0)

    private val requestPhotoCount: Int
        get() = intent.getIntExtra(REQUEST_PHOTO_COUNT, 0)

    /**
     * True both when newIntent was given a null token and when the activity was started without
     * that extra at all.
     */
    private val isExhibitTokenMissing: Boolean
        get() = intent.getStringExtra(EXHIBIT_TOKEN) == null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_x)
        // Runs on every onCreate, including after recreation, and replace removes whatever
        // fragment the container already holds, so one camera fragment is shown.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                CameraXFragment.newInstance(photoIndex, isExhibitTokenMissing)
            )
            .commit()
    }

    override fun openPicker() {
        // A count of 0, which is also the default when the extra is missing, means the picker is
        // never shown.
        if (requestPhotoCount == 0) return
        ImagePicker.builder(this)
            .setMimeTypes(listOf(ImageFormat.JPEG, ImageFormat.JPG, ImageFormat.PNG))
            .setShowVideos(false)
            .setSpanCount(3)
            .setTheme(R.style.PickerTheme)
            .setAllowCamera(true)
            .setMaxSelection(requestPhotoCount)
            .setShowCountBadge(false)
            .setSortOrder(1)
            .startForResult(REQUEST_CODE)
    }

    override fun onUrisSelected(uriList: List<Uri>) {
        // The list is copied into an ArrayList because the extra needs one, and callers must check
        // for RESULT_CODE rather than RESULT_OK.
        setResult(RESULT_CODE, Intent().apply { putParcelableArrayListExtra(URI_LIST, ArrayList(uriList)) })
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or any other request code leaves the activity open with no result
        // set.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onUrisSelected(
                ImagePicker.getResults(data).toPhotoUris(photoIndex)
            )
        }
    }

    companion object {
        @JvmField
        val RESULT_CODE = BaseActivity.nextRequestCode()
        private val REQUEST_CODE = BaseActivity.nextRequestCode()
        private val PICKER_REQUEST_CODE = BaseActivity.nextRequestCode()
        private const val PHOTO_INDEX = "photoIndex"
        const val URI_LIST = "photoUriList"
        private const val EXHIBIT_TOKEN = "exhibitToken"
        private const val REQUEST_PHOTO_COUNT = "requestPhotoCount"

        fun newIntent(
            context: Context,
            requestPhotoCount: Int,
            photoIndex: Int,
            exhibitToken: String?
        ): Intent =
            Intent(context, CameraXActivity::class.java)
                .also {
                    it.putExtra(REQUEST_PHOTO_COUNT, requestPhotoCount)
                    it.putExtra(PHOTO_INDEX, photoIndex)
                    it.putExtra(EXHIBIT_TOKEN, exhibitToken)
                }

        val pickerRequestCode: Int
            get() = PICKER_REQUEST_CODE
    }
}
