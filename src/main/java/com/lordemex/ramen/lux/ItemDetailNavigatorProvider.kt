/*
 * A zero-argument function that resolves an ItemDetailNavigator from the Koin container reached
 * through the stored ComponentCallbacks. It passes the stored qualifier and parameters to Koin
 * unchanged.
 */
package com.lordemex.ramen.lux

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import com.lordemex.ramen.navigation.ItemDetailNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ItemDetailNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<ItemDetailNavigator>(0), Function0<ItemDetailNavigator> {
    /**
     * Each call performs a new Koin lookup. Whether the same instance comes back depends on how
     * the type is declared in Koin.
     */
    override fun invoke(): ItemDetailNavigator {
        return callbacks.getKoin().get(
            Reflection.getOrCreateKotlinClass(ItemDetailNavigator::class.java),
            qualifier,
            parameters
        )
    }
}
