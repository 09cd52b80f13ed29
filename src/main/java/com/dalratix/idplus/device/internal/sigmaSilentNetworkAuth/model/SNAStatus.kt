/*
 * Lists the possible outcomes, each with its own camelCase string distinct from name().
 */
package com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model

internal enum class SNAStatus {
    SUCCESS,
    CELLULAR_NETWORK_NOT_AVAILABLE,
    NETWORKING_ERROR,
    NO_RESULT_FROM_THE_URL
    ;

    /**
     * This when is an exhaustive expression, so any new constant must get a string here.
     */
    override fun toString(): String {
        return when (this) {
            SUCCESS -> "success"
            CELLULAR_NETWORK_NOT_AVAILABLE -> "cellularNetworkNotAvailable"
            NETWORKING_ERROR -> "networkingError"
            NO_RESULT_FROM_THE_URL -> "noResultFromURL"
        }
    }
}
