/*
 * Mixes a string's hashCode into a seed as prime times (seed plus hash), with int overflow
 * wrapping silently.
 */
package com.dalratix.idplus.device.internal.behavior.model;

public abstract class BehaviorHashing {

    public static int hashCombine(String string, int seed, int prime) {
        return prime  * (seed + string.hashCode());
    }
}
