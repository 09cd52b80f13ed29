/*
 * Runs the camera screen's photo flow. The screen sets the front and back sessions and a camera is
 * selected; capture writes a photo into a fixed cache file, and the user confirms it, retakes it
 * or applies the magic wand. selectedCamera, flashSupported, flashMode and cameraState replay
 * their latest value to new subscribers, while cameraFailed reaches only current ones. The wand
 * keeps the unedited photo in a second cache file so it can be rolled back. saveImage copies the
 * confirmed photo into the files directory before telling the view model.
 */
package com.lordemex.ramen.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The camera screen's logic: the front and back cameras, the flash mode, taking a photo into a
 * file, confirming or retaking it, the magic wand (a brightness and contrast lift that can be
 * rolled back) and the tips shown once (kept in the app's preferences).
 */
public class CameraController {
    private final Context context;
    private final CameraViewModel viewModel;
    private final SharedPreferences preferences;

    private CameraSession frontCamera;
    private CameraSession backCamera;
    private CameraSession current;
    private int sensorOrientation;
    private int deviceRotation;
    private boolean wandOn;
    /**
     * Fixed names in the cache directory, so each capture overwrites the previous photo and its
     * wand original.
     */
    private final File imageFile;
    private final File originalFile;

    private final BehaviorSubject<CameraSession> selectedCamera = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> flashSupported = BehaviorSubject.createDefault(false);
    /**
     * Starts at 1, which is off by the flashMode comment; it is never null, so capture reads it
     * directly.
     */
    private final BehaviorSubject<Integer> flashMode = BehaviorSubject.createDefault(1);
    /**
     * A PublishSubject: a failure emitted before the screen subscribes is lost.
     */
    private final PublishSubject<Boolean> cameraFailed = PublishSubject.create();
    private final BehaviorSubject<CameraScreenState> cameraState = BehaviorSubject.create();

    public CameraController(Context context, CameraViewModel viewModel) {
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
        preferences = this.context.getSharedPreferences("camera", Context.MODE_PRIVATE);
        imageFile = new File(this.context.getCacheDir(), "camera_photo.jpg");
        originalFile = new File(this.context.getCacheDir(), "camera_photo_original.jpg");
        // The screen opens on the controls for its type, with the wand off.
        cameraState.onNext(new CameraScreenState(controlState(), false));
    }

    private boolean isSell() {
        return viewModel.getControlType() == CameraControlType.SELL_CONTROL;
    }

    private ViewState controlState() {
        return isSell() ? ViewState.SELL_CONTROL : ViewState.NORMAL_CONTROL;
    }

    private void showConfirm() {
        cameraState.onNext(new CameraScreenState(isSell() ? ViewState.SELL_CONFIRM : ViewState.NORMAL_CONFIRM, wandOn));
    }

    public boolean hasCameraSession() {
        return frontCamera != null || backCamera != null;
    }

    public boolean hasFrontCamera() {
        return frontCamera != null;
    }

    public boolean hasBackCamera() {
        return backCamera != null;
    }

    public void setFrontCamera(CameraSession session) {
        frontCamera = session;
    }

    public void setBackCamera(CameraSession session) {
        backCamera = session;
    }

    public void selectDefaultCamera() {
        // Prefers the back camera. At least one session must be set first, because select reads
        // the session's flash support.
        select(backCamera != null ? backCamera : frontCamera);
    }

    private void select(CameraSession session) {
        // The preview of the camera being left is stopped before the new one is published.
        if (current != null) current.stopPreview();
        current = session;
        flashSupported.onNext(session.isFlashSupported());
        selectedCamera.onNext(session);
    }

    public void switchCamera() {
        // Needs both cameras. From the back it goes to the front, and from the front or from no
        // camera it goes to the back.
        if (frontCamera != null && backCamera != null) select(current == backCamera ? frontCamera : backCamera);
    }

    public boolean isCameraReady() {
        return current != null;
    }

    public CameraSession currentSession() {
        return current;
    }

    public Observable<CameraSession> selectedCamera() {
        return selectedCamera;
    }

    public Observable<Boolean> flashSupported() {
        return flashSupported;
    }

    /** 1 off, 2 auto, 3 on. */
    public Observable<Integer> flashMode() {
        return flashMode;
    }

    public Observable<Boolean> cameraFailed() {
        return cameraFailed;
    }

    public Observable<CameraScreenState> cameraState() {
        return cameraState;
    }

    // Each flash button shows the current mode; tapping it moves to the next one.
    public void setFlashOn() {
        flashMode.onNext(2);
    }

    public void setFlashOff() {
        flashMode.onNext(3);
    }

    public void setFlashAuto() {
        flashMode.onNext(1);
    }

    public void setSensorOrientation(int sensorOrientation) {
        this.sensorOrientation = sensorOrientation;
    }

    public void setDeviceRotation(int deviceRotation) {
        this.deviceRotation = deviceRotation;
    }

    /** Takes a photo into the image file, turned upright, and shows it for confirmation. */
    public void capture() {
        if (current == null) {
            cameraFailed.onNext(true);
            return;
        }
        // The rotation is the sensor and device angles summed mod 360: 90 + 270 gives 0, and 90 +
        // 180 gives 270. With no current camera, capture only signals failure.
        current.takePicture(imageFile, (sensorOrientation + deviceRotation) % 360, flashMode.getValue())
                .subscribe(() -> {
                    // A fresh photo has no wand applied, so confirmation shows the wand off.
                    wandOn = false;
                    showConfirm();
                }, error -> cameraFailed.onNext(true));
    }

    public String getImagePath() {
        // Null until a photo exists, and null again after retake or release deletes it.
        return imageFile.exists() ? imageFile.getPath() : null;
    }

    public void retake() {
        imageFile.delete();
        originalFile.delete();
        wandOn = false;
        cameraState.onNext(new CameraScreenState(controlState(), false));
    }

    public void onEditFinished() {
        showConfirm();
    }

    /** The confirmed photo goes to the screen that asked for it. */
    public Completable saveImage() {
        return Completable.fromAction(() -> {
            if (!imageFile.exists()) throw new IllegalStateException("no photo taken");
            // nanoTime gives each saved copy its own name, so later captures, which reuse the
            // cache file, leave earlier saved photos in place.
            File saved = new File(context.getFilesDir(), "photo_" + System.nanoTime() + ".jpg");
            Files.copy(imageFile.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Only the sell camera moves to upload confirmation; the view model gets the path in
            // both cases.
            if (isSell()) cameraState.onNext(new CameraScreenState(ViewState.PHOTO_UPLOAD_CONFIRMATION, wandOn));
            viewModel.onPhotoTaken(saved.getPath());
        });
    }

    public void openGallery() {
        viewModel.requestPicker();
    }

    public boolean isGalleryEnabled() {
        return true;
    }

    /** The photo tips are for the sell form's camera only. */
    public boolean isPhotoTipsEnabled() {
        return isSell();
    }

    public boolean isTipsShown() {
        return preferences.getBoolean("tips_shown", false);
    }

    public void setTipsShown(boolean shown) {
        preferences.edit().putBoolean("tips_shown", shown).apply();
    }

    /** True once the magic wand's tips were shown. */
    public boolean isOptimized() {
        return preferences.getBoolean("wand_tips_shown", false);
    }

    public void setWandTipsShown(boolean shown) {
        preferences.edit().putBoolean("wand_tips_shown", shown).apply();
    }

    /** Lifts the photo's brightness and contrast, keeping the original for a rollback. */
    public Completable optimize(Context context) {
        return Completable.fromAction(() -> {
            // The unedited photo is copied first so rollbackOptimize can restore it. This method
            // does not change the screen state; finishOptimize does that once the caller sees
            // completion.
            Files.copy(imageFile.toPath(), originalFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Bitmap source = BitmapFactory.decodeFile(imageFile.getPath());
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            // Red, green and blue are each multiplied by 1.2 and raised by 10, and alpha is kept.
            // A channel of 100 becomes 130; one of 220 would be 274 and is clamped to 255.
            ColorMatrix matrix = new ColorMatrix(new float[]{
                    1.2f, 0, 0, 0, 10, 0, 1.2f, 0, 0, 10, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0});
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(result).drawBitmap(source, 0, 0, paint);
            try (OutputStream out = new FileOutputStream(imageFile)) {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        });
    }

    public void finishOptimize() {
        wandOn = true;
        showConfirm();
    }

    public Completable rollbackOptimize() {
        return Completable.fromAction(() -> {
            // Moving rather than copying removes the original. A second rollback without a new
            // optimize leaves the photo as it is, but still shows confirmation with the wand off.
            if (originalFile.exists()) Files.move(originalFile.toPath(), imageFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            wandOn = false;
            showConfirm();
        });
    }

    public void release() {
        // Deletes only the photo files; the camera sessions are stopped by releaseCamera.
        imageFile.delete();
        originalFile.delete();
    }

    public void releaseCamera() {
        if (frontCamera != null) frontCamera.stopPreview();
        if (backCamera != null) backCamera.stopPreview();
        // The sessions stay set, so selectDefaultCamera can pick one again. Until then
        // isCameraReady is false and capture reports failure.
        current = null;
    }
}
