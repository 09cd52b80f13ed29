/*
 * Binds a LoginActivity to its layout. It assigns the email and password fields, their input
 * layouts, the forgot-password text and the login view to activity fields. It attaches debounced
 * click listeners to five views, which route to the activity's forgot-password, email, Facebook,
 * Google and close handlers. Each clicked view is remembered in a field of this binding so unbind
 * can clear all five listeners. unbind throws if called twice.
 */
package com.lordemex.ramen.login;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View forgotPasswordView;
    private View loginView;
    private View facebookLoginView;
    private View googleLoginView;
    private View closeView;

    public LoginActivity_ViewBinding(LoginActivity activity, View view) {
        this.target = activity;
        activity.emailEditText = Utils.findRequiredViewAsType(view, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
        activity.passwordEditText = Utils.findRequiredViewAsType(view, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
        // The local variable shadows the field of the same name, so the field is set explicitly
        // through this on the following lines.
        View forgotPasswordView = Utils.findRequiredView(view, R.id.forgot_password, "field 'forgotPassword' and method 'onForgotPasswordClick'");
        activity.forgotPassword = Utils.castView(forgotPasswordView, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
        this.forgotPasswordView = forgotPasswordView;
        forgotPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The description string names onForgotPasswordClick, but it is used only in the
                // missing-view error; the handler actually called is onForgotPasswordClicked,
                // which receives the clicked view.
                activity.onForgotPasswordClicked(view);
            }
        });
        activity.passwordInputLayout = Utils.findRequiredViewAsType(view, R.id.password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
        activity.emailInputLayout = Utils.findRequiredViewAsType(view, R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
        // The login view is kept as a plain View with no cast, and the same instance is stored
        // both on the activity and in loginView.
        activity.login = Utils.findRequiredView(view, R.id.login, "field 'login' and method 'onLoginClick'");
        this.loginView = activity.login;
        this.loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onEmailLoginClicked(view);
            }
        });
        // The Facebook, Google and close views are not exposed to the activity; they exist here
        // only to carry click listeners.
        this.facebookLoginView = Utils.findRequiredView(view, R.id.facebook_login, "method 'onFacebookLoginClick'");
        this.facebookLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onFacebookClicked(view);
            }
        });
        this.googleLoginView = Utils.findRequiredView(view, R.id.login_with_google, "method 'onGoogleLoginClick'");
        this.googleLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onGoogleClicked(view);
            }
        });
        this.closeView = Utils.findRequiredView(view, R.id.close, "method 'onCloseClicked'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onCloseClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first means a repeated call fails at the null check before touching any
        // listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        forgotPasswordView.setOnClickListener(null);
        loginView.setOnClickListener(null);
        facebookLoginView.setOnClickListener(null);
        googleLoginView.setOnClickListener(null);
        // All five listeners set in the constructor are removed here, so adding a clickable view
        // means adding its line here too.
        closeView.setOnClickListener(null);
    }
}
