/*
 * Lets a signed-in user edit their profile name, the description passed in as "intro", and the
 * profile photo, then save the changes through the repository fetched from ProfileScope. onCreate
 * loads the current user, wires taps on the photo container to a permission check and then the
 * camera screen, and listens for update responses that close the screen with RESULT_OK. The camera
 * result in onActivityResult hands the chosen file to the repository and previews it. Each
 * onResume checks the login state once and sends signed-out users to sign-up. finish closes
 * ProfileScope, so the screen's dependencies are only valid until then.
 */
package com.lordemex.ramen.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.lordemex.dashi.exception.InvalidPhotoException;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.camera.CameraActivity;
import com.lordemex.ramen.data.api.proto.UpdateUserProfileResponse;
import com.lordemex.ramen.data.api.proto.User;
import com.lordemex.ramen.home.DeferredDeepLink;
import com.lordemex.ramen.signup.view.SignUpSelectActivity;
import com.lordemex.ramen.util.ActivityLifecycle;
import com.lordemex.ramen.view.AppSettingsLauncher;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.lordemex.ramen.experiment.ExperimentService;

import mapper.ResultMapper;
import org.koin.core.scope.Scope;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import kotlin.jvm.JvmClassMappingKt;

import login.LoginStateSource;

import uf.ErrorDialogHandler;


import di.ProfileScope;
import yc.ErrorLogger;
import com.lordemex.ramen.R;
import com.lordemex.ramen.service.tracking.Tracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;

public class EditProfileActivity extends BaseActivity {

    /**
     * Request codes come from BaseActivity.nextRequestCode so they do not collide with codes used
     * by other screens; onActivityResult tells camera and gallery results apart by them.
     */
    private static final int cameraRequestCode = BaseActivity.nextRequestCode();
    private static final int galleryRequestCode = BaseActivity.nextRequestCode();

    ImageView profileImage;
    EditText userName;
    EditText description;
    RelativeLayout profileContainer;
    TextView updateButton;

    /**
     * Scope that the constructor resolves its dependencies from; finish closes it through
     * ProfileScope.close.
     */
    private Scope serviceLocator = ProfileScope.get();
    private LoginStateSource loginStateSource;
    private MessageItem profileRepository;

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Intro text from the launching intent, shown in the description field instead of a value from
     * the loaded user.
     */
    private String intro;

    public EditProfileActivity() {
        loginStateSource = serviceLocator.get(JvmClassMappingKt.getKotlinClass(LoginStateSource.class), null, null);
        profileRepository = serviceLocator.get(JvmClassMappingKt.getKotlinClass(MessageItem.class), null, null);
        Tracker analytics = serviceLocator.get(JvmClassMappingKt.getKotlinClass(Tracker.class), null, null);
        ExperimentService experimentService = serviceLocator.get(JvmClassMappingKt.getKotlinClass(ExperimentService.class), null, null);
    }

