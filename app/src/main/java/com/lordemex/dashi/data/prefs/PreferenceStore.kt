package com.lordemex.dashi.data.prefs

import android.content.SharedPreferences

/** The app's preferences (the graph's SharedPreferences), as the Dagger-era screens take them. */
class PreferenceStore(val preferences: SharedPreferences)
