/*
 * Lets the user crop, rotate and flip an image that is then written to a destination path, and
 * reports the outcome to the launching screen. The caller supplies a source URI, a destination and
 * optionally a photo index through the intent factory. onCreate passes the destination to the view
 * model and wires the buttons. onStart subscribes to the view model's streams, which prepare the
 * source image off the main thread and hand its URI to the crop view. Saving crops asynchronously
 * into the destination file, and every exit returns the same extras through getResultIntent with
 * RESULT_OK or RESULT_CANCELED.
 */
package com.lordemex.ramen.camera

import com.lordemex.ramen.R
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import bp.AppSchedulers
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.brands.AnalyticsEvents
import com.canhub.cropper.CropImageView
import do_.SchedulerProvider
import ed.CameraViewModel
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.experiment.ExperimentKey
import org.koin.android.ext.android.inject
import yc.ErrorLogger

class EditImageActivity : BaseActivity() {

    private val viewModel: CameraViewModel by inject()
    private val features: ExperimentService by inject()
    /**
     * Holds the onStart subscriptions; it is cleared in onStop, so they live only while the screen
     * is visible.
     */
    private val disposables = CompositeDisposable()

    override val name = "EditImage"
    private val findCropView: CropImageView
        get() = findViewById(R.id.crop_view)

    /**
     * Echoes the launch extras so the caller can tell which image the result belongs to; the photo
     * index is copied only when present, so a launch without one stays distinguishable from index
     * 0.
     */
    private fun getResultIntent(): Intent = Intent().apply {
        putExtra(BUNDLE_KEY_SOURCE_URI, intent.getStringExtra(BUNDLE_KEY_SOURCE_URI))
        putExtra(KEY_DESTINATION, intent.getStringExtra(KEY_DESTINATION))
        if (intent.hasExtra(KEY_PHOTO_INDEX)) {
            putExtra(KEY_PHOTO_INDEX, intent.getIntExtra(KEY_PHOTO_INDEX, 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_image)
        viewModel.setDestination(intent.getStringExtra(KEY_DESTINATION))
        with(findCropView) {
            // Runs after the first layout pass only, and sets the crop rectangle to the view's
            // visible area with a free aspect ratio; later passes keep the user's crop.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    findCropView.setAspectRatio(findCropView.width, findCropView.height)
                    findCropView.setFixedAspectRatio(false)
                    val rect = Rect()
                    findCropView.getGlobalVisibleRect(rect)
                    findCropView.cropRect = rect
                }
            })
        }

