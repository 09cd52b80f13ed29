/*
 * Hosts the camera fragment and bridges it to a gallery picker and back to the caller. onCreate
 * seeds CameraViewModel from the intent extras, then subscribes to the view model's picker
 * requests, photo paths and errors. A picker request opens ImagePicker or Matisse depending on an
 * experiment flag; picked URIs return through onActivityResult into photosSubject, and loadPhotos
 * imports them on the io scheduler. When the view model emits final paths, onPhotosPicked returns
 * them as resultCode along with the launch id and photo index, and finishes.
 */
package com.lordemex.ramen.camera;

import com.lordemex.ramen.R;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lordemex.ramen.BaseActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

import com.lordemex.ramen.experiment.ExperimentService;
import com.lordemex.ramen.experiment.ExperimentKey;

import uf.ErrorDialogHandler;

import xb.ImagePicker;
import zb.ImageFormat;
import io.reactivex.Completable;
import org.koin.java.KoinJavaComponent;
import com.lordemex.ramen.service.tracking.Tracker;

import yc.ErrorLogger;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.processors.PublishProcessor;

public class CameraActivity extends BaseActivity implements SelectBrandViewModel.Component {

    /**
     * requestCode tags picker launches and is checked in onActivityResult; resultCode is what this
     * activity sets on success, so callers compare against it rather than RESULT_OK.
     */
    private static final int requestCode = nextRequestCode();
    static final int pickerRequestCode = nextRequestCode();
    public static final int resultCode = nextRequestCode();
    static final int EDIT_REQUEST_CODE = nextRequestCode();
    private static final String CAMERA_FRAGMENT = "camera";

    private CameraViewModel cameraViewModel = KoinJavaComponent.get(CameraViewModel.class);
    private ExperimentService experiments = KoinJavaComponent.get(ExperimentService.class);

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Carries each picked URI list from onActivityResult into loadPhotos through the chain
     * subscribed in onCreate.
     */
    private PublishProcessor<List<Uri>> photosSubject = PublishProcessor.create();

    /**
     * id and photoIndex are echoed back in the result intent; requestPhotoCount and exhibitToken
     * only reach the view model and fragment.
     */
    public static Intent createIntent(Context context, String liId, int photoIndex, int requestPhotoCount, String exhibitToken) {
        return new Intent(context, CameraActivity.class)
                .putExtra("id", liId)
                .putExtra("requestPhotoCount", requestPhotoCount)
                .putExtra("photoIndex", photoIndex)
                .putExtra("exhibitToken", exhibitToken);
    }

    /**
     * Passes a null exhibitToken and sets only the profile-edit flag.
     */
    public static Intent createProfilePhotoEditIntent(Context context, String liId, int photoIndex, int requestPhotoCount) {
        return createIntent(context, liId, photoIndex, requestPhotoCount, null)
                .putExtra("profile_photo_edit", true);
    }

    public static Intent createSellPhotoIntent(Context context, String liId, int photoIndex, int requestPhotoCount, String exhibitToken) {
        return createIntent(context, liId, photoIndex, requestPhotoCount, exhibitToken)
                .putExtra("sell_photo", true);
    }

    private void showPicker(Integer remainingCount) throws Exception {
        // No picker opens when no slots remain.
        if (remainingCount == 0) {
            return;
        }
        List<ImageFormat> imageExtensions = Arrays.asList(ImageFormat.JPEG, ImageFormat.JPG, ImageFormat.PNG);
        // onActivityResult reads the same flag to pick the decoder, since each library decodes
        // only its own result intent.
        if (experiments.isEnabled(ExperimentKey.GALLERY_LIBRARY_UPDATE_ANDROID)) {
            ImagePicker.builder(this)
                    .setMimeTypes(imageExtensions)
                    .setShowVideos(false)
                    .setSpanCount(3)
                    .setTheme(R.style.galleryTheme)
                    .setAllowCamera(true)
                    .setMaxSelection(remainingCount)
                    .setShowCountBadge(false)
                    .setSortOrder(1)
                    .startForResult(requestCode);
        } else {
            Matisse.from(this)
                    .choose(MimeType.of(
                            MimeType.JPEG,
                            MimeType.PNG))
                    .theme(R.style.matisseTheme)
                    .countable(true)
                    .maxSelectable(remainingCount)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(requestCode);
        }
    }

