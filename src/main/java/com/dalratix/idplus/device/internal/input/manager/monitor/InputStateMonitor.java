/*
 * Plain holder of two public mutable boolean flags, both false until set.
 */
package com.dalratix.idplus.device.internal.input.manager.monitor;

public final class InputStateMonitor {
    public boolean hasFocus;
    public boolean isEnabled;
}
