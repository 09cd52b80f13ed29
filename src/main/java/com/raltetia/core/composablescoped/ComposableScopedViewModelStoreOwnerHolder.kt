package com.raltetia.core.composablescoped

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Keeps one [ViewModelStoreOwner] per place in the composition (its composable key), for as long
 * as a composition holds it. It lives in the enclosing owner, so a screen recreated for a
 * configuration change finds its stores again; they are cleared when the last holder lets go
 * while the screen lives, when the key given with the place changes, or with this holder.
 */
class ComposableScopedViewModelStoreOwnerHolder : ViewModel() {
    private class Entry(val key: Any?, var lifecycle: Lifecycle) : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
        var holders = 0
    }

    private val entries = HashMap<String, Entry>()

    fun get(composableKey: String, key: Any?, lifecycle: Lifecycle): ViewModelStoreOwner {
        val entry = entries[composableKey]
        if (entry != null && entry.key == key) {
            entry.lifecycle = lifecycle
            return entry
        }
        entry?.viewModelStore?.clear()
        // The place's holders now hold the new store.
        return Entry(key, lifecycle).also { it.holders = entry?.holders ?: 0; entries[composableKey] = it }
    }

    fun holdComposableScopedViewModelStoreOwner(composableKey: String) {
        entries[composableKey]?.let { it.holders++ }
    }

    fun releaseComposableScopedViewModelStoreOwner(composableKey: String) {
        val entry = entries[composableKey] ?: return
        entry.holders--
        // A screen being destroyed (perhaps to be recreated) keeps its stores; onCleared ends them.
        if (entry.holders <= 0 && entry.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            entries.remove(composableKey)
            entry.viewModelStore.clear()
        }
    }

    override fun onCleared() {
        entries.values.forEach { it.viewModelStore.clear() }
        entries.clear()
    }
}
