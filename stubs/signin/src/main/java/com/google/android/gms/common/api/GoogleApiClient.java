// Stand-in for Google Play services' client (a sign-in service, not rebuilt): holds the APIs added
// to it; it never connects, so no connection failure is reported.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    public final String packageName;
    final Map<Api<?>, Object> apis;

    GoogleApiClient(String packageName, Map<Api<?>, Object> apis) {
        this.packageName = packageName;
        this.apis = apis;
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final Map<Api<?>, Object> apis = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context.getPackageName(), apis);
        }
    }
}
