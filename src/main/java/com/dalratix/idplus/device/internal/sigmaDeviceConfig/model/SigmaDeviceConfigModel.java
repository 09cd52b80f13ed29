/*
 * Empty final class with no fields or methods, so instances carry no state.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceConfig.model;

public final class SigmaDeviceConfigModel {
}
