/*
 * Turns the orientation sensor's degree readings into one of four quarters, and emits a quarter
 * only when it differs from the previous one. Each subscriber gets its own listener, enabled when
 * it subscribes and disabled when it disposes.
 */
package com.lordemex.ramen.rx;

import android.content.Context;
import android.view.OrientationEventListener;

import io.reactivex.Observable;

/** The device's orientation, from its sensor, each time it changes to another quarter. */
public class OrientationObservable {
    public enum DeviceOrientation {
        PORTRAIT, REVERSE_PORTRAIT, LANDSCAPE, REVERSE_LANDSCAPE
    }

    private final Context context;

    public OrientationObservable(Context context) {
        this.context = context;
    }

    public Observable<DeviceOrientation> observe() {
        return Observable.<DeviceOrientation>create(emitter -> {
            OrientationEventListener listener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int degrees) {
                    // Unknown readings emit nothing, so subscribers keep the last quarter they
                    // saw.
                    if (degrees == ORIENTATION_UNKNOWN) return;
                    // The quarters are centred on 0, 90, 180 and 270. For example, 350 and 10 give
                    // PORTRAIT, 90 gives REVERSE_LANDSCAPE, 200 gives REVERSE_PORTRAIT and 270
                    // gives LANDSCAPE.
                    if (degrees >= 315 || degrees < 45) emitter.onNext(DeviceOrientation.PORTRAIT);
                    else if (degrees < 135) emitter.onNext(DeviceOrientation.REVERSE_LANDSCAPE);
                    else if (degrees < 225) emitter.onNext(DeviceOrientation.REVERSE_PORTRAIT);
                    else emitter.onNext(DeviceOrientation.LANDSCAPE);
                }
            };
            listener.enable();
            emitter.setCancellable(listener::disable);
        }).distinctUntilChanged();
    }
}
