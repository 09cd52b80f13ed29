package com.ixrerex.nv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrerex.core.enums.IxrerexDataCenter;

import java.io.File;

/**
 * Stand-in for the ID-document scan SDK (not served; its camera scan is a device): only the members the
 * app calls. Every device is a supported platform with its vision library working; a device with an su
 * binary counts as rooted. Its scan screen ({@link NetverifyActivity}) hands back the customer's scan at once.
 */
public class NetverifySDK {
    public static final int REQUEST_CODE = 200;

    public enum GoogleVisionStatus { OPERATIONAL, NOT_OPERATIONAL, DIALOG_PENDING }

    private final Activity activity;
    private String customerId;

    private NetverifySDK(Activity activity) {
        this.activity = activity;
    }

    public static boolean isSupportedPlatform(Context context) {
        return true;
    }

    public static boolean isRooted(Context context) {
        for (String path : new String[] {"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static GoogleVisionStatus isMobileVisionOperational(Activity activity, int requestCode) {
        return GoogleVisionStatus.OPERATIONAL;
    }

    public static NetverifySDK create(Activity activity, String apiToken, String apiSecret, IxrerexDataCenter dataCenter) {
        return new NetverifySDK(activity);
    }

    public void setRequireVerification(boolean require) {}

    public void setRequireFaceMatch(boolean require) {}

    public void setCustomTheme(int theme) {}

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void initiate(NetverifyInitiateCallback callback) {
        callback.onNetverifyInitiateSuccess();
    }

    /** Starts the scan screen (for a result: {@link Activity#RESULT_OK} with the scan). */
    public Intent getIntent() {
        return new Intent(activity, NetverifyActivity.class).putExtra(NetverifyActivity.EXTRA_CUSTOMER_ID, customerId);
    }

    public void destroy() {}
}
