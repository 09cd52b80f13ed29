/*
 * Only checks whether each permission is granted; RxPermissions also treats Android before 6.0 as
 * all granted and emits permissions revoked by policy as denied without asking.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions (JitPack only): asks Android for runtime permissions through a
 * headless fragment of the activity and emits one {@link Permission} per name, in order; those
 * already granted are emitted at once.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            FragmentManager fragments = activity.getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) fragments.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fragments.beginTransaction().add(fragment, TAG).commitNow();
            }
            return fragment.request(permissions);
        });
    }

    public static class RequestFragment extends Fragment {
        private final Map<String, PublishSubject<Permission>> pending = new HashMap<>();

        Observable<Permission> request(String[] permissions) {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> asked = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED) {
                    results.add(Observable.just(new Permission(name, true, false)));
                } else {
                    PublishSubject<Permission> result = pending.get(name);
                    if (result == null) {
                        result = PublishSubject.create();
                        pending.put(name, result);
                        asked.add(name);
                    }
                    results.add(result);
                }
            }
            if (!asked.isEmpty()) {
                requestPermissions(asked.toArray(new String[0]), 42);
            }
            return Observable.concat(results);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Results are taken whatever the request code, where RxPermissions ignores any code
            // but its own 42.
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> result = pending.remove(permissions[i]);
                if (result != null) {
                    result.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                            shouldShowRequestPermissionRationale(permissions[i])));
                    result.onComplete();
                }
            }
        }
    }
}
