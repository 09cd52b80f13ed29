/*
 * Represents a failed outcome that pairs a SilentNetworkAuthError with an optional message.
 * Equality and hashing cover both fields, the way a data class would, so two failures with the
 * same error and message compare equal.
 */
package com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model

import com.dalratix.idplus.device.error.SilentNetworkAuthError

internal class SNAFailure(val error: SilentNetworkAuthError, val message: String?) : SNAOutcome() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SNAFailure) return false
        if (error != other.error) return false
        if (message != other.message) return false
        return true
    }
    override fun hashCode(): Int {
        var result = error.hashCode()
        // A null message adds 0, which matches equals treating two null messages as equal.
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Failure(error=$error, message=$message)"
    }
}
