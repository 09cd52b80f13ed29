/*
 * Non-cancelable OK alert built from title and message arguments, shown only while the
 * application's current activity is alive. On tablets onCreateDialog locks the host to its current
 * orientation and keeps the previous request in originalOrientation; ModalButtonListener puts it
 * back before dismissing. show() first dismisses a visible alert already registered under TAG.
 */
package com.zalnodex.lordemex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.BaseActivity;
import com.zalnodex.lordemex.helper.StringUtil;

public class ModalDialogFragment extends DialogFragment {
    public static final String TAG = ModalDialogFragment.class.toString();
    /**
     * Package-private so ModalButtonListener can read it; it stays USER unless the tablet branch
     * records the real request.
     */
    int originalOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;

    public static ModalDialogFragment newInstance(String title, String message) {
        ModalDialogFragment fragment = new ModalDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        return fragment;
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity)ThisApplication.getInstance().getCurrentActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (ThisApplication.isTablet()) {
            originalOrientation = getHostActivity().getRequestedOrientation();

            // For example, a landscape configuration gives SCREEN_ORIENTATION_LANDSCAPE; anything
            // else gives PORTRAIT.
            int orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            getHostActivity().setRequestedOrientation(orientation);
        }

        Bundle bundle = getArguments();
        String message = bundle.getString("message");
        String title = bundle.getString("title");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getHostActivity());
        if (!StringUtil.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }

        // A null or empty title or message is left off; with both empty the alert shows only the
        // OK button.
        if (!StringUtil.isEmpty(message)) {
            dialogBuilder.setMessage(message);
        }

        dialogBuilder.setPositiveButton(R.string.ok, new ModalButtonListener(this));

        // Without cancel, OK is the only way out, so the orientation restore in
        // ModalButtonListener always runs on close.
        setCancelable(false);
        return dialogBuilder.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (getHostActivity() == null || !getHostActivity().isAlive()) {
            return;
        }
        // The lookup uses TAG, not the tag passed in, so only an alert under TAG is replaced.
        dismissExisting(manager);
        super.show(manager, tag);
        manager.executePendingTransactions();
    }

    private static void dismissExisting(FragmentManager manager) {
        ModalDialogFragment existing = (ModalDialogFragment) manager.findFragmentByTag(TAG);
        if (existing == null) {
            return;
        }

        Dialog dialog = existing.getDialog();
        if (dialog == null) {
            return;
        }

        if (dialog.isShowing()) {
            existing.dismiss();
        }
    }

    /** OK closes the dialog and gives the screen its orientation back. */
    static class ModalButtonListener implements android.content.DialogInterface.OnClickListener {
        private final ModalDialogFragment fragment;

        ModalButtonListener(ModalDialogFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            // The current activity may be gone by the time of the click; the dismiss still runs in
            // that case.
            if (fragment.getHostActivity() != null) {
                fragment.getHostActivity().setRequestedOrientation(fragment.originalOrientation);
            }
            fragment.dismissAllowingStateLoss();
        }
    }
}
