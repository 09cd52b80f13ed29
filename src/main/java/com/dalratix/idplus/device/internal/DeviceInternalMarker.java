package com.dalratix.idplus.device.internal;

// Marker interface.
public interface DeviceInternalMarker {
}
