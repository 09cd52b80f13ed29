package com.zalnodex.lordemex.ui;

/** Told when the soft keyboard opens or closes over a DetectableSoftKeyLayout. */
public interface SoftKeyListener {

    void onSoftKeyVisibilityChanged(boolean visible);
}
