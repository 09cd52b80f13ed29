package com.lordemex.ramen.view

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.PasswordStrength
import com.lordemex.ramen.data.api.proto.PasswordStrength.Strength

/**
 * The strength the server gave a password (PasswordStrength) as PasswordStrengthView shows it: its
 * word and colour, the meter filled a third for weak, two thirds for moderate and full for strong,
 * and the server's suggestion. An unknown strength shows no word, an empty meter and no colour.
 */
class PasswordStrengthModel(private val passwordStrength: PasswordStrength) {

    fun text(resources: Resources): String = when (passwordStrength.strength) {
        Strength.STRENGTH_WEAK -> resources.getString(R.string.password_strength_weak)
        Strength.STRENGTH_MODERATE -> resources.getString(R.string.password_strength_moderate)
        Strength.STRENGTH_STRONG -> resources.getString(R.string.password_strength_strong)
        else -> ""
    }

    fun suggestion(): String = passwordStrength.suggestion

    fun color(resources: Resources): Int? = when (passwordStrength.strength) {
        Strength.STRENGTH_WEAK -> ResourcesCompat.getColor(resources, R.color.password_strength_weak, null)
        Strength.STRENGTH_MODERATE -> ResourcesCompat.getColor(resources, R.color.password_strength_moderate, null)
        Strength.STRENGTH_STRONG -> ResourcesCompat.getColor(resources, R.color.password_strength_strong, null)
        else -> null
    }

    fun fraction(): Float = when (passwordStrength.strength) {
        Strength.STRENGTH_WEAK -> 1 / 3f
        Strength.STRENGTH_MODERATE -> 2 / 3f
        Strength.STRENGTH_STRONG -> 1f
        else -> 0f
    }
}
