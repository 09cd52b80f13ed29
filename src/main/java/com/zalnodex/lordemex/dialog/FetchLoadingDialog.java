package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A spinner with no frame while a screen's data loads. */
public class FetchLoadingDialog extends Dialog {

    public FetchLoadingDialog(FetchLoadingDialogFragment fragment, Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
