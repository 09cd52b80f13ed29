/*
 * Turns Android's audio-device added and removed callbacks into one argument-free notification,
 * discarding which devices changed.
 */
package com.dalratix.idplus.device.internal.mediaDevice.manager;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

public final class AudioDeviceChangeListener extends AudioDeviceCallback {
    public final AvailabilityChangeNotifier callback;

    public AudioDeviceChangeListener(AvailabilityChangeNotifier callback) {
        this.callback = callback;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        super.onAudioDevicesAdded(addedDevices);
        // The notifier runs once per callback, whatever the array length, after the superclass
        // hook has run.
        this.callback.invoke();
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        super.onAudioDevicesRemoved(removedDevices);
        this.callback.invoke();
    }
}
