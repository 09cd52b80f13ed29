package com.lorrovia.sdk.ubform.di

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A set of factories, one per type, that a registry serves. */
class Module(internal val factories: Map<Class<*>, () -> Any>)

/**
 * The service registry: looks a type up in its modules, then in the registry it extends. Each
 * object is made once and kept.
 */
class Registry(private val modules: List<Module>, private val parent: Registry? = null) {
    private val made = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T = synchronized(made) {
        made[type] as T? ?: modules.firstNotNullOfOrNull { it.factories[type] }?.let { factory ->
            (factory() as T).also { made[type] = it as Any }
        } ?: parent?.get(type) ?: throw IllegalStateException("Nothing registered for ${type.name}")
    }
}

/** A component that reads its services from a registry. */
interface RegistryOwner {
    var registry: Registry
}

/** A property read from the registry on first use, then kept. */
class ServiceDelegate<T>(private val lookup: () -> T) : ReadOnlyProperty<Any?, T> {
    private val value by lazy(lookup)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
}
