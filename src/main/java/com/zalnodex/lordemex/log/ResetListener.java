package com.zalnodex.lordemex.log;

/** Told when the app's state is reset (logout, cache cleared). */
public interface ResetListener {

    void onReset();
}
