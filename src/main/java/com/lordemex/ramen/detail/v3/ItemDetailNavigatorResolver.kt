/*
 * Fetches ItemDetailNavigator from the global Koin instance reached through the component
 * callbacks, and repeats the lookup on every invoke.
 */
package com.lordemex.ramen.detail.v3

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import com.lordemex.ramen.navigation.ItemDetailNavigator

/**
 * Resolves [ItemDetailNavigator] from the root scope of the given component.
 */
class ItemDetailNavigatorResolver(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<ItemDetailNavigator> {
  /**
   * A null qualifier selects the default definition and null parameters supply none to it; Koin
   * throws when no definition of this type is registered.
   */
  override fun invoke(): ItemDetailNavigator = callbacks.getKoin().get(ItemDetailNavigator::class,
      qualifier, parameters)
}
