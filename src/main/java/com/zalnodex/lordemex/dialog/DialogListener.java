package com.zalnodex.lordemex.dialog;

/** The screen (fragment or activity) answered by a BaseAlertDialogFragment's buttons. */
public interface DialogListener {

    void onDialogPositive(String tag);

    void onDialogNegative(String tag);
}
