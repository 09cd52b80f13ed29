/*
 * A zero-argument function that resolves a LoginStateSource from the Koin container reached
 * through the stored ComponentCallbacks. It passes the stored qualifier and parameters to Koin
 * unchanged.
 */
package com.lordemex.ramen.lux

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import login.LoginStateSource
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoginStateSourceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<LoginStateSource>(0), Function0<LoginStateSource> {
    /**
     * Each call performs a new Koin lookup. Whether the same instance comes back depends on how
     * the type is declared in Koin.
     */
    override fun invoke(): LoginStateSource {
        return callbacks.getKoin().get(
            Reflection.getOrCreateKotlinClass(LoginStateSource::class.java),
            qualifier,
            parameters
        )
    }
}
