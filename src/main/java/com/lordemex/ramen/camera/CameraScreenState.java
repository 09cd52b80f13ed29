package com.lordemex.ramen.camera;

/** What the camera screen shows, and whether the shown photo is the optimized (magic wand) one. */
public class CameraScreenState {
    private final ViewState type;
    private final boolean wandOn;

    public CameraScreenState(ViewState type, boolean wandOn) {
        this.type = type;
        this.wandOn = wandOn;
    }

    public ViewState getType() {
        return type;
    }

    public boolean isWandOn() {
        return wandOn;
    }
}
