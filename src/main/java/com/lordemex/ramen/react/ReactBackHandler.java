package com.lordemex.ramen.react;

/** A React screen that decides on a back press itself (HomeActivity and ReactActivity hand it on). */
public interface ReactBackHandler {
    void handleBackPress();
}
