/*
 * A non-cancelable loading dialog tracked under the fixed tag "fetch_loading". showLoading adds it
 * only when no fragment holds that tag. dismissLoading finds whichever instance holds the tag and
 * closes it through that instance's onDismiss, so the two calls may come from different instances.
 */
package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FetchLoadingDialogFragment extends DialogFragment {

    public static FetchLoadingDialogFragment newInstance() {
        return new FetchLoadingDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new FetchLoadingDialog(this, getActivity());

        // The back key cannot close it; dismissLoading is the way to remove it.
        setCancelable(false);
        return dialog;
    }

    public void showLoading(FragmentManager manager) {
        if (manager != null) {
            Fragment loading = manager.findFragmentByTag("fetch_loading");
            if (loading == null) {
                show(manager, "fetch_loading");
                // Adding at once makes a quick second showLoading see the tag and skip, so only
                // one loading dialog appears.
                manager.executePendingTransactions();
            }
        }
    }

    public void dismissLoading(FragmentManager manager) {
        // Unlike showLoading, this needs a non-null manager; the cast assumes only this class uses
        // the tag.
        final FetchLoadingDialogFragment loadingFragment = (FetchLoadingDialogFragment)manager.findFragmentByTag("fetch_loading");
        if (loadingFragment != null) {
            loadingFragment.onDismiss(loadingFragment.getDialog());
        }
    }

}
