/*
 * Builds AlertDialogs and shows them at once on the given context. showMessage underlies every
 * single-button message. showConfirmDialog with a String underlies the yes/no questions, where
 * only yes runs a listener and no just closes the dialog.
 */
package com.zalnodex.lordemex.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalnodex.lordemex.R;

/**
 * The plain alert dialogs the screens show: messages, errors and yes/no questions.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static void showMessage(Context context, String title, String message) {
        // A null listener on OK means the button only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }

    public static void showError(Context context) {
        // Both texts come from string resources, so only the context is needed.
        showMessage(context, context.getString(R.string.error_title), context.getString(R.string.error_normal));
    }

    /** Push registration has no id yet, so sign-up or login can't go on. */
    public static void showNoRegistrationIdDialog(Context context) {
        // Shown without a title, with the same message as showRegistrationError.
        showMessage(context, null, context.getString(R.string.err_cannot_register));
    }

    public static void showRegistrationError(Context context) {
        showMessage(context, null, context.getString(R.string.err_cannot_register));
    }

    /**
     * Resolves the resource and forwards, just as the int overload of showConfirmDialog does.
     */
    public static void showConfirm(Context context, int messageRes, DialogInterface.OnClickListener yes) {
        showConfirmDialog(context, context.getString(messageRes), yes);
    }

    public static void showConfirmDialog(Context context, int messageRes, DialogInterface.OnClickListener yes) {
        showConfirmDialog(context, context.getString(messageRes), yes);
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener yes) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.custom_yes, yes)
                .setNegativeButton(R.string.custom_no, null).show();
    }
}
