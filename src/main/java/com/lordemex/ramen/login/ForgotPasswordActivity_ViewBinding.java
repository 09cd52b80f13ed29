/*
 * Binds a ForgotPasswordActivity to its inflated layout. The constructor looks up the email field,
 * its input layout and the send button by id and assigns them to the activity's fields, then
 * attaches debounced click listeners so that send calls resetPassword and close calls
 * onCloseClicked. The two clicked views are kept in fields only so unbind can detach their
 * listeners, and unbind may run once per binding.
 */
package com.lordemex.ramen.login;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;
    private View sendView;
    private View closeView;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity activity, View view) {
        this.target = activity;
        activity.emailEditText = Utils.findRequiredViewAsType(view, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
        activity.emailInputLayout = Utils.findRequiredViewAsType(view, R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
        // findRequiredView throws if the id is absent from the layout; the quoted description only
        // feeds that error message, and the same view is then cast and stored as sendButton.
        View send = Utils.findRequiredView(view, R.id.send, "field 'sendButton' and method 'resetPassword'");
        activity.sendButton = Utils.castView(send, R.id.send, "field 'sendButton'", Button.class);
        this.sendView = send;
        send.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.resetPassword();
            }
        });
        View close = Utils.findRequiredView(view, R.id.close, "method 'onCloseClicked'");
        this.closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently, so the owner must call it exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Detaching the listeners drops the anonymous listeners that capture the activity, so the
        // views no longer call back into it.
        sendView.setOnClickListener(null);
        closeView.setOnClickListener(null);
    }
}
