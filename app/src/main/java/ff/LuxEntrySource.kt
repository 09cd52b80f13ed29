package ff

import java.io.Serializable

/** Where the luxury entry screen was opened from, as its events name it. */
sealed class LuxEntrySource(val screenName: String) : Serializable {
    /** From the short interstitial: the entry screen opens it over itself first. */
    object ShortInterstitial : LuxEntrySource("short_interstitial")
}
