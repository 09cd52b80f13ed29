package com.lordemex.ramen.sku

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

/** The activity's own Koin scope (its `scoped` definitions, one each for it and its fragments), closed when it is destroyed. */
fun ComponentActivity.activityScope(): Scope {
    val id = "activity@" + System.identityHashCode(this)
    getKoin().getScopeOrNull(id)?.let { return it }
    val scope = getKoin().createScope(id, TypeQualifier(this::class), this)
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = scope.close()
    })
    return scope
}
