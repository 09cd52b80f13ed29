/*
 * Server-error alert guarded by the static isShowing flag: onCreate sets it, and onDestroy clears
 * it and restores orientation. On tablets onCreateDialog stores the host's earlier requested
 * orientation and locks the screen to the current one while the alert is up. The positive button
 * opens a fixed web page meant for a browser. The negative button closes the alert with
 * dismissAllowingStateLoss, and the alert cannot be cancelled any other way.
 */
package com.zalnodex.lordemex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.BaseActivity;

public class InternalServerErrorDialogFragment extends DialogFragment {
    public static final String TAG = InternalServerErrorDialogFragment.class.toString();

    /**
     * Static, so every instance in the process shares it; it is true from an instance's onCreate
     * until its onDestroy.
     */
    public static boolean isShowing = false;

    /**
     * Keeps USER until onCreateDialog records the real request on a tablet; restoreOrientation
     * puts this value back.
     */
    private int originalOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restoring in onDestroy covers the close button and any other way the fragment goes away.
        restoreOrientation();
    }


    private void restoreOrientation() {
        if (ThisApplication.isTablet()) {
            getHostActivity().setRequestedOrientation(originalOrientation);
        }
        isShowing = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isShowing = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * すでにダイアログが表示されているときはフラグチェックではじく.
     */
    public void showIfNotShowing(FragmentManager manager) {
        // The flag catches an instance alive anywhere in the process, and the tag lookup below
        // catches one already added to this manager.
        if (isShowing) {
            return;
        }
        if (manager == null) {
            return;
        }
        Fragment dialog = manager.findFragmentByTag(TAG);
        if (dialog == null) {
            show(manager, TAG);
            manager.executePendingTransactions();
        }
    }


    public static InternalServerErrorDialogFragment newInstance() {
        InternalServerErrorDialogFragment frag = new InternalServerErrorDialogFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    private BaseActivity getHostActivity() {
        return (BaseActivity) ThisApplication.getInstance().getCurrentActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (ThisApplication.isTablet()) {
            originalOrientation = getHostActivity().getRequestedOrientation();

            // For example, a landscape configuration locks to SCREEN_ORIENTATION_LANDSCAPE; any
            // other value, square or undefined included, locks to PORTRAIT.
            int orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            getHostActivity().setRequestedOrientation(orientation);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getHostActivity());

        dialogBuilder.setMessage(R.string.server_internal_error_dialog_message);

        dialogBuilder.setPositiveButton(
                R.string.to_operational_information, new OperationalInfoListener(this));
        dialogBuilder.setNegativeButton(R.string.close, new CloseButtonListener(this));

        setCancelable(false);
        return dialogBuilder.create();
    }

    final void openTwitter() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // The explicit text/html type and the BROWSABLE category limit matches to activities that
        // can open a web link.
        intent.setDataAndType(
                Uri.parse("https://twitter.com/example_app"),
                "text/html");

        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        startActivity(intent);
    }

    /** Opens the service's status page. */
    static class OperationalInfoListener implements android.content.DialogInterface.OnClickListener {
        private final InternalServerErrorDialogFragment fragment;

        OperationalInfoListener(InternalServerErrorDialogFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            fragment.openTwitter();
        }
    }

    static class CloseButtonListener implements android.content.DialogInterface.OnClickListener {
        private final InternalServerErrorDialogFragment fragment;

        CloseButtonListener(InternalServerErrorDialogFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            // Allowing state loss lets the close work even after the activity has saved its state.
            fragment.dismissAllowingStateLoss();
        }
    }
}
