package com.lordemex.ramen.experiment

import android.content.SharedPreferences

/**
 * Answers which variant of an experiment or feature flag this user is in, from the settings that
 * hold each key's variant. A key with no variant, or the control variant "0", is off.
 */
class ExperimentService(private val settings: SharedPreferences) {
    fun getExperimentValue(key: String): String? = settings.getString(key, null)

    fun getVariant(key: ExperimentKey): String? = getExperimentValue(key.key)

    fun isEnabled(key: ExperimentKey): Boolean = getVariant(key).let { it != null && it != CONTROL }

    /** On only in the given variant. */
    fun isEnabled(key: ExperimentKey, variant: String): Boolean = getVariant(key) == variant

    fun isVariant(key: ExperimentKey, variant: String): Boolean = isEnabled(key, variant)

    /** On in any of the given variants. */
    fun isInTreatment(key: ExperimentKey, vararg variants: String): Boolean = getVariant(key) in variants

    companion object {
        const val CONTROL = "0"
    }

    operator fun get(key: ExperimentKey): String? = getVariant(key)
}
