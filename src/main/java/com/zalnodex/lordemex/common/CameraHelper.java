/*
 * Routes a finished photo onward. A gallery pick arrives in onActivityResult, is copied to a file
 * through FileUtils, and is passed to handleImageUri. That method either returns the path to the
 * caller, when the host was started with "return_result", or starts the forward screen with the
 * path and the max size. The host is the given activity or the fragment's activity. The forward
 * class name is kept across recreation through saveState and the Bundle passed to create, under
 * "forward_activity_class".
 */
package com.zalnodex.lordemex.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.FileUtils;
import com.zalnodex.lordemex.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Where a listing photo goes once taken or picked: it is kept as a file and the forward screen
 * (the listing form by default) opens with its "image_path", or the screen that asked for a photo
 * gets it back; the camera or gallery screen closes.
 */
public final class CameraHelper {

    /**
     * Request code the gallery pick must be started with; onActivityResult ignores results with
     * any other code.
     */
    static final int REQUEST_GALLERY = 2;
    private final Activity activity;
    private final Fragment fragment;
    private final int maxSize;
    /**
     * Not final because restore may replace it with the saved value; null means the default
     * listing screen.
     */
    private String forwardClassName;

    private CameraHelper(Activity activity, Fragment fragment, int maxSize, String forwardClassName) {
        this.activity = activity;
        this.fragment = fragment;
        this.maxSize = maxSize;
        this.forwardClassName = forwardClassName;
    }

    public static CameraHelper create(Activity activity, int maxSize, String forwardClassName, Bundle state) {
        return restore(new CameraHelper(activity, null, maxSize, forwardClassName), state);
    }

    public static CameraHelper create(Fragment fragment, int maxSize, String forwardClassName, Bundle state) {
        return restore(new CameraHelper(null, fragment, maxSize, forwardClassName), state);
    }

    /**
     * A saved name wins over the one passed to create, so a recreated screen forwards where it did
     * before; a null state or a missing key keeps the constructor's value.
     */
    private static CameraHelper restore(CameraHelper helper, Bundle state) {
        if (state != null && state.containsKey("forward_activity_class")) {
            helper.forwardClassName = state.getString("forward_activity_class");
        }
        return helper;
    }

    /**
     * The create overloads set exactly one of activity and fragment.
     */
    private Activity host() {
        return activity != null ? activity : fragment.getActivity();
    }

    public void saveState(Bundle outState) {
        outState.putString("forward_activity_class", forwardClassName);
    }

    public File saveBitmap(Bitmap bitmap, String name) throws IOException {
        return FileUtils.saveBitmap(bitmap, name);
    }

    /** Opens the forward screen with the photo and closes the camera screen. */
    public void handleImageUri(Uri uri) {
        Activity host = host();
        // A caller that asked for a result gets the path back through setResult; no forward screen
        // is started and max_size is not sent.
        if (host.getIntent().getBooleanExtra("return_result", false)) {
            host.setResult(Activity.RESULT_OK, new Intent().putExtra("image_path", uri.getPath()));
            host.finish();
            return;
        }
        Intent intent = new Intent();
        // The default is built from the package name: for package "com.x" it is
        // "com.x.activity.ExhibitActivity".
        intent.setClassName(host, forwardClassName != null ? forwardClassName
                : host.getPackageName() + ".activity.ExhibitActivity");
        intent.putExtra("image_path", uri.getPath());
        intent.putExtra("max_size", maxSize);
        host.startActivity(intent);
        // Finishing after the start keeps the camera screen out of the back stack.
        host.finish();
    }

    /** A picked gallery photo is copied to a file and handed on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY) {
            return;
        }
        // A cancelled or empty pick closes the host without forwarding anything.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            host().finish();
            return;
        }
        try {
            // The picked content is copied to a file, so handleImageUri gets a file: URI whose
            // getPath is that file's path.
            File file = FileUtils.saveStream(host().getContentResolver().openInputStream(data.getData()), "from_gallery");
            handleImageUri(Uri.fromFile(file));
        } catch (IOException | SecurityException e) {
            Logger.error("Camera", "can't read picked image", e);
            ThisApplication.getInstance().showToastRes(R.string.error_save_bitmap);
        }
    }

    /**
     * Same as onActivityResult.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
