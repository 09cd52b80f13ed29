/*
 * Camera capture screen built on camera2 sessions held by an injected controller. onAttach injects
 * the controller and, the first time for that controller, wraps each camera id in a session and
 * routes every session's focus states into one subject. onStart subscribes to the controller's
 * streams and to device orientation, all handled on the main thread, and onStop clears them.
 * openCameraDevice is called from several places (surface available, resume, camera selected,
 * control states) and returns early until both the controller and the texture surface are ready.
 * The controller's screen state decides which control or confirm panel shows, and the confirm
 * states stop the preview and load the captured file from the controller's image path.
 */
package com.lordemex.ramen.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lordemex.dashi.data.model.ViewBounds;
import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.R;
import com.lordemex.ramen.rx.OrientationObservable;
import com.lordemex.ramen.service.tracking.Tracker;
import com.lordemex.ramen.util.ActivityDialogs;
import com.canhub.cropper.CropImageView;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.target.SimpleTarget;
import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import io.reactivex.subjects.PublishSubject;

public class CameraFragment extends Fragment {
    @Inject CameraController cameraController;
    @Inject Tracker tracker;

    /**
     * Bundle keys for the two arguments; the getters below return null when the fragment has no
     * arguments or a key was never set.
     */
    private static String itemIdKey = "itemId";
    private static String exhibitTokenKey = "exhibitToken";

    /**
     * Either value may be null; it is stored as given and read back unchanged by the getters.
     */
    public static CameraFragment newInstance(String itemId, String exhibitToken) {
        final Bundle args = new Bundle();
        args.putString(itemIdKey, itemId);
        args.putString(exhibitTokenKey, exhibitToken);

        final CameraFragment fragment = new CameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used only to tag tracker events; null when the fragment was created without arguments.
     */
    private String getItemId() {
        final Bundle args = getArguments();
        final String itemId;
        if (args != null) {
            itemId = args.getString(itemIdKey, null);
        }
        else {
            itemId = null;
        }

        return itemId;
    }

    private String getExhibitToken() {
        final Bundle args = getArguments();
        final String exhibitToken;
        if (args != null) {
            exhibitToken = args.getString(exhibitTokenKey, null);
        }
        else {
            exhibitToken = null;
        }

        return exhibitToken;
    }

    /**
     * All of these are null until ButterKnife.bind runs in onViewCreated, so nothing may touch
     * them earlier.
     */
    @BindView(R.id.control) ViewGroup controlView;
    @BindView(R.id.camera_retake) ImageButton retakeButton;
    @BindView(R.id.camera_ok) ImageButton okButton;
    @BindView(R.id.confirm) ViewGroup confirmView;
    @BindView(R.id.preview) CropImageView preview;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.textureView) AutoFitTextureView textureView;
    @BindView(R.id.pictureButton) ImageButton pictureButton;
    @BindView(R.id.cameraSwitchButton) ImageView cameraSwitchButton;
    @BindView(R.id.galleryButton) ImageView galleryButton;
    @BindView(R.id.flashContainer) View flashContainer;
    @BindView(R.id.flashOn) ImageButton flashOnButton;
    @BindView(R.id.flashOff) ImageButton flashOffButton;
    @BindView(R.id.flashAuto) ImageButton flashAutoButton;
    @BindView(R.id.previewFlashView) View previewFlash;
    @BindView(R.id.cropButton) ImageView cropButton;
    @BindView(R.id.photoUploadConfirmation) LinearLayout photoUploadConfirmation;
    @BindView(R.id.confirm) LottieAnimationView confirm;
    @BindView(R.id.wand_on) ImageView wandOn;
    @BindView(R.id.wand_off) ImageView wandOff;
    @BindView(R.id.optimize) View optimizeView;
    @BindView(R.id.focusView) FocusView focusView;
    @BindView(R.id.sell_camera_tips_view) PhotoTakingTipsView photoTipsView;
    @BindView(R.id.sell_control) ViewGroup sellControl;
    @BindView(R.id.sell_confirm) ViewGroup sellConfirm;
    @BindView(R.id.sell_repictuer_btn) TextView sellRetakeButton;
    @BindView(R.id.sell_ok_btn) TextView sellOkButton;
    @BindView(R.id.sell_capture_btn) ImageView sellPictureButton;
    @BindView(R.id.sell_camera_switch_btn) LinearLayout sellCameraSwitchButton;
    @BindView(R.id.sell_gallery_button) LinearLayout sellGalleryButton;

