package extensions

import android.app.Activity
import android.content.Intent
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The activity's intent extra under the property's name, as [intentExtra] puts it. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> activityExtra(): ReadOnlyProperty<Activity, T> =
    ReadOnlyProperty { activity, property -> activity.intent.extras?.get(property.name) as T }

/** An intent's extra under the property's name; the value is a String or another Serializable (a proto message). */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> intentExtra(): ReadWriteProperty<Intent, T> = object : ReadWriteProperty<Intent, T> {
    override fun getValue(thisRef: Intent, property: KProperty<*>): T = thisRef.extras?.get(property.name) as T

    override fun setValue(thisRef: Intent, property: KProperty<*>, value: T) {
        thisRef.putExtra(property.name, value as Serializable?)
    }
}
