package jp.appAdForce.android;

import android.content.Context;

/** Stand-in for the F.O.X ad-conversion SDK's AdManager (a vendor download, on no registry). */
public class AdManager {

    final Context context;

    public AdManager(Context context) {
        this.context = context;
    }
}
