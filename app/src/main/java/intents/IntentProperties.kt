package intents

import extensions.activityExtra
import extensions.intentExtra

/** Intent extras as properties, under the property's name: one to put on an intent, one to read in the activity it starts. */
object IntentProperties {
    fun intentStringExtra() = intentExtra<String>()

    fun stringExtra() = activityExtra<String>()
}
