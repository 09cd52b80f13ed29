package com.lordemex.ramen.foryou

/** A screen's flux and store, handed out by type until [clear]. */
class FluxProvider(vararg objects: Any) {
    val objects = objects.toMutableList()

    inline fun <reified T> getFlux(): T = objects.first { it is T } as T

    inline fun <reified T> getStore(): T = getFlux()

    fun clear() = objects.clear()
}
