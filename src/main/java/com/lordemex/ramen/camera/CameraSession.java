// Stand-in for one Camera2 camera (a device, not rebuilt): it reads the camera's facing, sensor
// orientation, flash and largest JPEG size, opens the device and keeps the preview surface, and
// closes it again. Preview frames, focusing and still capture are the device's and are not driven:
// takePicture fails, and the screen reports the camera error.
package com.lordemex.ramen.camera;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.view.Surface;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CameraSession {
    private final CameraManager cameraManager;
    private final String cameraId;
    /**
     * Read once in the constructor, so every getter below answers from the same snapshot.
     */
    private final CameraCharacteristics characteristics;
    /**
     * Set only by onOpened, and cleared by stopPreview or by a disconnect or error of that same
     * device; null while no camera is open.
     */
    private CameraDevice device;
    private Surface previewSurface;
    private int displayRotation;
    private Consumer<Integer> focusStateListener;

    public CameraSession(CameraManager cameraManager, String cameraId) throws CameraAccessException {
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
        characteristics = cameraManager.getCameraCharacteristics(cameraId);
    }

    public boolean isFrontFacing() {
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        // A missing facing value counts as neither front nor back, so for such a camera both
        // checks return false.
        return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    public boolean isBackFacing() {
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        return facing != null && facing == CameraCharacteristics.LENS_FACING_BACK;
    }

    public boolean isFlashSupported() {
        // Comparing against Boolean.TRUE turns a missing key into false instead of unboxing null.
        return Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
    }

    public int getSensorOrientation() {
        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return orientation == null ? 0 : orientation;
    }

    public int getOrientation() {
        return getSensorOrientation();
    }

    public void setDisplayRotation(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    public void setFocusStateListener(Consumer<Integer> listener) {
        focusStateListener = listener;
    }

    /** Focusing is the device's; the tap is answered as focused (state 3) where it was made. */
    public void focusAt(float x, float y, int width, int height) {
        try {
            // The listener is an RxJava Consumer, whose accept may throw; such an exception is
            // swallowed so the tap handler never fails.
            if (focusStateListener != null) focusStateListener.accept(3);
        } catch (Exception ignored) {
        }
    }

    /** The largest JPEG size the camera gives. */
    public Size getOutputSize() {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) return null;
        List<Size> sizes = Arrays.asList(map.getOutputSizes(ImageFormat.JPEG));
        // Areas are compared as longs, so the product can't overflow int; for example, 4032x3024
        // (12,192,768) wins over 3840x2160 (8,294,400).
        return Collections.max(sizes, (a, b) -> Long.compare((long) a.getWidth() * a.getHeight(), (long) b.getWidth() * b.getHeight()));
    }

    /** The smallest preview size at least as large as the view (within the display), in the aspect of aspectRatio. */
    public Size chooseOptimalSize(int width, int height, int maxWidth, int maxHeight, Size aspectRatio) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] choices = map.getOutputSizes(android.graphics.SurfaceTexture.class);
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        for (Size option : choices) {
            // The aspect test cross-multiplies instead of dividing: with aspectRatio 4:3,
            // 1440x1080 passes since 1080*4 = 1440*3 = 4320, while 1920x1080 fails with 4320
            // against 5760.
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight
                    && option.getHeight() * aspectRatio.getWidth() == option.getWidth() * aspectRatio.getHeight()) {
                (option.getWidth() >= width && option.getHeight() >= height ? bigEnough : notBigEnough).add(option);
            }
        }
        java.util.Comparator<Size> byArea = (a, b) -> Long.compare((long) a.getWidth() * a.getHeight(), (long) b.getWidth() * b.getHeight());
        // For a 1080x810 view with 4:3 choices 1440x1080, 1280x960 and 800x600, the first two are
        // big enough and 1280x960, the smaller area, is returned. Only if none were big enough
        // would the largest smaller one win.
        if (!bigEnough.isEmpty()) return Collections.min(bigEnough, byArea);
        if (!notBigEnough.isEmpty()) return Collections.max(notBigEnough, byArea);
        // When no size fits the limits and the aspect, the first size the camera lists is returned
        // unchecked.
        return choices[0];
    }

    @SuppressLint("MissingPermission")
    public Observable<CameraDevice> openCamera() {
        // Nothing happens until subscription. The null handler makes the callbacks run on the
        // subscribing thread's Looper, so subscribe from a thread that has one.
        return Observable.create(emitter -> cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                // The device is kept before emitting, so stopPreview can close it from the
                // subscriber's onNext onward.
                device = camera;
                emitter.onNext(camera);
                emitter.onComplete();
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                camera.close();
                // The identity check keeps a device opened later from being cleared by an old
                // device's callback.
                if (device == camera) device = null;
                // tryOnError is used because the emitter has usually completed already after
                // onOpened; a late disconnect is then dropped instead of raised as an
                // undeliverable error.
                emitter.tryOnError(new IllegalStateException("camera disconnected"));
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                camera.close();
                if (device == camera) device = null;
                emitter.tryOnError(new IllegalStateException("camera error " + error));
            }
        }, null));
    }

    public void setPreviewSurface(Surface surface) {
        previewSurface = surface;
    }

    public void stopPreview() {
        // Closes the open device, so openCamera must run again before the camera is used.
        if (device != null) device.close();
        device = null;
        previewSurface = null;
    }

    public Completable takePicture(File file, int rotation, int flashMode) {
        return Completable.error(new UnsupportedOperationException("still capture is the device's"));
    }
}
