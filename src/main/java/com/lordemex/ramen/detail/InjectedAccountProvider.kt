package com.lordemex.ramen.detail

import android.content.ComponentCallbacks
import com.lordemex.ramen.account.data.ItemDetailDependencyFour
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves an [ItemDetailDependencyFour] from Koin's root scope. */
class InjectedAccountProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ItemDetailDependencyFour {

    override fun invoke(): ItemDetailDependencyFour {
        val componentCallbacks = this.callbacks
        // Nothing is kept here: each invoke asks Koin again, passing qualifier and parameters
        // through unchanged.
        return componentCallbacks.getKoin().get<ItemDetailDependencyFour>(this.qualifier, this.parameters)
    }
}
