package com.lordemex.ramen.camera;

/** Which controls the camera screen shows: the plain ones or the sell form's. */
public enum CameraControlType {
    NORMAL_CONTROL,
    SELL_CONTROL
}