        // The camera-revamp experiment swaps only the icons on these four buttons; their actions
        // are the same either way.
        findViewById<ImageButton>(R.id.rotateLeft).setImageDrawable(ContextCompat.getDrawable(this, if (features.isEnabled(ExperimentKey.ANDROID_CAMERA_REVAMP)) R.drawable.ic_autorenew_24dp else R.drawable.ic_rotate_24dp))
        findViewById<ImageButton>(R.id.flip).setImageDrawable(ContextCompat.getDrawable(this, if (features.isEnabled(ExperimentKey.ANDROID_CAMERA_REVAMP)) R.drawable.ic_flip_24dp else R.drawable.flip_icon))
        findViewById<ImageButton>(R.id.reset).setImageDrawable(ContextCompat.getDrawable(this, if (features.isEnabled(ExperimentKey.ANDROID_CAMERA_REVAMP)) R.drawable.ic_reset_24dp else R.drawable.reset_icon))
        findViewById<ImageButton>(R.id.cancel).setImageDrawable(ContextCompat.getDrawable(this, if (features.isEnabled(ExperimentKey.ANDROID_CAMERA_REVAMP)) R.drawable.ic_back_24dp else R.drawable.back_icon))
        findViewById<View>(R.id.cancel).setOnClickListener { cancel() }
        findViewById<View>(R.id.rotateLeft).setOnClickListener { rotateImage(-90) }
        findViewById<View>(R.id.rotateRight).setOnClickListener { rotateImage(90) }
        findViewById<View>(R.id.reset).setOnClickListener { resetAspectRatio() }
        // Both load and save start the same crop-and-write flow.
        findViewById<View>(R.id.load).setOnClickListener { loadImage() }
        findViewById<View>(R.id.flip).setOnClickListener { findCropView.flipImageHorizontally() }
        findViewById<View>(R.id.save).setOnClickListener { loadImage() }
    }

    /**
     * Back returns RESULT_CANCELED with the same extras as the cancel button.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, getResultIntent())
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // These subscriptions are added on each start and disposed on each stop, so prepareImage
        // runs again whenever the screen returns to the foreground; the non-null assertion throws
        // if the launch intent has no source URI.
        disposables.addAll(
            viewModel.prepareImage(intent.getStringExtra(BUNDLE_KEY_SOURCE_URI)!!)
                .subscribeOn(AppSchedulers.io())
                .subscribe(),
            viewModel.imageUri()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe { findCropView.setImageUriAsync(it) },
            viewModel.loadFailed()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe {
                    // A failed load shows a short message and closes the screen as cancelled.
                    Toast.makeText(this, R.string.loadFailed, Toast.LENGTH_SHORT).show()
                    cancel()
                }
        )
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the subscriptions but keeps the container usable, so the next onStart can
        // add new ones.
        disposables.clear()
    }

    private fun cancel() {
        setResult(RESULT_CANCELED, getResultIntent())
        finish()
    }

    private fun resetAspectRatio() {
        // Sets a 1:1 ratio and then unfixes it, so the ratio no longer constrains the user's crop.
        findCropView.setAspectRatio(1, 1)
        findCropView.setFixedAspectRatio(false)
        AnalyticsEvents.trackResetAspectRatio()
    }

    private fun loadImage() {
        // With no destination path nothing is cropped and the screen stays open, but the event is
        // still tracked.
        viewModel.destinationPath()?.let {
            // The listener is set before the crop starts so that it receives the async result; the
            // output goes to a file URI at the destination path.
            findCropView.setOnCropImageCompleteListener(cropCompleteListener)
            findCropView.croppedImageAsync(customOutputUri = Uri.fromFile(File(it)))
        }
        AnalyticsEvents.trackLoadImage()
    }

    /**
     * On success the screen closes with RESULT_OK; on failure it logs the error when one is given
     * and closes as cancelled, both times with the echoed launch extras.
     */
    private val cropCompleteListener = CropImageView.OnCropImageCompleteListener { _, result ->
        if (result.isSuccessful) {
            setResult(RESULT_OK, getResultIntent())
            finish()
        } else {
            result.error?.let { ErrorLogger.log(it) }
            cancel()
        }
    }

    private fun rotateImage(degrees: Int) {
        // Each call turns the image a quarter (90 right, -90 left), so four calls bring it back to where it started.
        findCropView.rotateImage(degrees)
        AnalyticsEvents.trackRotateImage()
    }

    companion object EditImageIntentFactory {
        /**
         * These keys are public so that callers use the same keys to build the intent and to read
         * the echoed result.
         */
        @JvmField
        val BUNDLE_KEY_SOURCE_URI = "image_uri"

        @JvmField
        val KEY_DESTINATION = "destination"

        @JvmField
        val KEY_PHOTO_INDEX = "photo_index"

        @JvmStatic
        fun newIntent(context: Context, source: String, destination: String): Intent {
            return Intent(context, EditImageActivity::class.java).apply {
                putExtra(BUNDLE_KEY_SOURCE_URI, source)
                putExtra(KEY_DESTINATION, destination)
            }
        }

        /**
         * Same as newIntent plus a photo index, which getResultIntent then copies into the result.
         */
        @JvmStatic
        fun newIntentWithIndex(context: Context, source: String, destination: String, photoIndex: Int): Intent {
            return newIntent(context, source, destination).apply {
                putExtra(KEY_PHOTO_INDEX, photoIndex)
            }
        }
    }
}