    private void onPhotosPicked(String[] orderedPhotoPaths) throws Exception {
        // The picked paths go back under photoPath next to the id and photoIndex from the
        // launching intent, with photoIndex defaulting to 0.
        setResult(resultCode, new Intent()
                .putExtra("photoPath", orderedPhotoPaths)
                .putExtra("id", getIntent().getStringExtra("id"))
                .putExtra("photoIndex", getIntent().getIntExtra("photoIndex", 0)));
        finish();
    }

    private void onPhotoLoadError(Throwable throwable) throws Exception {
        ErrorLogger.log(throwable);
        Toast.makeText(this, R.string.error_message, Toast.LENGTH_SHORT).show();
    }

    private Completable loadPhotos(List<Uri> photos) throws Exception {
        // Failures show a dialog, are logged with a toast and then swallowed by onErrorComplete,
        // so one failed import does not end the photosSubject chain and later picks still load.
        return cameraViewModel.importPhotos(this, photos, 12)
                .subscribeOn(Schedulers.io())
                .compose(new ErrorDialogHandler(this)
                        .withMessage(R.string.camera_import_error))
                .doOnError(this::onPhotoLoadError)
                .onErrorComplete();
    }

    private void onError(Throwable throwable) throws Exception {
        ErrorLogger.log(throwable);
        Toast.makeText(this, R.string.error_message, Toast.LENGTH_SHORT).show();
    }

    void hideSystemUi() {
        // Called from onResume so fullscreen is restored each time the activity returns to the
        // foreground.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public String getName() {
        return "camera";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results are handled; a cancelled pick or a null URI list emits nothing.
        if (requestCode == CameraActivity.requestCode) {
            if (resultCode == RESULT_OK) {
                List<Uri> photoUris;
                if (experiments.isEnabled(ExperimentKey.GALLERY_LIBRARY_UPDATE_ANDROID)) {
                    photoUris = ImagePicker.getResults(data);
                } else {
                    photoUris = Matisse.obtainResult(data);
                }
                if (photoUris == null) {
                    return;
                }

                photosSubject.onNext(photoUris);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);

        // These view-model setters run on every create, while control type, profile-edit mode and
        // the fragment are set only when there is no saved state.
        cameraViewModel.setPhotoIndex(getIntent().getIntExtra("photoIndex", 0));
        cameraViewModel.setId(getIntent().getStringExtra("id"));
        cameraViewModel.setRequestPhotoCount(getIntent().getIntExtra("requestPhotoCount", 0));

        if (savedInstanceState == null) {
            // if input exists, set the corresponding type
            if (getIntent().hasExtra("sell_photo")) {
                // Without the extra the view model keeps whatever control type it already has.
                cameraViewModel.setControlType(getIntent().getBooleanExtra("sell_photo", false)
                        ? CameraControlType.SELL_CONTROL : CameraControlType.NORMAL_CONTROL);
            }

            if (getIntent().hasExtra("profile_photo_edit")) {
                cameraViewModel.setProfilePhotoEdit(getIntent().getBooleanExtra("profile_photo_edit", false));
            }

            // Skipped on recreation because the fragment manager restores the fragment tagged
            // "camera" by itself.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, CameraFragment.newInstance(getIntent().getStringExtra("id"),
                            getIntent().getStringExtra("exhibitToken")), CAMERA_FRAGMENT)
                    .commit();
        }

        // All four subscriptions live until onDestroy clears them; the view-model streams are
        // observed on the main thread because their handlers open pickers, show toasts or finish
        // the activity.
        disposables.addAll(
                cameraViewModel.pickerRequests()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showPicker),

                cameraViewModel.photoPaths()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPhotosPicked),

                photosSubject.flatMapCompletable(this::loadPhotos)
                        .subscribe(),

                cameraViewModel.errors()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onError, ErrorLogger::log)
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        disposables.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removes the camera fragment while finishing, before the activity is destroyed.
        if (isFinishing()) {
            Fragment camera = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT);
            if (camera != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(camera)
                        .commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    private CameraController cameraController;

    /** The camera fragment's controller (one per screen, over the view model) and tracker. */
    @Override
    public SelectBrandViewModel.Injector component() {
        // The controller is created on the first call and reused, while each call returns a new
        // injector that fetches the Tracker from Koin at injection time.
        if (cameraController == null) cameraController = new CameraController(this, cameraViewModel);
        return fragment -> {
            fragment.cameraController = cameraController;
            fragment.tracker = KoinJavaComponent.get(Tracker.class);
        };
    }
}
