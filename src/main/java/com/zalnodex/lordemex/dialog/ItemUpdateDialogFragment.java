/*
 * One-button alert whose message, button label resource and isGoBack flag come from newInstance.
 * With isGoBack the alert is non-cancelable, so the button is the only way out, and pressing it
 * also asks the application to finish and broadcast an update. show() does nothing when the
 * current activity is missing or not alive, and it first dismisses a visible alert registered
 * under TAG.
 */
package com.zalnodex.lordemex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.BaseActivity;

/**
 * Single button dialog for item updates.
 */
public class ItemUpdateDialogFragment extends DialogFragment {
    public static final String TAG = ItemUpdateDialogFragment.class.toString();

    public static ItemUpdateDialogFragment newInstance(String message,int buttonResId , boolean isGoBack) {

        ItemUpdateDialogFragment frag = new ItemUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("button_res_id",buttonResId);
        args.putBoolean("is_goback",isGoBack);
        frag.setArguments(args);
        // For example, isGoBack true makes the alert non-cancelable and false leaves it
        // cancelable; onClick reads the same flag again from the arguments.
        frag.setCancelable(!isGoBack);
        return frag;
    }

    private BaseActivity getHostActivity() {
        return (BaseActivity)ThisApplication.getInstance().getCurrentActivity();
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String message = bundle.getString("message");
        int buttonResId = bundle.getInt("button_res_id");
        boolean isGoBack = bundle.getBoolean("is_goback");
        // The builder uses the application's current activity, not getActivity().
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getHostActivity());
        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(buttonResId,
                                        new ItemUpdateButtonListener(this,isGoBack));

        return dialogBuilder.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if(getHostActivity() == null || !getHostActivity().isAlive()){
            return;
        }
        // Only an alert registered under TAG is found here, so an earlier one shown under a
        // different tag stays visible.
        dismissExisting(manager);
        super.show(manager, tag);
        manager.executePendingTransactions();
    }

    private static void dismissExisting(FragmentManager manager) {
        ItemUpdateDialogFragment existing = (ItemUpdateDialogFragment) manager.findFragmentByTag(TAG);
        if(existing == null) {
            return;
        }
        Dialog dialog = existing.getDialog();
        if(dialog == null) {
            return;
        }
        if(dialog.isShowing()) {
            existing.dismiss();
        }
    }

    /** Closes the dialog; with isGoBack the screen behind closes too and the lists update. */
    static class ItemUpdateButtonListener implements android.content.DialogInterface.OnClickListener {
        private final ItemUpdateDialogFragment fragment;
        private final boolean goBack;

        ItemUpdateButtonListener(ItemUpdateDialogFragment fragment, boolean goBack) {
            this.fragment = fragment;
            this.goBack = goBack;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            // The alert is dismissed first, and only then does the go-back path finish and
            // broadcast.
            fragment.dismissAllowingStateLoss();
            if (goBack) {
                com.zalnodex.lordemex.ThisApplication.getInstance().finishAndBroadcastUpdate();
            }
        }
    }
}