    /**
     * Set by configurePreviewSize; configureTransform does nothing while it is null, and
     * startPreview sizes the texture buffer from it.
     */
    private Size previewSize;
    /**
     * Last touch on the texture view in view pixels; 0 counts as no touch and makes
     * onFocusStateChanged fall back to the view's centre.
     */
    private int touchX;
    private int touchY;
    /**
     * Screen position and size of optimizeView, recomputed on each global layout while the
     * controller was not optimized at view creation; showTips needs it non-null.
     */
    private ViewBounds optimizeBounds;
    /**
     * Rotation last applied to the buttons, stored after the 90/270 swap in onDeviceRotated; it
     * starts at 0.
     */
    private int lastRotation;
    /**
     * Carries the focus state values reported by every camera session's focus listener; onStart
     * routes them to onFocusStateChanged.
     */
    private PublishSubject<Integer> flashModeSubject = PublishSubject.create();
    /**
     * Holds every subscription the fragment makes, from onStart, camera opening and button taps
     * alike.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The host activity must implement SelectBrandViewModel.Component, or the cast throws.
     * Injection has to come before the session check, because cameraController is null until then.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((SelectBrandViewModel.Component) getActivity()).component().inject(this);

        // Camera sessions are only set up once per controller.
        if (cameraController.hasCameraSession()) {
            return;
        }

        final CameraManager cameraManager = getCameraManager();
        try {
            // Each camera id gets its own session; an id that is neither front- nor back-facing
            // still gets the focus listener but is not handed to the controller.
            for (String cameraId : cameraManager.getCameraIdList()) {
                final CameraSession session = new CameraSession(cameraManager, cameraId);

                if (session.isFrontFacing()) {
                    cameraController.setFrontCamera(session);
                }
                else if (session.isBackFacing()) {
                    cameraController.setBackCamera(session);
                }

                session.setFocusStateListener(flashModeSubject::onNext);
            }

            // A default camera is selected only when at least one session was registered; with
            // none, nothing is selected.
            if (cameraController.hasCameraSession()) {
                cameraController.selectDefaultCamera();
            }
        }
        catch (CameraAccessException e) {
            // An access failure only shows a toast; the fragment goes on without registered
            // sessions.
            Toast.makeText(getContext(), R.string.camera_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, since every view field used below is null until it runs.
        ButterKnife.bind(this, view);
        confirmView.setVisibility(View.GONE);
        preview.setVisibility(View.GONE);
        preview.setShowCropOverlay(false);
        // The crop view shows the captured image in the confirm states; this listener receives the
        // result of the crop started in onOk, and only failures need action.
        preview.setOnCropImageCompleteListener((cropView, result) -> {
            if (!result.isSuccessful()) {
                ErrorReporter.report(result.getError());
            }
        });

        controlView.setVisibility(View.VISIBLE);
        // Records the touch point for the focus indicator and asks the current session to focus
        // there, passing the view size so the point can be mapped. Returning false leaves the
        // event to other handlers, and touches before a session exists are ignored.
        textureView.setOnTouchListener((v, event) -> {
            final CameraSession session = cameraController.currentSession();
            if (session == null) {
                return false;
            }

            touchX = (int) event.getX();
            touchY = (int) event.getY();
            session.focusAt(event.getX(), event.getY(), textureView.getWidth(), textureView.getHeight());
            return false;
        });

        if (cameraController.isGalleryEnabled()) {
            galleryButton.setVisibility(View.VISIBLE);
            sellGalleryButton.setVisibility(View.VISIBLE);
        }
        else {
            galleryButton.setVisibility(View.GONE);
            sellGalleryButton.setVisibility(View.GONE);
        }

        flashOnButton.setOnClickListener(this::onFlashOnClick);
        flashOffButton.setOnClickListener(this::onFlashOffClick);
        flashAutoButton.setOnClickListener(this::onFlashAutoClick);
        // Opening from here covers a surface that becomes available only after onResume ran. A
        // size change rebuilds just the transform matrix, not the preview size.
        textureView.setSurfaceTextureListener(
            new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    Timber.d("Camera surface available (%d, %d)", width, height);
                    openCameraDevice();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    Timber.d("Camera surface changed (%d, %d)", width, height);
                    configureTransform(width, height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the texture view release the SurfaceTexture itself once
                    // it is destroyed.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            }
        );

        if (!cameraController.isOptimized()) {
            // The listener stays registered and refreshes the bounds on every layout pass; if the
            // controller was already optimized, the bounds stay null and showTips does nothing.
            optimizeView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(this::updateOptimizeBounds);
        }

        // Showing the tips sets the shown flag on the controller, which the next view creation
        // checks to hide them.
        if (!cameraController.isPhotoTipsEnabled() || cameraController.isTipsShown()) {
            photoTipsView.setVisibility(View.GONE);
        }
        else {
            photoTipsView.setVisibility(View.VISIBLE);
            cameraController.setTipsShown(true);
        }
    }

    /**
     * The flash clicks only tell the controller; the visible button changes when flashMode emits
     * to onFlashModeChanged.
     */
    private void onFlashOnClick(View v) {
        cameraController.setFlashOn();
    }

