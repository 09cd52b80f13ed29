// Stand-in for the Spotlight library (see stubs/spotlight/pom.xml).
package com.takusemba.spotlight;

/** Told when a spotlight shows and when it closes. */
public interface OnSpotlightStateChangedListener {
    void onStarted();

    void onEnded();
}
