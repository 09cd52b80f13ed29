/*
 * Base for the app's custom dialog fragments: it gives the host as a BaseActivity, the
 * application-wide Resources, and a show that only runs when the given activity is alive.
 */
package com.zalnodex.lordemex.dialog;

import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.BaseActivity;

public abstract class BaseDialogFragment extends DialogFragment {

    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    public Resources getAppResources() {
        return ThisApplication.getInstance().getResources();
    }

    /**
     * Does nothing unless the manager is non-null and the activity is alive; pending transactions
     * run at once so the dialog is added before this returns.
     */
    public void showIfActive(BaseActivity activity, FragmentManager manager, String tag) {
        if (manager != null && activity.isAlive()) {
            super.show(manager, tag);
            manager.executePendingTransactions();
        }
    }
}