    private void onFlashOffClick(View v) {
        cameraController.setFlashOff();
    }

    private void onFlashAutoClick(View v) {
        cameraController.setFlashAuto();
    }

    private void updateOptimizeBounds() {
        int[] location = new int[2];
        optimizeView.getLocationOnScreen(location);
        // getLocationOnScreen fills location with the view's top-left corner in screen
        // coordinates; showTips later points the spotlight at that x and y.
        optimizeBounds = new ViewBounds(location[0], location[1], optimizeView.getWidth(), optimizeView.getHeight());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every handler touches views, so each stream is observed on the main thread. Orientation
        // is debounced by 200 ms, so only an orientation held that long turns the buttons.
        disposables.addAll(
            cameraController
                    .selectedCamera()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCameraSelected),
            cameraController
                    .flashSupported()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFlashSupportChanged),
            cameraController
                    .flashMode()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFlashModeChanged),
            cameraController
                    .cameraFailed()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCameraFailed),
            flashModeSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFocusStateChanged, ErrorReporter::report),
            new OrientationObservable(getContext())
                    .observe()
                    .debounce(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onOrientationChanged),
            cameraController
                    .cameraState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCameraStateChanged)
        );
    }

    private void onCameraSelected(CameraSession session) throws Exception {
        // The switch button is shown only when the controller has both a front and a back camera.
        if (cameraController.hasFrontCamera() && cameraController.hasBackCamera()) {
            cameraSwitchButton.setVisibility(View.VISIBLE);
        }
        else {
            cameraSwitchButton.setVisibility(View.GONE);
        }

        cameraController.setSensorOrientation(session.getOrientation());
        // Opening here also covers camera switches, because the newly selected session needs its
        // own preview.
        openCameraDevice();
    }

    private void onFlashSupportChanged(Boolean isFlashSupported) throws Exception {
        // INVISIBLE rather than GONE keeps the flash container's space in the layout, so
        // neighbouring controls do not shift.
        flashContainer.setVisibility(isFlashSupported ? View.VISIBLE : View.INVISIBLE);
    }

    private void onFlashModeChanged(Integer newFlashMode) throws Exception {
        // Exactly one button is shown for the mode: 1 shows flashOff, 3 shows flashOn and 2 shows
        // flashAuto. Any other value leaves the buttons as they were.
        if (newFlashMode == 1) {
            flashOffButton.setVisibility(View.VISIBLE);
            flashOnButton.setVisibility(View.GONE);
            flashAutoButton.setVisibility(View.GONE);
        }
        else if (newFlashMode == 3) {
            flashOnButton.setVisibility(View.VISIBLE);
            flashOffButton.setVisibility(View.GONE);
            flashAutoButton.setVisibility(View.GONE);
        }
        else if (newFlashMode == 2) {
            flashAutoButton.setVisibility(View.VISIBLE);
            flashOnButton.setVisibility(View.GONE);
            flashOffButton.setVisibility(View.GONE);
        }
    }

    /**
     * The emitted value is ignored, so any emission shows a toast and finishes the activity; a
     * failed open in openCameraDevice ends up here too.
     */
    private void onCameraFailed(Boolean failed) throws Exception {
        Toast.makeText(getContext(), R.string.camera_error, Toast.LENGTH_SHORT)
            .show();
        getActivity().finish();
    }

    private void onOrientationChanged(OrientationObservable.DeviceOrientation orientation) throws Exception {
        int deviceRotation;
        // Portrait and any unlisted value give 0, reverse portrait 180, landscape 270 and reverse
        // landscape 90. The controller gets this value, while onDeviceRotated swaps 90 and 270 for
        // the button animation.
        switch (orientation) {
            default:
                deviceRotation = 0;
                break;
            case REVERSE_PORTRAIT:
                deviceRotation = 180;
                break;
            case LANDSCAPE:
                deviceRotation = 270;
                break;
            case REVERSE_LANDSCAPE:
                deviceRotation = 90;
                break;
        }

        cameraController.setDeviceRotation(deviceRotation);
        onDeviceRotated(deviceRotation);
    }

    @Override
    public void onStop() {
        super.onStop();

        // clear disposes every subscription but, unlike dispose, lets onStart add new ones after
        // the next start.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reopens after a pause only if the surface survived; otherwise onSurfaceTextureAvailable
        // opens it once the surface arrives.
        if (textureView.isAvailable()) {
            openCameraDevice();
        }
    }

    @Override
    public void onPause() {
        // The preview is stopped before the superclass pause runs; closeCamera does nothing while
        // the controller is not ready.
        closeCamera();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cameraController.release();
        cameraController.releaseCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the edit request, the result code and data are ignored and the controller is told
        // the edit finished whatever the outcome.
        if (requestCode == CameraActivity.EDIT_REQUEST_CODE) {
            cameraController.onEditFinished();
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.gallery)
    void onLibraryTapped() {
        cameraController.openGallery();
    }

    @OnClick(R.id.camera_switch)
    void onCameraSwitchTapped() {
        cameraController.switchCamera();
    }

    @OnClick(R.id.retake)
    void onRetake() {
        tracker.trackRetake(getExhibitToken(), getItemId());
        cameraController.retake();
    }

    @OnClick(R.id.crop)
    void onEdit() {
        // A null path gets only a toast; otherwise the same path is passed as both path arguments
        // of the edit intent, and EDIT_REQUEST_CODE routes the result back to onActivityResult.
        final String path = cameraController.getImagePath();
        if (path == null) {
            Toast.makeText(getContext(), "Failed to load image", Toast.LENGTH_SHORT).show();
        }
        else {
            startActivityForResult(
                    EditImageActivity.newIntent(getContext(), path, path),
                    CameraActivity.EDIT_REQUEST_CODE
            );
        }
    }

    @OnClick(R.id.wand_off)
    void onOptimize() {
        // The progress bar is hidden again by either outcome. The work runs on the io scheduler
        // and its result comes back on the main thread, where success calls finishOptimize.
        progressBar.setVisibility(View.VISIBLE);
        disposables.add(
                cameraController
                        .optimize(getContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onOptimizeSucceeded, this::onOptimizeFailed)
        );
    }

    private void onOptimizeSucceeded() throws Exception {
        progressBar.setVisibility(View.GONE);
        cameraController.finishOptimize();
    }

    private void onOptimizeFailed(Throwable t) throws Exception {
        progressBar.setVisibility(View.GONE);

        ErrorReporter.report(t);
    }

    @OnClick(R.id.wand_on)
    void onOptimizeRollBacked() {
        // Unlike optimize there is no observeOn, which is acceptable because the completion
        // handler is empty and touches no views.
        disposables.add(
                cameraController
                        .rollbackOptimize()
                        .subscribeOn(Schedulers.io())
                        .subscribe(CameraFragment::onRollbackDone, ErrorReporter::report)
        );
    }

    /**
     * Empty completion handler; the subscription needs only its error path to the reporter.
     */
    private static void onRollbackDone() throws Exception {}

    @OnClick(R.id.photo_tips)
    void onGotItButton() {
        photoTipsView.setVisibility(View.GONE);
    }

    @OnClick(R.id.ok)
    void onOk() {
        // Hiding the confirm buttons keeps them from being pressed again while the save runs.
        // croppedImageAsync writes the preview's image as JPEG at quality 90, without resizing (0,
        // 0 with RequestSizeOptions.NONE), to the file at the controller's image path, and its
        // result reaches the listener set in onViewCreated.
        tracker.trackConfirm(getExhibitToken(), getItemId());
        okButton.setVisibility(View.GONE);
        retakeButton.setVisibility(View.GONE);
        cropButton.setVisibility(View.GONE);
        preview.croppedImageAsync(android.graphics.Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.NONE, Uri.fromFile(new File(cameraController.getImagePath())));

        // doOnError shows the failure and onErrorComplete then swallows it, so the empty subscribe
        // needs no error callback.
        disposables.add(
            cameraController
                .saveImage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onSaveFailed)
                .onErrorComplete()
                .subscribe()
        );
    }

    /**
     * Hides the confirm panel and the preview and shows a long toast; the buttons hidden in onOk
     * are not shown again here.
     */
    private void onSaveFailed(Throwable t) throws Exception {
        confirmView.setVisibility(View.GONE);
        preview.setVisibility(View.GONE);
        Toast.makeText(getContext(), R.string.camera_save_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Each state sets every panel it relies on, because the previous state may have left any of
     * them visible. Both control states reopen the camera. Both confirm states clear the image
     * before loading the file at the controller's path, then stop the preview and schedule the
     * wand tips.
     */
    private void onCameraStateChanged(CameraScreenState state) {
        switch (state.getType()) {
        case NORMAL_CONTROL: {
            sellControl.setVisibility(View.GONE);
            sellConfirm.setVisibility(View.GONE);

            controlView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.GONE);
            optimizeView.setVisibility(View.GONE);
            preview.setVisibility(View.GONE);
            openCameraDevice();
            break;
        }

        case NORMAL_CONFIRM: {
            sellControl.setVisibility(View.GONE);
            sellConfirm.setVisibility(View.GONE);

            controlView.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
            preview.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            optimizeView.setVisibility(View.VISIBLE);

            final boolean isWandOn = state.isWandOn();
            wandOff.setVisibility(isWandOn ? View.GONE : View.VISIBLE);
            wandOn.setVisibility(isWandOn ? View.VISIBLE : View.GONE);

            preview.setImageUriAsync(null);
            preview.setImageUriAsync(Uri.fromFile(new File(cameraController.getImagePath())));

            closeCamera();
            scheduleTips();
            break;
        }
        case PHOTO_UPLOAD_CONFIRMATION: {
            // Only overlays the confirmation and plays its animation; every other panel keeps its
            // current visibility.
            photoUploadConfirmation.setVisibility(View.VISIBLE);
            confirm.playAnimation();
            break;
        }

        case SELL_CONTROL: {
            sellControl.setVisibility(View.VISIBLE);
            sellConfirm.setVisibility(View.GONE);
            controlView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            optimizeView.setVisibility(View.GONE);
            preview.setVisibility(View.GONE);
            openCameraDevice();
            break;
        }

        case SELL_CONFIRM: {
            sellControl.setVisibility(View.GONE);
            sellConfirm.setVisibility(View.VISIBLE);
            controlView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            cropButton.setVisibility(View.VISIBLE);
            preview.setVisibility(View.VISIBLE);
            optimizeView.setVisibility(View.VISIBLE);
            final boolean isWandOn = state.isWandOn();
            wandOff.setVisibility(isWandOn ? View.GONE : View.VISIBLE);
            wandOn.setVisibility(isWandOn ? View.VISIBLE : View.GONE);
            flashContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            preview.setImageUriAsync(null);
            preview.setImageUriAsync(Uri.fromFile(new File(cameraController.getImagePath())));

            closeCamera();
            scheduleTips();
            break;
            }
        }
    }

    /**
     * Needs an attached activity; getActivity is null otherwise.
     */
    private CameraManager getCameraManager() {
        return (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Decides whether display and sensor are a quarter turn apart: for example, display ROTATION_0
     * with sensor orientation 90 sets rotatedDimensions, so a 1080x1920 view and the display size
     * are passed to chooseOptimalSize with width and height swapped. In portrait the texture
     * view's aspect ratio takes the chosen size swapped, so a 1920x1080 preview becomes
     * setAspectRatio(1080, 1920).
     */
    private void configurePreviewSize(int width, int height, CameraSession session) {
        try {
            final Activity activity = getActivity();
            final Size largest = session.getOutputSize();
            final int deviceRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            final int sensorRotation = session.getSensorOrientation();
            boolean rotatedDimensions = false;

            switch (deviceRotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (sensorRotation == 90 || sensorRotation == 270) {
                        rotatedDimensions = true;
                    }
                    break;

                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if (sensorRotation == 0 || sensorRotation == 180) {
                        rotatedDimensions = true;
                    }
                    break;

                default:
                    Toast.makeText(getContext(), R.string.camera_error, Toast.LENGTH_LONG).show();
            }

            final Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

            if (rotatedDimensions) {
                previewSize = session.chooseOptimalSize(height, width, displaySize.y, displaySize.x, largest);
            }
            else {
                previewSize = session.chooseOptimalSize(width, height, displaySize.x, displaySize.y, largest);
            }

            final int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            }
            else {
                textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
        }
        catch (NullPointerException e) {
            Toast.makeText(getContext(), R.string.camera_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both early returns make extra calls harmless until the controller is ready and the surface
     * exists. The session gets the display rotation, and the preview size and transform are
     * computed from the current view size before the device opens, because startPreview relies on
     * previewSize. A failed open goes to onCameraFailed, which finishes the activity.
     */
    private void openCameraDevice() {
        if (!cameraController.isCameraReady()) {
            return;
        }

        if (!textureView.isAvailable()) {
            // textureView isn't ready yet
            return;
        }

        //noinspection ConstantConditions
        final CameraSession session = cameraController.currentSession();
        session.setDisplayRotation(getActivity().getWindowManager().getDefaultDisplay().getRotation());

        final int width = textureView.getWidth();
        final int height = textureView.getHeight();
        configurePreviewSize(width, height, session);
        configureTransform(width, height);

        disposables.add(
            session
                .openCamera()
                .compose(ActivityDialogs.<CameraDevice>withProgress(getActivity()))
                .subscribe(
                    cameraDevice -> startPreview(session, cameraDevice),
                    error -> onCameraFailed(true)
                )
        );
    }

    /**
     * The texture buffer is sized to the chosen preview size before it is wrapped in a Surface, so
     * the camera output matches the aspect ratio set on the view.
     */
    private void startPreview(CameraSession session, CameraDevice cameraDevice) throws Exception {
        textureView.getSurfaceTexture().setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        session.setPreviewSurface(new Surface(textureView.getSurfaceTexture()));
    }

    /**
     * Only stops the current session's preview, and only when the controller reports ready.
     */
    private void closeCamera() {
        if (cameraController.isCameraReady()) {
            final CameraSession session = cameraController.currentSession();
            session.stopPreview();
        }
    }

    /**
     * ROTATION_90 (1) and ROTATION_270 (3) map the view onto the preview rectangle with its sides
     * swapped and centred on the view, scale it up by the larger ratio so the preview fills the
     * view, then rotate by 90 * (rotation - 2): -90 degrees for ROTATION_90 and 90 for
     * ROTATION_270. For a 1920x1080 view with a 1920x1080 preview the scale is max(1080/1080,
     * 1920/1920) = 1. ROTATION_180 only turns the image 180 degrees, and ROTATION_0 leaves the
     * identity matrix.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        final Activity activity = getActivity();
        if (textureView == null || previewSize == null || activity == null) {
            return;
        }

        final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        final Matrix matrix = new Matrix();
        final RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        final RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        final float centerX = viewRect.centerX();
        final float centerY = viewRect.centerY();

        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            final float scale = Math.max(
                    (float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth()
            );
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }

        textureView.setTransform(matrix);
    }

    @OnClick(R.id.picture)
    void takePhoto() {
        // Both control panels are hidden before capturing so no second capture can start; the
        // progress bar stays until a confirm state hides it.
        tracker.trackTakePhoto(getExhibitToken(), getItemId());
        controlView.setVisibility(View.INVISIBLE);
        sellControl.setVisibility(View.INVISIBLE);

        cameraController.capture();

        progressBar.setVisibility(View.VISIBLE);
        // The preview flash view fades in over 100 ms, and its end action fades it back out over
        // another 100 ms.
        previewFlash
                .animate()
                .alpha(1f)
                .setDuration(100)
                .withEndAction(this::hidePreviewFlash);
    }

    private void hidePreviewFlash() {
        previewFlash
                .animate().
                alpha(0f).
                setDuration(100);
    }

    @OnClick(R.id.clear)
    public void onClickClear() {
        tracker.trackClose(getExhibitToken(), getItemId());
        getActivity().finish();
    }

    /**
     * Works out the shortest turn from the last rotation, kept within -180 to 180. For example,
     * landscape 270 becomes 90, and from 0 the buttons turn by 90; going from a stored 270 back to
     * portrait 0 gives -270, which wraps to 90.
     */
    private void onDeviceRotated(int rotation) {
        // Swap 90 and 270 degrees before computing the relative rotation.
        if (rotation == 270) {
            rotation = 90;
        }
        else if (rotation == 90) {
            rotation = 270;
        }

        int degrees = rotation - lastRotation;
        if (degrees > 180) {
            degrees -= 360;
        }
        else if (degrees < -180) {
            degrees += 360;
        }

        rotateView(pictureButton, degrees);
        rotateView(cameraSwitchButton, degrees);
        rotateView(galleryButton, degrees);
        rotateView(flashAutoButton, degrees);
        rotateView(flashOnButton, degrees);
        rotateView(flashOffButton, degrees);
        rotateView(retakeButton, degrees);
        rotateView(okButton, degrees);

        lastRotation = rotation;
    }

    /**
     * rotationBy is relative to the view's current rotation, which is why onDeviceRotated turns by
     * differences against lastRotation.
     */
    private void rotateView(View v, int degrees) {
        v.animate()
                .rotationBy(degrees)
                .setDuration(200)
                .start();
    }

    /**
     * Only the value 3 shows the focus indicator. A touch exactly at x or y 0 is treated the same
     * as no touch and falls back to the view's centre.
     */
    private void onFocusStateChanged(int state) {
        if (state != 3) {
            return;
        }

        if (touchX == 0 || touchY == 0) {
            touchX = textureView.getMeasuredWidth() / 2;
            touchY = textureView.getMeasuredHeight() / 2;
        }

        focusView.showAt(touchX, touchY);
    }

    /**
     * The Handler is bound to the calling thread's looper, which is the main thread here since
     * state changes are observed there; tips are skipped once the controller is optimized.
     */
    private void scheduleTips() {
        if (cameraController.isOptimized()) {
            return;
        }

        new Handler().postDelayed(this::showTips, 500);
    }

    private void showTips() {
        // The bounds are null when the layout listener never ran, for example when the controller
        // was already optimized at view creation. The fragment may have left its activity during
        // the delay, and then there is no screen to show the tips on.
        if (optimizeBounds != null && isAdded()) {
            final SimpleTarget target =
                new SimpleTarget.Builder(getActivity())
                    .setPoint(optimizeBounds.getX(), optimizeBounds.getY())
                    .setShape(new Circle(100f))
                    .setTitle(getResources().getString(R.string.magic_wand_tips_title))
                    .setDescription(getResources().getString(R.string.magic_wand_tips_message))
                    .build();

            // Tapping outside the target closes the spotlight.
            Spotlight.with(getActivity())
                    .setOverlayColor(R.color.black_80_op)
                    .setAnimation(new AccelerateInterpolator())
                    .setDuration(200L)
                    .setTargets(new SimpleTarget[]{target})
                    .setClosedOnTouchedOutside(true)
                    .start();

            // The flag is set only when the spotlight was actually started.
            cameraController.setWandTipsShown(true);
        }
    }
}
