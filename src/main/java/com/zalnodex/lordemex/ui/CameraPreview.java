/*
 * Shows the camera's live picture on a SurfaceView and ties the camera's lifetime to the surface
 * through the holder callbacks it registers. surfaceCreated opens the camera, sets its rotation
 * and starts the preview. surfaceDestroyed stops and releases it. takePicture and setFlashMode act
 * only while the camera is held, so calls made before the surface exists or after it is destroyed
 * do nothing.
 */
package com.zalnodex.lordemex.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalnodex.lordemex.log.Logger;

import java.io.IOException;

/**
 * The back camera's live picture. The camera opens with the surface and is released with it;
 * takePicture hands the JPEG to the activity (a Camera.PictureCallback).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Activity activity;
    private Camera camera;
    /**
     * This stays 90 until surfaceCreated computes the value from the display's rotation.
     */
    private int displayOrientation = 90;

    public CameraPreview(Activity activity) {
        super(activity);
        this.activity = activity;
        getHolder().addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open gives the first back-facing camera, or null when there is none, so the
            // null check below is needed.
            camera = Camera.open();
            if (camera != null) {
                displayOrientation = computeOrientation();
                camera.setDisplayOrientation(displayOrientation);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            // A failed open or setup is only logged. The view stays blank and there is no retry.
            Logger.warn("Camera", "camera open failed", e);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field makes takePicture and setFlashMode no-ops once the camera is
            // released.
            camera = null;
        }
    }

    private int computeOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        // Turns the display rotation into the camera's display orientation: 0 gives 90, 90 gives
        // 0, 180 gives 270 and 270 gives 180. Adding 360 keeps the value from going negative
        // before the modulo.
        return (90 - degrees + 360) % 360;
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public void takePicture() {
        // The activity must itself be a PictureCallback. Only the JPEG callback is passed, with no
        // shutter or raw callbacks.
        if (camera != null && activity instanceof Camera.PictureCallback) {
            camera.takePicture(null, null, (Camera.PictureCallback) activity);
        }
    }

    /** False when the camera is not open or does not support the mode. */
    public boolean setFlashMode(String mode) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(mode);
            camera.setParameters(params);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
