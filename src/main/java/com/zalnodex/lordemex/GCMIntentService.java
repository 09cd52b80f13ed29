/*
 * Turns push-service callbacks into status-bar notifications and server reports. An incoming
 * message's "message" extra becomes a notification that opens TopActivity and is posted under one
 * fixed ID. A new registration token is stored through ThisApplication and sent with request code
 * 49. Errors and unregistration are reported with request code 99; errors are reported only when
 * more than an hour has passed since the time stored under pref_gcm_error_time.
 */
package com.zalnodex.lordemex;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gcm.GCMBaseIntentService;
import com.zalnodex.lordemex.activity.TopActivity;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.log.Logger;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService{
    public static int notificationCount = 0;

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onError(Context context, String errorId) {
        // 前回のエラー時刻から1時間以上経過している場合のみ通知をする
        Long intervalTime = 3600000L;
        long lastSendTime = PrefUtil.getLong("pref_gcm_error_time");
        // The comparison is strict, so a gap of exactly one hour is not reported. For example, a
        // stored 10:00:00 and a current 10:59:59 give 3,599,000 ms, which is under 3,600,000, so
        // nothing is sent.
        if (System.currentTimeMillis() - lastSendTime > intervalTime) {
            JSONObject json = new JSONObject();
            JsonUtil.put(json, "message", ("GCMIntent Service error: " + errorId));
            ApiClient.request(99, json, new ItemApi(this));
        }

        // The error is logged every time, whether or not it was reported.
        Logger.debug("Common", errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // This can be null when the extra is missing; buildNotification then uses an empty string.
        String msg = intent.getStringExtra("message");

        Notification notification = buildNotification(msg);
        showNotification(context, notification);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        ThisApplication.registerPushToken(registrationId);

        JSONObject json = new JSONObject();
        JsonUtil.put(json, "token", registrationId);
        ApiClient.request(49, json, null);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "message", ("GCM unRegistered: " + registrationId));
        ApiClient.request(99, json, null);
    }

    private void showNotification(Context context, Notification notification) {
        NotificationManager noti = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Every message uses the same ID, so each new notification replaces the one already shown
        // instead of stacking.
        noti.notify(R.id.notification, notification);
    }

    @TargetApi(16)
    private Notification buildNotification(String msg) {
        if (msg == null) {
            msg = "";
        }

        String title = getString(R.string.app_name);

        Intent intent = new Intent(getApplicationContext(), TopActivity.class);
        intent.putExtra("analytics_flag", true);
        // The fixed request code 8 with FLAG_UPDATE_CURRENT reuses one pending intent and
        // refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 8, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        // There are three paths: builder with big text from API 16, a plain builder from API 11,
        // and direct field setup below that.
        if (Build.VERSION.SDK_INT >= 11) {
            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.lordemex_notification)
                    .setTicker(msg)
                    .setContentTitle(title)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentText(msg)
                    .setWhen(System.currentTimeMillis());

            if (Build.VERSION.SDK_INT >= 16) {
                // BigTextStyle lets a long message expand past one line.
                notification = new Notification.BigTextStyle(builder).bigText(msg).build();
            } else {
                notification = builder.getNotification();
            }

        } else {
            notification = new Notification();
            notification.icon = R.drawable.lordemex_notification;
            notification.tickerText = msg;
            notification.when = System.currentTimeMillis();
            notification.defaults = Notification.DEFAULT_ALL;
            notification.setLatestEventInfo(getApplicationContext(), title, msg, pendingIntent);
        }

        // The notification is removed once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    /** The server's answer to an error report; nothing to do with it. */
    static class ItemApi implements com.zalnodex.lordemex.api.ApiCallback {
        ItemApi(GCMIntentService service) {
        }

        public void onApiResponse(com.zalnodex.lordemex.api.ApiResponse response) {
        }

        public void onApiError(com.zalnodex.lordemex.api.ApiError error) {
        }
    }
}
