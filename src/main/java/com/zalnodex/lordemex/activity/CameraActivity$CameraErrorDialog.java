package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zalnodex.lordemex.R;

/**
 * The Class CameraErrorDialog.
 */
public class CameraActivity$CameraErrorDialog extends DialogFragment {
    /**
     * The tag.
     */
    public static String TAG = "CameraErrorDialog";

    /**
     * New instance.
     *
     * @return the camera error dialog
     */
    static CameraActivity$CameraErrorDialog newInstance() {
        CameraActivity$CameraErrorDialog dialog = new CameraActivity$CameraErrorDialog();
        // Not cancelable, so back or an outside tap cannot dismiss it. Only the close button can.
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
        // ErrorDialogOkListener receives this fragment and handles the close button.
        builder.setPositiveButton(R.string.close, new ErrorDialogOkListener(this));
        return builder.create();
    }
}
