/*
 * Hosts a CameraX preview and still-photo capture inside a fragment, and reports camera state and
 * errors through the caller's callNativeEvent callback. Once the view exists, start loads the
 * ProcessCameraProvider and bindCameraUseCases builds 4:3 Preview and ImageCapture use cases,
 * binds them to the fragment and observes the camera state. updateLensFacing and updateFlashMode
 * store a setting and rebind the same way. takePhoto writes a JPEG to the cache directory and
 * settles a React Native promise on the capture executor. stop, called from onDestroyView, shuts
 * that executor and drops the view binding.
 */
package com.lordemex.denali

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.lordemex.denali.databinding.FragmentCameraBinding
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

/**
 * lensFacing and flashMode are CameraX int constants, passed to CameraSelector.requireLensFacing
 * and ImageCapture.setFlashMode on each bind.
 */
@SuppressLint("RestrictedApi")
class CameraFragment(
  private var lensFacing: Int,
  private var flashMode: Int,
  private val callNativeEvent: (String, WritableMap?) -> Unit,
) : Fragment() {
  /**
   * Codes sent as the CameraException code through onError; E_CAMERA_UNABLE_TO_TAKE_PHOTO is
   * instead the promise rejection code in takePhoto.
   */
  companion object {
    const val E_CAMERA_DISABLED = "E_CAMERA_DISABLED"
    const val E_CAMERA_DO_NOT_DISTURB_MODE = "E_CAMERA_DO_NOT_DISTURB_MODE"
    const val E_CAMERA_IN_USE = "E_CAMERA_IN_USE"
    const val E_CAMERA_MAX_CAMERAS_IN_USE = "E_CAMERA_MAX_CAMERAS_IN_USE"
    const val E_CAMERA_STREAM_CONFIG = "E_CAMERA_STREAM_CONFIG"
    const val E_CAMERA_UNKNOWN = "E_CAMERA_UNKNOWN"
    const val E_CAMERA_UNABLE_TO_TAKE_PHOTO = "E_CAMERA_UNABLE_TO_TAKE_PHOTO"
    const val E_CAMERA_FATAL_ERROR = "E_CAMERA_FATAL_ERROR"
  }

  private var _cameraBinding: FragmentCameraBinding? = null
  /**
   * Throws NullPointerException if read before onCreateView or after stop has cleared the binding.
   */
  private val cameraBinding get() = _cameraBinding!!

  private var camera: Camera? = null
  private var cameraProvider: ProcessCameraProvider? = null
  private var preview: Preview? = null
  private var imageCapture: ImageCapture? = null

  /**
   * Created only by start, so calling stop before start fails with
   * UninitializedPropertyAccessException.
   */
  private lateinit var cameraExecutor: ExecutorService

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _cameraBinding = FragmentCameraBinding.inflate(inflater, container, false)
    return cameraBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    start()
  }

  override fun onDestroyView() {
    stop()
    super.onDestroyView()
  }

  /**
   * If the view is gone the rebind returns early, and if the provider has not loaded yet it throws
   * IllegalStateException; the stored value is still used on the next bind.
   */
  fun updateLensFacing(lensFacing: Int) {
    this.lensFacing = lensFacing
    bindCameraUseCases()
  }

  fun updateFlashMode(flashMode: Int) {
    this.flashMode = flashMode
    bindCameraUseCases()
  }

  fun start() {
    cameraExecutor = Executors.newSingleThreadExecutor()
    // The post defers the work to the preview's message queue, and the coroutine suspends on the
    // provider future without blocking the main thread.
    cameraBinding.preview.post {
      lifecycleScope.launch {
        cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()
        bindCameraUseCases()
      }
    }
  }

  fun stop() {
    // shutdown still lets already queued capture callbacks run; nulling the binding makes later
    // cameraBinding reads throw.
    cameraExecutor.shutdown()
    _cameraBinding = null
  }

  fun takePhoto(onComplete: Promise) {
    val imageCapture =
        imageCapture ?: throw IllegalStateException("Image capture not setup while taking photo")

    val cacheDir = context?.cacheDir ?: throw IllegalStateException("Cannot access cacheDir")

    // The random UUID prefix gives each capture its own file in the cache directory.
    val imageFile = File.createTempFile(UUID.randomUUID().toString(), ".jpeg", cacheDir)

    val imageOptions = ImageCapture.OutputFileOptions.Builder(imageFile).build()
    // Callbacks run on cameraExecutor, not the main thread; a null savedUri or a failure in
    // Image.makeImage is caught and becomes a rejection.
    imageCapture.takePicture(
        imageOptions,
        cameraExecutor,
        object : ImageCapture.OnImageSavedCallback {
          override fun onImageSaved(img: ImageCapture.OutputFileResults) {
            try {
              val uri = img.savedUri ?: throw IllegalStateException("savedUri is null")
              val reactImg = Image.makeImage(uri, activity?.contentResolver)
              onComplete.resolve(reactImg.toReactImage())
            } catch (e: Exception) {
              onComplete.reject(E_CAMERA_UNABLE_TO_TAKE_PHOTO, e.toString())
            }
          }
          override fun onError(e: ImageCaptureException) {
            onComplete.reject(E_CAMERA_UNABLE_TO_TAKE_PHOTO, e.toString())
          }
        },
    )

    // Briefly flash the preview white as capture feedback
    val root = cameraBinding.root
    // The white overlay appears 100 ms after the call and is cleared 50 ms later, at about 150 ms,
    // whether or not the capture has finished.
    root.postDelayed(
        {
          root.foreground = ColorDrawable(Color.WHITE)
          val done: () -> Unit = { root.foreground = null }
          root.postDelayed(done, 50)
        },
        100,
    )
  }

  private fun bindCameraUseCases() {
    // Return early if the fragment has no view
    if (view == null) {
      return
    }

    // These checks sit outside the try, so a missing provider or a lens with no camera throws to
    // the caller instead of sending onError.
    val cameraProvider = cameraProvider ?: throw IllegalStateException("Camera provider not available")
    val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
    if (!cameraProvider.hasCamera(cameraSelector)) {
      throw IllegalStateException("Camera not available")
    }

    // Use cases are rebuilt on every bind so the current flashMode takes effect.
    preview =
        Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .build()

    imageCapture =
        ImageCapture.Builder()
            .setFlashMode(flashMode)
            .setTargetAspectRatio(
                AspectRatio.RATIO_4_3,
            )
            .build()

    // Unbinding first leaves only the new Preview and ImageCapture bound to this fragment.
    cameraProvider.unbindAll()

    // Drop observers left on the previously bound camera
    camera?.cameraInfo?.cameraState?.removeObservers(viewLifecycleOwner)

    try {
      // The camera follows the fragment's own lifecycle, while the state observer follows
      // viewLifecycleOwner and stops with the view.
      camera =
          cameraProvider.bindToLifecycle(
              this,
              cameraSelector,
              preview,
              imageCapture,
          )

      preview?.setSurfaceProvider(cameraBinding.preview.surfaceProvider)

      // Every transition to OPEN emits onReady and then onResume, so reopening after a recoverable
      // pause fires both again.
      camera?.cameraInfo?.cameraState?.observe(viewLifecycleOwner) { state: CameraState ->
        when (state.type) {
          CameraState.Type.OPEN -> {
            callNativeEvent("onReady", null)
            callNativeEvent("onResume", null)
          }
          CameraState.Type.OPENING -> {}
          CameraState.Type.CLOSING -> {}
          CameraState.Type.CLOSED -> {}
          CameraState.Type.PENDING_OPEN -> {}
        }

        // error is null for healthy states, so it?.code matches no branch and nothing is sent. A
        // recoverable error becomes onPause, not onError; each other listed code maps to its
        // E_CAMERA_* constant with the error's text as message.
        state.error.let {
          val message = it.toString()

          when (it?.code) {
            CameraState.ERROR_CAMERA_DISABLED -> {
              onError(
                  CameraException(
                      E_CAMERA_DISABLED,
                      message,
                  ),
              )
            }
            CameraState.ERROR_CAMERA_IN_USE -> {
              onError(CameraException(E_CAMERA_IN_USE, message))
            }
            CameraState.ERROR_MAX_CAMERAS_IN_USE -> {
              onError(
                  CameraException(
                      E_CAMERA_MAX_CAMERAS_IN_USE,
                      message,
                  ),
              )
            }
            CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> {
              callNativeEvent("onPause", null)
            }
            CameraState.ERROR_STREAM_CONFIG -> {
              onError(CameraException(E_CAMERA_STREAM_CONFIG, message))
            }
            CameraState.ERROR_CAMERA_FATAL_ERROR -> {
              onError(CameraException(E_CAMERA_FATAL_ERROR, message))
            }
            CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> {
              onError(
                  CameraException(E_CAMERA_DO_NOT_DISTURB_MODE, message),
              )
            }
          }
        }
      }
    } catch (e: Exception) {
      // Binding failures are reported as an event with the code E_CAMERA_UNKNOWN rather than
      // thrown.
      onError(CameraException(E_CAMERA_UNKNOWN, e.toString()))
    }
  }

  /**
   * Each camera failure reported as an event leaves through here as one onError event carrying the
   * exception's map form.
   */
  private fun onError(err: CameraException) {
    callNativeEvent("onError", err.toReactMap())
  }
}
