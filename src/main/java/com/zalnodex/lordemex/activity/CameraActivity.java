/*
 * Takes a photo, or picks one from the gallery, and passes the result to a CameraHelper. onCreate
 * stacks a CameraPreview and a CameraOverlayView in one frame, wires the shutter, gallery and
 * flash buttons, and builds the helper from the max_size and forward_activity_class extras and any
 * saved state. A shutter tap ends in onPictureTaken, which stores the picture bytes, decodes them,
 * crops a centred square, rotates and scales it to maxSize and saves it through the helper. A
 * gallery pick comes back through onActivityResult to the same helper.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.common.CameraHelper;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.ui.CameraOverlayView;
import com.zalnodex.lordemex.ui.CameraPreview;
import com.zalnodex.lordemex.helper.BitmapUtils;
import com.zalnodex.lordemex.helper.DensityUtil;
import com.zalnodex.lordemex.helper.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.R;
/**
 * 写真撮影画面
 */
public class CameraActivity extends BaseActivity implements PictureCallback, OnClickListener {

    /**
     * Package-visible so that CameraInitTask can reach the preview to set the flash mode.
     */
    CameraPreview preview;
    private CameraOverlayView overlay;
    private ImageView takePictureButton;
    private ImageView galleryButton;
    private ImageView flashButton;
    /**
     * Edge length in pixels of the square output, taken from the max_size extra or 612 when it is
     * absent; it is also the bound passed to decodeFile.
     */
    private int maxSize;
    private CameraHelper cameraHelper;

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedlnstanceState) {
        super.onCreate(savedlnstanceState, true);
        setContentView(R.layout.activity_camera);
        FrameLayout frame = (FrameLayout) findViewById(R.id.layout_camera);
        // プレビュー作成
        preview = new CameraPreview(this);
        Point point = DensityUtil.getDisplaySize();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        frame.addView(preview, lp);

        // オーバーレイを配置
        overlay = new CameraOverlayView(getApplicationContext());
        FrameLayout.LayoutParams olp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frame.addView(overlay, olp);
        // The overlay is sized to the full display size reported by DensityUtil, not to the frame.
        overlay.setSize(point.x, point.y);

        takePictureButton = (ImageView) findView(R.id.btn_take_picture);
        takePictureButton.setOnClickListener(this);
        galleryButton = (ImageView) findView(R.id.btn_show_gallery);
        galleryButton.setOnClickListener(this);

        flashButton = (ImageView) findView(R.id.btn_flash);
        // Devices without a flash hide the button, so the Flash tag, the icon and the click
        // listener are set only when a flash exists.
        if (DensityUtil.hasFlash()) {
            flashButton.setOnClickListener(this);
            flashButton.setImageResource(CameraActivity.Flash.auto.icon);
            flashButton.setTag(CameraActivity.Flash.auto);
            // Posted so that the auto flash mode is applied after onCreate returns, matching the
            // auto icon and tag set just above.
            preview.post(new CameraInitTask(this));
        } else {
            flashButton.setVisibility(View.GONE);
        }

        maxSize = getIntent().getIntExtra("max_size", 612);
        String forwardActivityClassName = getIntent().getStringExtra("forward_activity_class");
        // The helper receives savedlnstanceState here and writes into outState in
        // onSaveInstanceState, so its state survives recreation of the activity.
        cameraHelper = CameraHelper.create(this, maxSize, forwardActivityClassName, savedlnstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        cameraHelper.saveState(outState);
    }

    /*
     * @see android.hardware.Camera.PictureCallback#onPictureTaken(byte[],
     * android.hardware.Camera)
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap originBitMap;
        BitmapUtils.logMemory("before");
        try {
            // The bytes are first written to a file named from "origin" and decoded from there
            // with maxSize as both bounds. Any failure here restarts the preview, re-enables both
            // buttons and shows a toast, and processing stops.
            String filepath = FileUtils.saveStream(new ByteArrayInputStream(data), "origin").getAbsolutePath();
            originBitMap = BitmapUtils.decodeFile(this, filepath, maxSize, maxSize);
        } catch (Exception e) {
            camera.startPreview();
            takePictureButton.setEnabled(true);
            galleryButton.setEnabled(true);
            ThisApplication.getInstance().showToast(R.string.error_save_bitmap);
            Logger.error("Camera", "can't save to bitmap", e);
            return;
        }
        BitmapUtils.logMemory("originBitmap created");
        if ((Logger.isLoggable("Camera"))) {
            Logger.debug("Camera", "========= originBitMap getRowBytes :" + originBitMap.getRowBytes());
            Logger.debug("Camera", "========= originBitMap size :" + BitmapUtils.sizeOf(originBitMap));
        }
        final int w = originBitMap.getWidth();
        final int h = originBitMap.getHeight();
        if ((Logger.isLoggable("Camera"))) {
            Logger.debug("Camera", "originBitMap size w:" + w + ",h:" + h);
        }
        // 正方形のサイズを求める
        final int size = Math.min(w, h);

        // オフセットを求める。
        final int offset = (w - size) / 2;

        // Example: a 1600 by 1200 bitmap gives size 1200 and offset 200, so the crop takes columns
        // 200 to 1399 over all rows. A 1200 by 1600 bitmap gives offset 0 and keeps the top 1200
        // rows, because the offset is applied on x only.
        if ((Logger.isLoggable("Camera"))) Logger.debug("Camera", "================= triming: " + offset + "," + 0 + "," + size + "," + size);
        Matrix matrix = new Matrix();
        // 切り取り
        float scaleWidth = (float) maxSize / (float) size;
        float scaleHeight = (float) maxSize / (float) size;

        // The crop is always turned 90 degrees first. When useDisplayOrientation is on, the second
        // rotation by displayOrientation - 90 makes the total equal the preview's display
        // orientation, e.g. 0 gives no net turn and 270 gives 270.
        float degree = 90;
        matrix.postRotate(degree);
        if (ThisApplication.useDisplayOrientation()) {
            matrix.postRotate(preview.getDisplayOrientation() - 90);
        }
        matrix.postScale(scaleWidth, scaleHeight);
        // リサイズ（回転もついでにしちゃう）
        Bitmap resized;
        // On OutOfMemoryError, free memory and retry once
        try {
            // Crops, rotates and scales in one call with filtering on. An OutOfMemoryError is
            // retried once after releaseMemory; a second one propagates.
            resized = Bitmap.createBitmap(originBitMap, offset, 0, size, size, matrix, true);
        } catch (OutOfMemoryError e) {
            ThisApplication context = ThisApplication.getInstance();
            context.releaseMemory();
            resized = Bitmap.createBitmap(originBitMap, offset, 0, size, size, matrix, true);
        }

        BitmapUtils.logMemory("bitmap created");
        // recycle
        originBitMap.recycle();
        BitmapUtils.logMemory("after recycle originBitMap");
        // 保存
        try {
            File result = cameraHelper.saveBitmap(resized, "from_camera");
            // File.toURI yields a file: URI string, which is then parsed into an android Uri.
            String uriString = result.toURI().toString();
            Uri resultUri = Uri.parse(uriString);
            // The buttons are not re-enabled on this path; onResume does that when the activity
            // returns to the foreground.
            cameraHelper.handleImageUri(resultUri);
        } catch (IOException e) {
            camera.startPreview();
            takePictureButton.setEnabled(true);
            galleryButton.setEnabled(true);
            ThisApplication.getInstance().showToast(R.string.error_save_bitmap);
            Logger.error("Camera", "can't save to bitmap", e);
            return;
        } finally {
            resized.recycle();
        }
    }

    /*
     * @see com.zalnodex.lordemex.activity.BaseActivity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result, including the gallery pick made with request code 2, to
        // cameraHelper after BaseActivity has handled it.
        cameraHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_picture:
                // ボタン連打防止
                takePictureButton.setEnabled(false);
                galleryButton.setEnabled(false);
                preview.takePicture();
                break;
            case R.id.btn_show_gallery:
                // ボタン連打防止
                takePictureButton.setEnabled(false);
                galleryButton.setEnabled(false);
                openGallery();
                break;
            case R.id.btn_flash:
                // The current mode is read from the button tag, which onCreate sets to auto
                // whenever it attaches this listener.
                CameraActivity.Flash nextFlash = ((CameraActivity.Flash) v.getTag()).next();
                updateFlash(nextFlash);
                break;
        }
    }

    /*
     * Opens system gallery selector
    */
    public void openGallery() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_PICK);
        startActivityForResult(photoPickerIntent, 2);
    }

    private void updateFlash(CameraActivity.Flash nextFlash) {
        // The enum names double as the android.hardware.Camera flash mode strings auto, on and
        // off. If the preview rejects the mode, the error dialog appears and the button keeps its
        // old icon and tag, so the next tap tries the same mode again.
        boolean result = preview.setFlashMode(nextFlash.name());
        if (!result) {
            // エラー表示して終了
            showErrorDialog();
        } else {
            flashButton.setImageResource(nextFlash.icon);
            flashButton.setTag(nextFlash);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the buttons that onClick disabled whenever the activity comes back, e.g.
        // after the gallery picker closes.
        takePictureButton.setEnabled(true);
        galleryButton.setEnabled(true);
    }

    public void showErrorDialog() {
        CameraActivity.CameraErrorDialog cameraErrorDialog = CameraActivity.CameraErrorDialog.newInstance();
        cameraErrorDialog.show(getSupportFragmentManager(), CameraActivity.CameraErrorDialog.TAG);
    }

    /**
     * The Class CameraErrorDialog.
     */
    public static class CameraErrorDialog extends DialogFragment {
        /**
         * The tag.
         */
    public static String TAG = "CameraErrorDialog";

        /**
         * New instance.
         *
         * @return the camera error dialog
         */
        static CameraErrorDialog newInstance() {
            CameraErrorDialog dialog = new CameraErrorDialog();
            // Not cancelable, so only the close button, which just dismisses it, removes the
            // dialog.
            dialog.setCancelable(false);
            return dialog;
        }

        /*
         * @see
         * android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
         */
        @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // エラー表示
            builder.setMessage(R.string.message_camera_error);
            builder.setPositiveButton(R.string.close, new ErrorDialogOkListener(this));
            return builder.create();
        }
    }

    /**
     * The Enum Flash.
     */
    public enum Flash {
        /** The auto. */
        auto(R.drawable.icon_camera_flash_auto),
        /** The on. */
        on(R.drawable.icon_camera_flash_on),
        /** The off. */
        off(R.drawable.icon_camera_flash_off);
    
        /** The icon. */
    public int  icon;
    
        /**
         * Instantiates a new flash.
         *
         * @param icon
         *            the icon
         */
        Flash(int icon) {
            this.icon = icon;
        }
    
        /**
         * Next.
         *
         * @return the flash
         */
    public Flash next() {
            // Cycles auto, on, off and back to auto; the default branch cannot be reached with
            // these three constants.
            switch (this) {
                case auto:
                    return on;
                case on:
                    return off;
                case off:
                    return auto;
                default:
                    return auto;
            }
        }
    }

    /** Once the preview runs, the flash starts in auto. */
    static class CameraInitTask implements Runnable {
        private final CameraActivity activity;

        CameraInitTask(CameraActivity activity) {
            this.activity = activity;
        }

        public void run() {
            activity.preview.setFlashMode(CameraActivity.Flash.auto.name());
        }
    }

    static class ErrorDialogOkListener implements android.content.DialogInterface.OnClickListener {
        /**
         * The owner argument is not kept; the listener only dismisses the dialog.
         */
        ErrorDialogOkListener(Object owner) {
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