    public static Intent createIntent(Context context, String userId, String intro) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra("intro", intro);
        intent.putExtra("id", userId);
        return intent;
    }

    public static Intent createIntentWithDeeplink(Context context,
                                                  String userId, String intro,
                                                  Uri uri) {
        Intent intent = createIntent(context, userId, intro);
        intent.putExtra("deeplink_uri", uri);
        return intent;
    }

    /**
     * Maps one permission result to a Boolean: true when granted. When denied, a snackbar asks for
     * the permission. If the system would no longer show a rationale, the snackbar also gets a
     * settings action, because the app can no longer ask again itself.
     */
    private Boolean handlePermissionResult(Permission permissionResult) throws Exception {
        if (permissionResult.granted) {
            return true;
        } else if (permissionResult.shouldShowRequestPermissionRationale) {
            Snackbar.make(profileContainer, R.string.permissionRequired, Snackbar.LENGTH_LONG).show();
            return false;
        } else {
            Snackbar.make(profileContainer, R.string.permissionRequired, Snackbar.LENGTH_LONG)
                .setActionTextColor(ContextCompat.getColor(this, R.color.snackbarAction))
                .setAction(R.string.settings, AppSettingsLauncher.clickListener(this))
                .show();
            return false;
        }
    }

    /**
     * requestEach emits one Permission per requested permission, so each denied one shows its own
     * snackbar. The collected list is then reduced to a single value; for example camera granted
     * and storage denied gives [true, false] and then false.
     */
    private Single<Boolean> requestCameraPermission(Unit unit) throws Exception {
        return new RxPermissions(this)
            .requestEach(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .map(permissionResult -> handlePermissionResult(permissionResult))
            .toList()
            // granted only when every requested permission was granted
            .flatMap(results -> Observable.fromIterable(results).all(granted -> granted));
    }

    /**
     * The granted flag is already filtered to true by the caller, so it is not checked again here.
     */
    private void openCamera(String userId, Boolean granted) throws Exception {
        startActivityForResult(CameraActivity.createProfilePhotoEditIntent(this, userId, 0, 1), cameraRequestCode);
    }

    /**
     * Reached through the observeUpdates subscription set up in onCreate, not from saveProfile
     * directly. Finishing with RESULT_OK lets the caller know the profile changed.
     */
    private void onProfileUpdated(UpdateUserProfileResponse updateUserProfileResponse) throws Exception {
        Toast.makeText(this, getString(R.string.profileUpdated), Toast.LENGTH_LONG).show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    void onSaveClicked(View view) {
        saveProfile();
    }

    /**
     * Only the signed-out case acts. The deep link Uri is read from the "deeplink_uri" extra,
     * which only createIntentWithDeeplink sets; with createIntent the cast yields null.
     */
    private void onLoginStateChanged(Boolean logined) throws Exception {
        if (!(logined)) {
            startActivityForResult(SignUpSelectActivity.newIntentWithDeepLink(this, DeferredDeepLink.fromUri((Uri)getIntent().getExtras().get("deeplink_uri"))), SignUpSelectActivity.LOGIN_REQUEST_CODE);
        }
    }

    /**
     * InvalidPhotoException gets a dedicated dialog with an OK button that just dismisses it; all
     * other errors go to the shared ActivityLifecycle error display.
     */
    private void showSaveError(Throwable error) throws Exception {
        if (error instanceof InvalidPhotoException) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.invalidPhoto))
                    .setPositiveButton(getString(R.string.ok), (di, i) -> di.cancel())
                    .create()
                    .show();
        } else {
            ActivityLifecycle.showError(this, error);
        }
    }

    /**
     * An invalid name only marks the field and never starts a request.
     */
    private void saveProfile() {
        if (!profileRepository.isValidName(userName.getText().toString())) {
            userName.setError(getString(R.string.invalidName));
        } else {
            // This chain only handles failures: doOnError shows the error, then onErrorComplete
            // swallows it so the subscribe without an error handler does not receive it. Success
            // is reported through observeUpdates.
            disposables.add(
                    profileRepository.updateProfile(userName.getText().toString(), description.getText().toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(new ErrorDialogHandler(this)
                                    .withMessage(R.string.saving))
                            .doOnError(e -> showSaveError(e))
                            .onErrorComplete()
                            .subscribe()
            );
        }
    }

    private void showUser(User user) {
        Glide.with(this)
            .load(user.getPhotoUrl())
            .apply(new RequestOptions().circleCrop())
            .into(profileImage);
        userName.setText(user.getName());
        // Puts the cursor after the last character of the loaded name.
        userName.setSelection(userName.length());
        description.setText(intro);
    }

    @Override
    public void finish() {
        super.finish();
        // Closed after super.finish so the scope that supplied this screen's dependencies is
        // released when the screen leaves.
        ProfileScope.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches require CameraActivity's own result code; other result codes, including
        // cancellation, leave the photo unchanged. Only the first path or Uri in the returned list
        // is used.
        if (resultCode == CameraActivity.resultCode) {
            if (requestCode == cameraRequestCode) { //camera
                String[] photoPathList = data.getStringArrayExtra("photoPath");
                profileRepository.setPhoto(new File(photoPathList[0]));
                Glide.with(this)
                    .load(photoPathList[0])
                    .apply(new RequestOptions().circleCrop())
                    .into(profileImage);
            } else if (requestCode == galleryRequestCode) {
                ArrayList<Uri> photoUriList = data.getParcelableArrayListExtra("photoUriList");
                profileRepository.setPhoto(new File(photoUriList.get(0).getPath()));
                Glide.with(this)
                    .load(photoUriList.get(0).getPath())
                    .apply(new RequestOptions().circleCrop())
                    .into(profileImage);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.editProfile);
        }

        // userId is captured as final because the click subscription below passes it to openCamera
        // later.
        intro = getIntent().getStringExtra("intro");
        final String userId = getIntent().getStringExtra("id");
        // Three subscriptions live in disposables until onDestroy clears them: the user load, the
        // photo-container clicks and the update stream.
        disposables.addAll(
            profileRepository.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> showUser(user), ErrorLogger::log),

            RxView.clicks(profileContainer)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMapSingle(unit -> requestCameraPermission(unit))
                .filter(granted -> granted)
                .subscribe(granted -> openCamera(userId, granted), ErrorLogger::log),

            profileRepository.observeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateUserProfileResponse -> onProfileUpdated(updateUserProfileResponse), ErrorLogger::log)
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every subscription added so far, including those added in each onResume,
        // so no callback reaches the destroyed activity.
        disposables.clear();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // firstOrError takes only the current login state, so the check runs once per resume. Each
        // resume adds another subscription to disposables, which are released in onDestroy.
        disposables.addAll(
                loginStateSource.observeUser()
                        .firstOrError()
                        .map(ResultMapper::isSignedIn)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(logined -> onLoginStateChanged(logined), ErrorLogger::log)
        );
    }

    @Override
    public String getName() {
        return "edit_profile";
    }
}
