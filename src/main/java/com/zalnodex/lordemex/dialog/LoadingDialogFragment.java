/*
 * ProgressDialog wrapper whose message resource and cancelability come from arguments, defaulting
 * to R.string.loading_normal and cancelable. Show and dismiss work through the fixed tag
 * "loading": showLoadingIfActive adds the fragment only while the activity is alive and no
 * fragment holds the tag. dismissLoading closes whichever instance holds the tag.
 */
package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.activity.BaseActivity;

public class LoadingDialogFragment extends DialogFragment {

    public static LoadingDialogFragment newInstance() {
        return newInstance(R.string.loading_normal, true);
    }

    public static LoadingDialogFragment newInstance(boolean isCancelable) {
        return newInstance(R.string.loading_normal, isCancelable);
    }

    public static LoadingDialogFragment newInstance(int resourceId, boolean isCancelable) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        // The key is spelled "resouce_id", and getResourceId reads the same spelling; the two must
        // stay matched.
        args.putInt("resouce_id", resourceId);
        args.putBoolean("cancelable", isCancelable);
        fragment.setArguments(args);
        return fragment;
    }

    private int getResourceId() {
        // -1 comes back only when no arguments exist; with arguments present, a missing key gives
        // 0.
        return getArguments() != null ? getArguments().getInt("resouce_id") : -1;
    }

    private boolean getCancelableArgument() {
        return getArguments() != null ? getArguments().getBoolean("cancelable") : true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());

        int resourceId = getResourceId();
        // -1 skips the message; any other value must be a valid string resource or getString
        // throws.
        if (resourceId != -1) {
            String loadMessage = getResources().getString(resourceId);
            dialog.setMessage(loadMessage);
        }

        setCancelable(getCancelableArgument());

        return dialog;
    }

    public void showLoading(BaseActivity hostActivity) {
        // Uses the activity's own support manager; the activity must be non-null.
        showLoadingIfActive(hostActivity, hostActivity.getSupportFragmentManager());
    }

    public void showLoadingIfActive(BaseActivity hostActivity, FragmentManager manager) {
        if (manager != null && hostActivity.isAlive()) {
            Fragment loading = manager.findFragmentByTag("loading");
            if (loading == null) {
                show(manager, "loading");
                manager.executePendingTransactions();
            }
        }
    }

    public void dismissLoading(FragmentManager manager) {
        // Needs a non-null manager; the cast assumes only this class registers under "loading".
        final LoadingDialogFragment loadingFragment = (LoadingDialogFragment)manager.findFragmentByTag("loading");
        if (loadingFragment != null) {
            loadingFragment.onDismiss(loadingFragment.getDialog());
        }
    }

}
