/*
 * Handles incoming FCM messages on top of the inherited token registration. If an app message has
 * a deep link that resolves to a message item, a serialized private-chat route is queued in
 * NotificationStore. Every app message then goes either to DirectReplyHandler or to Braze.
 * DirectReplyHandler is used when its experiment is on and the device runs Android O or later;
 * Braze is used once the sold-item channel exists. Other messages only have their data map stored,
 * and onDestroy closes the store after the parent disposes pending registrations.
 */
package com.lordemex.ramen.service.firebase;

import com.lordemex.ramen.R;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.braze.push.BrazeFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.lordemex.ramen.home.PinnedNotificationModel;
import com.lordemex.ramen.notification.NotificationStore;

import id.InviteRepository;

import kd.DirectReplyHandler;

import nf.Notifications;

import com.lordemex.ramen.experiment.ExperimentService;
import com.lordemex.ramen.experiment.ExperimentKey;

import timber.log.Timber;

import qe.MessageModel;

import listing.LocalListingService;

import login.LoginStateSource;


import config.ConfigRepository;
import org.koin.java.KoinJavaComponent;

/**
 * Extending FcmInstanceIdService lets onNewToken and onDestroy reach its token logic through
 * super.
 */
public class FcmMessagingService extends FcmInstanceIdService {

    private final NotificationStore notificationStore;
    private final Gson gson;
    private final ConfigRepository configRepository;
    private final ExperimentService experimentService;
    private final InviteRepository userProfile;
    private final LoginStateSource itemRepository;
    private final LocalListingService settingsStore;
    /**
     * Same type as experimentService but fetched from Koin separately; it gates direct reply, and
     * both are passed to the deep link resolver.
     */
    private final ExperimentService featureFlags;

    public FcmMessagingService() {
        notificationStore = KoinJavaComponent.get(NotificationStore.class);
        gson = KoinJavaComponent.get(Gson.class);
        configRepository = KoinJavaComponent.get(ConfigRepository.class);
        experimentService = KoinJavaComponent.get(ExperimentService.class);
        userProfile = KoinJavaComponent.get(InviteRepository.class);
        itemRepository = KoinJavaComponent.get(LoginStateSource.class);
        settingsStore = KoinJavaComponent.get(LocalListingService.class);
        featureFlags = KoinJavaComponent.get(ExperimentService.class);
    }

    /**
     * Builds the channel for app messages handed to Braze, with a custom sound from the raw
     * resources.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel createSoldItemChannel() {
        NotificationChannel channel = new NotificationChannel("sold_item_notification_channel",
                getString(R.string.notification_channel_sold_item),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(
                Uri.parse(
                        "android.resource://" + getPackageName() + "/" + R.raw.cha_ching),
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
        return channel;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannelIfNeeded() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Android keeps the settings of a channel that already exists, so this sound applies only
        // when the channel is first created. The id must match the one in createSoldItemChannel.
        if (notificationManager
                .getNotificationChannel("sold_item_notification_channel") == null) {
            NotificationChannel channel = createSoldItemChannel();
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has disposed the token registrations.
        notificationStore.close();
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Timber.d("From: %s", remoteMessage.getFrom());
        // Logs the number of data entries, not their content.
        Timber.d("Data: %s", remoteMessage.getData().size());

        if (MessageModel.isAppMessage(remoteMessage)) {

            if (MessageModel.hasDeepLink(remoteMessage)) {
                // The deep link is read from the "uri" data entry.
                Uri uri = Uri.parse(remoteMessage.getData().get("uri"));
                // The resolver gets the current user from LoginStateSource, plus the repositories
                // and flags it uses to map the link to a destination.
                com.lordemex.ramen.home.DeepLinkResult deepLinkResult =
                        PinnedNotificationModel.resolve(
                                getApplicationContext(),
                                uri,
                                configRepository,
                                experimentService,
                                itemRepository.currentUser(),
                                userProfile,
                                featureFlags);
                // Only message-item results queue a route; any other result adds nothing, and
                // processing continues below.
                if (deepLinkResult instanceof com.lordemex.ramen.home.DeepLinkResult.MessageItem) {
                    Intent intent = ((com.lordemex.ramen.home.DeepLinkResult.MessageItem) deepLinkResult)
                            .getIntent();
                    // The seller id is read from the GUEST_ID extra of the resolved intent; either
                    // extra is null if absent.
                    String sellerId = intent.getStringExtra("GUEST_ID");
                    String itemId = intent.getStringExtra("ITEM_ID");
                    Notifications.PrivateChatRoute privateChatRoute =
                            new Notifications.PrivateChatRoute(
                                    "PrivateChatActivity", new Notifications.PrivateChatRoute.Args(sellerId,
                                    itemId
                            ));
                    // Queued as JSON that names PrivateChatActivity with the seller and item ids.
                    notificationStore.enqueue(gson.toJson(privateChatRoute));
                }
            }

            // A new handler is built for each message, with the LocalListingService it needs.
            DirectReplyHandler directReplyHandler = new DirectReplyHandler(settingsStore);
            // All three conditions must hold. The SDK check comes last, so canHandle still runs on
            // older devices. If any condition fails, the message goes to Braze instead.
            if (featureFlags.isEnabled(ExperimentKey.ANDROID_NOTIFICATION_DIRECTREPLY)
                    && directReplyHandler.canHandle(gson, remoteMessage)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                directReplyHandler.reply(this, gson, remoteMessage);
            } else {
                // createChannelIfNeeded uses channel APIs from Android O, so it is skipped on
                // earlier versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createChannelIfNeeded();
                }
                BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage);
            }
        } else {
            // Messages not recognised as app messages show no notification; only their data map is
            // stored.
            notificationStore.store(remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(String s) {
        // super applies the feature toggle and the duplicate check before registering.
        super.onNewToken(s);
        Timber.d("onNewToken");
    }
}
