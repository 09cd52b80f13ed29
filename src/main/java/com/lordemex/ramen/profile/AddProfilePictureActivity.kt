/*
 * Lets the user take a new profile photo and saves it along with their name and the introduction
 * passed in the intent. On create, the activity loads the current user to show their photo and
 * keep their id and name. It also wires the add-image button to a camera and storage permission
 * request and listens for the view model's update signal, which shows a toast, returns RESULT_OK
 * and closes the screen. After both permissions are granted, the camera is started for a result.
 * The returned path goes to the view model and is drawn into the image view. Only a successful
 * draw submits the update.
 */
package com.lordemex.ramen.profile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.snackbar.Snackbar
import com.lordemex.dashi.exception.InvalidPhotoException
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.camera.CameraActivity
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.util.handleUnexpectedOrLifecycleError
import com.lordemex.ramen.view.AppSettingsLauncher
import com.lordemex.rx.util.Functions
import uf.ErrorDialogHandler
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.concurrent.TimeUnit
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.schedulers.Schedulers
import org.koin.android.scope.AndroidScopeComponent
import org.koin.android.scope.createScope
import com.bumptech.glide.request.target.Target
import com.jakewharton.rxbinding3.view.clicks

class AddProfilePictureActivity : BaseActivity(), AndroidScopeComponent {

    override val scope = createScope()
    private val viewModelLazy = scope.inject<AddProfilePictureViewModel>()
    private val viewModel get() = viewModelLazy.value
    private val disposables = CompositeDisposable()
    /**
     * Read lazily so the intent is only touched after creation. A missing extra gives null.
     */
    private val introductionLazy = lazy { intent.getStringExtra(INTRO) }
    /**
     * Empty until the user stream emits. submitProfile and openCamera use whatever value is held
     * at that moment.
     */
    private var userId = ""
    private var userName = ""
    override val name: String = "AddProfilePicture"
    private val addImageButton get() = findViewById<TextView>(R.id.add_image)
    private val profileImageView get() = findViewById<ImageView>(R.id.profile_image)
    private val introduction get() = introductionLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_profile_photo)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setTitle(R.string.title)

        // Taps less than 500 ms apart are dropped. requestEach emits one Permission per requested
        // permission, and each is mapped to a Boolean. all then collapses these into a single true
        // only if both camera and storage were granted, and the filter lets the camera open only
        // in that case.
        disposables.addAll(
                viewModel.user
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(Functions::onError) { user ->
                            loadProfilePhoto(user)
                            userName = user.name
                            userId = user.id
                        },

                addImageButton.clicks()
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .flatMapSingle { RxPermissions(this).requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .map(::onPermissionResult)
                                .all { it }
                        }
                        .filter { it }
                        .subscribe({ openCamera() }, Functions::onError),

                viewModel.observeUpdate()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(Functions::onError) {
                            Toast.makeText(this, getString(R.string.profile_updated), Toast.LENGTH_LONG).show()
                            setResult(RESULT_OK)
                            finish()
                        }
        )
    }

    /**
     * Returns whether this permission was granted, and otherwise explains why it is needed. When
     * the system would still show a rationale, the snackbar is plain. When it would not, as after
     * the user chose not to be asked again, the snackbar adds a settings action so the permission
     * can be granted there.
     */
    private fun onPermissionResult(it: Permission): Boolean {
        if (it.granted) return true

        if (it.shouldShowRequestPermissionRationale) {
            Snackbar.make(addImageButton, R.string.permission_required, Snackbar.LENGTH_LONG).show()
        } else {
            Snackbar.make(addImageButton, R.string.permission_required, Snackbar.LENGTH_LONG)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.accent))
                    .setAction(R.string.settings, AppSettingsLauncher.clickListener(this))
                    .show()
        }

        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadProfilePhoto(user: User) {
        Glide.with(this)
                .load(user.photoUrl)
                .apply(RequestOptions().circleCrop())
                .into(profileImageView)
    }

    /**
     * Runs only after the new photo has been drawn, and a name the view model rejects silently
     * skips the update. Errors pass through ErrorDialogHandler first. An InvalidPhotoException
     * then gets its own OK dialog, other errors go to the shared handler, and onErrorComplete ends
     * the stream normally. Success is reported through observeUpdate, not here.
     */
    private fun submitProfile() {
        if (!viewModel.isValidName(userName)) return

        disposables.add(viewModel
                .updateProfile(userName, introduction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ErrorDialogHandler(this).forCompletable(R.string.upload_failed))
                .doOnError { updateError ->
                    when(updateError) {
                        is InvalidPhotoException -> {
                            val builder = AlertDialog.Builder(this)
                            builder.setMessage(getString(R.string.invalid_photo))
                                    .setPositiveButton(getString(R.string.ok)) {
                                        dialogInterface, _ -> dialogInterface.cancel()
                                    }
                            val invalidPhotoDialog = builder.create()
                            invalidPhotoDialog.show()
                        }
                        else -> handleUnexpectedOrLifecycleError(this, updateError)
                    }
                }
                .onErrorComplete()
                .subscribe())
    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE.
     */
    private fun openCamera() {
        startActivityForResult(CameraActivity.createProfilePhotoEditIntent(this,
                userId, 0, 1
        ), REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this screen's camera request with the camera's own result code is handled. The path
        // arrives as a string array, and its first entry is used both as the file given to the
        // view model and as the image to display.
        if (requestCode == REQUEST_CODE && resultCode == CameraActivity.resultCode) {
            var imagePath = data?.getStringArrayExtra("photoPath")
            if (imagePath == null) return

            viewModel.setPhoto(File(imagePath[0]))
            Glide.with(this)
                    .load(imagePath[0])
                    .apply(RequestOptions().circleCrop())
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide still set the drawable on the view. The
                        // profile is submitted only on this success path, since onLoadFailed does
                        // nothing else.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            onPhotoLoaded()
                            return false
                        }
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

                    })
                    .into(profileImageView)
        }
    }

    private fun onPhotoLoaded() {
        submitProfile()
    }

    companion object {

        /**
         * Taken from BaseActivity.nextRequestCode so this screen's camera result can be recognised
         * in onActivityResult.
         */
        private val REQUEST_CODE = BaseActivity.nextRequestCode()
        private const val INTRO = "intro"

        fun createIntent(context: Context, introduction: String): Intent {
            return Intent(context, AddProfilePictureActivity::class.java).apply {
                putExtra(INTRO, introduction)
            }
        }
    }
}
