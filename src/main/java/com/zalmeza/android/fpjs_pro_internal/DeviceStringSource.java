package com.zalmeza.android.fpjs_pro_internal;

/**
 * The device name TextResolver reads; null when the device has none.
 */
public interface DeviceStringSource {
    String readName();
}
