/*
 * Shows a non-cancelable agreement dialog that loads the URL passed to newInstance and keeps the
 * screen steady while it is up. onCreate records in a static flag that an instance is live, pins
 * the orientation on tablets and saves the current activity's title. onDestroy undoes all three
 * and releases the WebView. showIfNotShown checks the static flag and the fragment tag, so a
 * second instance is not added while one is live or already tagged. All activity access goes
 * through the activity ThisApplication reports as current, cast to BaseActivity.
 */
package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.webkit.WebView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.BaseActivity;

public class UserAgreementDialogFragment extends BaseDialogFragment {

    /**
     * The tag is the class's toString, that is "class " followed by the fully qualified name.
     */
    public static final String TAG = UserAgreementDialogFragment.class.toString();

    public static UserAgreementDialogFragment newInstance(int version, String url) {
        UserAgreementDialogFragment fragment = new UserAgreementDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TOS_VER", version);
        args.putString("TOS_MESSAGE_URL", url);
        fragment.setArguments(args);
        // Because the fragment is not cancelable, back presses and outside taps do not close it.
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * The flag is static, so every instance shares it: it is true from onCreate until onDestroy of
     * whichever instance is live.
     */
    private static boolean orientationLocked;

    /**
     * This default stays in place on phones, where lockOrientation saves nothing.
     */
    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
    private String savedTitle;

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prepareShow();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        restoreAfterClose();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UserAgreementDialog dialog = new UserAgreementDialog(this, getActivity(), R.style.MyDialog);
        dialog.setUrl(getArguments().getString("TOS_MESSAGE_URL"));
        dialog.init();
        return dialog;
    }

    private void prepareShow() {
        orientationLocked = true;
        lockOrientation();

        final BaseActivity activity = getParentActivity();
        if (activity != null) {
            savedTitle = activity.getTitle().toString();
        }
    }

    private void restoreAfterClose() {
        releaseWebView();
        unlockOrientation();
        final BaseActivity activity = getParentActivity();
        if (activity != null) {
            // savedTitle stays null if no activity was current when prepareShow ran.
            activity.setTitle(savedTitle);
        }
        orientationLocked = false;
    }

    public void showIfNotShown(final FragmentManager fm) {
        // Returns without adding when another instance is live or a fragment with TAG exists, and
        // a null manager also does nothing. commitAllowingStateLoss lets the commit run after the
        // activity saved its state without throwing.
        if (!orientationLocked) {
            if (fm != null && fm.findFragmentByTag(TAG) == null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(this, TAG);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * On tablets only, saves the activity's requested orientation and pins the current one. For
     * example, a landscape configuration becomes SCREEN_ORIENTATION_LANDSCAPE, and anything else
     * becomes portrait.
     */
    protected void lockOrientation() {
        if (ThisApplication.isTablet()) {
            savedOrientation = getParentActivity().getRequestedOrientation();
            int currentOrientation = getResources().getConfiguration().orientation;
            int baseOrientation = currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            getParentActivity().setRequestedOrientation(baseOrientation);
        }
    }

    /**
     * Restores the value saved by lockOrientation, which is SCREEN_ORIENTATION_USER if nothing was
     * saved.
     */
    protected void unlockOrientation() {
        if (ThisApplication.isTablet()) {
            getParentActivity().setRequestedOrientation(savedOrientation);
        }
    }

    private void releaseWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);

            unregisterForContextMenu(webView);

            webView.destroy();
            webView = null;
        }
    }

    /**
     * The cast throws ClassCastException if the current activity is not a BaseActivity.
     */
    final BaseActivity getParentActivity() {
        return (BaseActivity) ThisApplication.getInstance().getCurrentActivity();
    }
}
