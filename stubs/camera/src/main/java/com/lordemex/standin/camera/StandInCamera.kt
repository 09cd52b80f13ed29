// Stand-in for the device's camera: CameraX's camera implementation (camera-camera2, which drives
// the device's Camera2 HAL) cannot run on a desktop JVM. One back-facing camera that opens at once;
// a still capture puts one JPEG frame, a plain grey picture, into the capture's image reader.
package com.lordemex.standin.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.Range
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.CameraXConfig
import androidx.camera.core.DynamicRange
import androidx.camera.core.ExposureState
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.AttachedSurfaceInfo
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.utils.futures.Futures
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/** The camera implementation CameraX loads, as it loads camera-camera2's on a device. */
class StandInCameraConfig : CameraXConfig.Provider {
  override fun getCameraXConfig(): CameraXConfig {
    val camera = StandInCamera()
    return CameraXConfig.Builder()
      .setCameraFactoryProvider { _, _, _, _, _, _ -> camera.factory }
      .setDeviceSurfaceManagerProvider { _, _, _ -> camera.surfaces }
      .setUseCaseConfigFactoryProvider { camera.useCaseConfigs }
      .build()
  }
}

class StandInCamera : CameraInternal {
  private val size = Size(640, 480)
  private val state = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.CLOSED) }
  private val openState = MutableLiveData(CameraState.create(CameraState.Type.CLOSED))
  /** Image readers of still captures, by their surface. */
  private val readers = HashMap<Surface, StillReader>()

  private val control = object : CameraControlInternal by CameraControlInternal.DEFAULT_EMPTY_INSTANCE {
    override fun submitStillCaptureRequests(configs: List<CaptureConfig>, captureMode: Int, flashType: Int):
      ListenableFuture<List<Void?>> {
      // Each capture surface that belongs to a still reader gets one grey frame at once, and
      // surfaces of other readers get nothing; camera-camera2 sends the request to the device
      // instead.
      for (config in configs) for (surface in config.surfaces) readers[surface.surface.get()]?.deliver()
      return Futures.immediateFuture(configs.map { null })
    }
    override fun getInteropConfig(): Config = OptionsBundle.emptyBundle()
  }

  val factory = object : CameraFactory {
    override fun getCamera(cameraId: String): CameraInternal = this@StandInCamera
    override fun getAvailableCameraIds() = setOf(ID)
    override fun getCameraCoordinator(): CameraCoordinator = coordinator
    override fun getCameraManager(): Any? = null
    override fun getCameraPresenceSource() = ConstantObservable.withValue(listOf(CameraIdentifier.create(ID)))
    override fun onCameraIdsUpdated(cameraIds: List<String>) {}
  }

  val surfaces = object : CameraDeviceSurfaceManager {
    // Every stream maps to a PRIV surface of VGA size whatever its format and size; camera-camera2
    // classifies each from the device's own limits.
    override fun transformSurfaceConfig(cameraMode: Int, cameraId: String, imageFormat: Int, size: Size,
      streamUseCase: StreamUseCase) =
      SurfaceConfig(SurfaceConfig.ConfigType.PRIV, SurfaceConfig.ConfigSize.VGA, streamUseCase)
    // Every new use case gets the 640×480 stream whatever sizes it lists as supported.
    override fun getSuggestedStreamSpecs(cameraMode: Int, cameraId: String, existingSurfaces: List<AttachedSurfaceInfo>,
      newUseCaseConfigsSupportedSizeMap: Map<UseCaseConfig<*>, List<Size>>, isPreviewStabilizationOn: Boolean,
      hasVideoCapture: Boolean, isFeatureComboInvocation: Boolean, findMaxSupportedFrameRate: Boolean) =
      SurfaceStreamSpecQueryResult(newUseCaseConfigsSupportedSizeMap.mapValues { StreamSpec.builder(size).build() },
        emptyMap(), 30)
    override fun onCamerasUpdated(cameraIds: List<String>) {}
  }

  /** Each use case unpacks no camera options; a still capture's frames go to a reader of this camera. */
  val useCaseConfigs = UseCaseConfigFactory { type, _ ->
    MutableOptionsBundle.create().apply {
      insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, SessionConfig.OptionUnpacker { _, _, _ -> })
      insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, CaptureConfig.OptionUnpacker { _, _ -> })
      if (type == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE) {
        insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
          ImageReaderProxyProvider { width, height, format, maxImages, _ ->
            StillReader(width, height, format, maxImages).also { readers[it.surface] = it }
          })
      }
    }
  }

  /**
   * The state jumps straight to OPEN, with no OPENING step and no device that could fail to open,
   * unlike camera-camera2.
   */
  override fun open() {
    state.postValue(CameraInternal.State.OPEN)
    openState.postValue(CameraState.create(CameraState.Type.OPEN))
  }
  override fun close() {
    state.postValue(CameraInternal.State.CLOSED)
    openState.postValue(CameraState.create(CameraState.Type.CLOSED))
  }
  override fun release(): ListenableFuture<Void> = Futures.immediateFuture(null)
  override fun getCameraState() = state
  /** Attached use cases start their session on the camera, which opens for them. */
  override fun attachUseCases(useCases: Collection<UseCase>) {
    useCases.forEach { it.onSessionStart() }
    open()
  }
  override fun detachUseCases(useCases: Collection<UseCase>) = useCases.forEach { it.onSessionStop() }
  override fun getCameraControlInternal(): CameraControlInternal = control
  override fun getCameraInfoInternal(): CameraInfoInternal = info
  override fun onUseCaseActive(useCase: UseCase) {}
  override fun onUseCaseInactive(useCase: UseCase) {}
  override fun onUseCaseUpdated(useCase: UseCase) {}
  override fun onUseCaseReset(useCase: UseCase) {}

  private val info = object : CameraInfoInternal {
    override fun getCameraId() = ID
    override fun getLensFacing() = CameraSelector.LENS_FACING_BACK
    // Both overloads give 0 whatever the relative rotation, where a device reports its sensor's
    // orientation.
    override fun getSensorRotationDegrees() = 0
    override fun getSensorRotationDegrees(relativeRotation: Int) = 0
    override fun hasFlashUnit() = false
    // The torch and zoom LiveData hold no value, where camera-camera2 posts a current state in
    // each.
    override fun getTorchState(): LiveData<Int> = MutableLiveData()
    override fun getZoomState(): LiveData<ZoomState> = MutableLiveData()
    // Any caller reading the exposure state gets an exception here instead of the exposure
    // compensation state.
    override fun getExposureState(): ExposureState = throw UnsupportedOperationException()
    override fun getCameraState(): LiveData<CameraState> = openState
    override fun getImplementationType() = CameraInfo.IMPLEMENTATION_TYPE_UNKNOWN
    // This gives the info object itself rather than Camera2's CameraCharacteristics, so a cast to
    // that type fails.
    override fun getCameraCharacteristics(): Any = this
    override fun getPhysicalCameraCharacteristics(physicalCameraId: String): Any? = null
    // Session capture callbacks are dropped and never called.
    override fun addSessionCaptureCallback(executor: Executor, callback: CameraCaptureCallback) {}
    override fun removeSessionCaptureCallback(callback: CameraCaptureCallback) {}
    override fun getCameraQuirks() = Quirks(emptyList())
    override fun getEncoderProfilesProvider(): EncoderProfilesProvider = EncoderProfilesProvider.EMPTY
    override fun getTimebase() = Timebase.UPTIME
    override fun getSupportedOutputFormats() = setOf(ImageFormat.JPEG, ImageFormat.PRIVATE)
    override fun getSupportedResolutions(format: Int) = listOf(size)
    override fun getSupportedHighResolutions(format: Int) = emptyList<Size>()
    override fun getSupportedDynamicRanges() = setOf(DynamicRange.SDR)
    override fun isHighSpeedSupported() = false
    override fun getSupportedHighSpeedFrameRateRanges() = emptySet<Range<Int>>()
    override fun getSupportedHighSpeedFrameRateRangesFor(size: Size) = emptySet<Range<Int>>()
    override fun getSupportedHighSpeedResolutions() = emptyList<Size>()
    override fun getSupportedHighSpeedResolutionsFor(fpsRange: Range<Int>) = emptyList<Size>()
    override fun getSensorRect() = Rect(0, 0, size.width, size.height)
    override fun isPreviewStabilizationSupported() = false
    override fun isVideoStabilizationSupported() = false
  }

  /** The image reader a still capture writes into; CameraX reads the frames from it. */
  private class StillReader(private val width: Int, private val height: Int, private val format: Int,
    private val maxImages: Int) : ImageReaderProxy {
    private val surface = Surface(SurfaceTexture(0))
    private val frames = ArrayDeque<ImageProxy>()
    private var listener: Pair<ImageReaderProxy.OnImageAvailableListener, Executor>? = null

    /** Takes one picture: a solid grey JPEG of the reader's size. */
    fun deliver() {
      val jpeg = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
          .compress(Bitmap.CompressFormat.JPEG, 90, it)
      }.toByteArray()
      frames.addLast(JpegFrame(jpeg, width, height, System.nanoTime()))
      listener?.let { (l, executor) -> executor.execute { l.onImageAvailable(this) } }
    }

    override fun acquireLatestImage(): ImageProxy? = frames.removeLastOrNull().also { frames.clear() }
    override fun acquireNextImage(): ImageProxy? = frames.removeFirstOrNull()
    override fun close() = surface.release()
    override fun getHeight() = height
    override fun getWidth() = width
    override fun getImageFormat() = format
    override fun getMaxImages() = maxImages
    override fun getSurface() = surface
    override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
      this.listener = listener to executor
    }
    override fun clearOnImageAvailableListener() { listener = null }
  }

  /** One JPEG frame: its bytes in a single plane. */
  private class JpegFrame(jpeg: ByteArray, private val width: Int, private val height: Int, timestamp: Long) : ImageProxy {
    private var cropRect = Rect(0, 0, width, height)
    private val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), timestamp, 0, Matrix(), 0)
    private val plane = object : ImageProxy.PlaneProxy {
      private val buffer = ByteBuffer.wrap(jpeg)
      override fun getRowStride() = 0
      override fun getPixelStride() = 0
      override fun getBuffer(): ByteBuffer = buffer
    }
    /**
     * Closing a frame does nothing, where an ImageProxy over a platform image closes that image.
     */
    override fun close() {}
    override fun getCropRect() = cropRect
    override fun setCropRect(rect: Rect?) { cropRect = rect ?: Rect(0, 0, width, height) }
    override fun getFormat() = ImageFormat.JPEG
    override fun getHeight() = height
    override fun getWidth() = width
    override fun getPlanes() = arrayOf(plane)
    override fun getImageInfo(): ImageInfo = info
    /**
     * No android.media.Image backs this frame, so this is null, unlike a frame from a platform
     * image reader.
     */
    override fun getImage() = null
  }

  private val coordinator = object : CameraCoordinator {
    private var mode = CameraCoordinator.CAMERA_OPERATING_MODE_SINGLE
    override fun getConcurrentCameraSelectors() = emptyList<List<CameraSelector>>()
    override fun getActiveConcurrentCameraInfos() = emptyList<CameraInfo>()
    override fun setActiveConcurrentCameraInfos(cameraInfos: List<CameraInfo>) {}
    override fun getPairedConcurrentCameraId(cameraId: String): String? = null
    override fun getCameraOperatingMode() = mode
    override fun setCameraOperatingMode(cameraOperatingMode: Int) { mode = cameraOperatingMode }
    override fun addListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
    override fun removeListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
    override fun shutdown() {}
    override fun onCamerasUpdated(cameraIds: List<String>) {}
  }

  private companion object {
    const val ID = "0"
  }
}
