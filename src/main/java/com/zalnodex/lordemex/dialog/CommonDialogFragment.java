/*
 * Hosts a CommonDialog built with the MyDialog style and this fragment as its owner; getUrl
 * returns the "url" argument, or null when no arguments were set.
 */
package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.zalnodex.lordemex.R;

public class CommonDialogFragment extends BaseDialogFragment {

    public String getUrl() {
        return getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CommonDialog(this, getActivity(), R.style.MyDialog);
    }
}
