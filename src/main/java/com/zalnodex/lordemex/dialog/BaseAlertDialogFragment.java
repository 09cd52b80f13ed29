/*
 * Builds an OK/No alert from the "message", "title" and "cancelable" arguments and reports button
 * presses, with the fragment's tag, to a DialogListener. onAttach chooses that listener: a target
 * fragment that implements DialogListener wins over the activity. The two nested click listeners
 * read the shared listener field only when a button is pressed, so with no listener a press just
 * closes the alert. show() does nothing while the current activity is missing or not alive, and it
 * first dismisses a visible alert under the same tag.
 */
package com.zalnodex.lordemex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.BaseActivity;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.helper.StringUtil;

public class BaseAlertDialogFragment extends DialogFragment {
    /**
     * toString of a Class gives "class " plus the fully qualified name, so this tag is not the
     * simple class name.
     */
    public static final String TAG = BaseAlertDialogFragment.class.toString();
    /**
     * Set in onAttach; stays null when neither the target fragment nor the activity implements
     * DialogListener, and then button presses report nothing.
     */
    protected DialogListener listener;

    /**
     * Uses the application's tracked current activity rather than getActivity(); the cast fails if
     * that activity is not a BaseActivity.
     */
    protected BaseActivity getHostActivity() {
        return (BaseActivity) ThisApplication.getInstance().getCurrentActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Arguments must have been set or this throws; missing keys give null strings, and a
        // missing "cancelable" gives false, which makes the alert non-cancelable.
        String message = bundle.getString("message");
        String title = bundle.getString("title");
        boolean cancelable = bundle.getBoolean("cancelable");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getHostActivity());
        // A null or empty title is left off so the alert has no title bar, and the same holds for
        // the message below.
        if (!StringUtil.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }

        if (!StringUtil.isEmpty(message)) {
            dialogBuilder.setMessage(message);
        }

        dialogBuilder.setPositiveButton(R.string.ok, new PositiveButtonListener(this));
        dialogBuilder.setNegativeButton(R.string.custom_no, new NegativeButtonListener(this));

        // Cancelability is set on the fragment, which applies it to the dialog it hosts, rather
        // than on the builder.
        setCancelable(cancelable);
        return dialogBuilder.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (getHostActivity() == null || !getHostActivity().isAlive()) {
            return;
        }
        // Removing a visible alert under this tag first means a second show with the same tag
        // replaces the first instead of stacking on it.
        dismissExisting(manager, tag);
        super.show(manager, tag);
        // Runs the add at once, so a findFragmentByTag right after show already sees this
        // fragment.
        manager.executePendingTransactions();
    }

    /**
     * Returns quietly when no fragment holds the tag or its dialog is not built yet; the cast
     * throws if another fragment type uses the tag.
     */
    protected static void dismissExisting(FragmentManager manager, String tag) {
        BaseAlertDialogFragment existing = (BaseAlertDialogFragment) manager.findFragmentByTag(tag);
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment fragment = this.getTargetFragment();
        // The target fragment is checked first, so a fragment that opens this alert gets the
        // callbacks even when its activity also implements DialogListener.
        if (fragment != null && fragment instanceof DialogListener) {
            listener = (DialogListener) fragment;
        } else if (activity instanceof DialogListener) {
            listener = (DialogListener) activity;
        } else {
            Logger.warn("Debug", "Activity or Fragment not implements DialogListener.");
        }
    }

    /**
     * Passes the fragment's tag to the listener, so one listener can tell several alerts apart.
     */
    static class PositiveButtonListener implements android.content.DialogInterface.OnClickListener {
        private final BaseAlertDialogFragment fragment;

        PositiveButtonListener(BaseAlertDialogFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            if (fragment.listener != null) {
                fragment.listener.onDialogPositive(fragment.getTag());
            }
        }
    }

    static class NegativeButtonListener implements android.content.DialogInterface.OnClickListener {
        private final BaseAlertDialogFragment fragment;

        NegativeButtonListener(BaseAlertDialogFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            if (fragment.listener != null) {
                fragment.listener.onDialogNegative(fragment.getTag());
            }
        }
    }
}
