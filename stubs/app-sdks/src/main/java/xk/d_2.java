package xk;

import android.app.Activity;

/** Stand-in for the debug-menu library: one entry of the menu, run on the activity it is opened from. */
public interface d_2 {
    void a(Activity activity);
}
