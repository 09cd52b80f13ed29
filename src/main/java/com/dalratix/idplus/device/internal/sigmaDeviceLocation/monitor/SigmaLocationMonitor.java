/*
 * Holds one public mutable location flag, which is false until it is set.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceLocation.monitor;

public final class SigmaLocationMonitor {
    public boolean locationEnabled;
}
