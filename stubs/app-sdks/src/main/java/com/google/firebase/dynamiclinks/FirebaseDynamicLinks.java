// Stand-in for Firebase Dynamic Links (not served): a dynamic link opens the app with its deep link in the
// "link" query parameter; getDynamicLink hands that link back, or no data when the intent carries none.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
