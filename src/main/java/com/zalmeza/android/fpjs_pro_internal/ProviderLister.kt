/*
 * Lists the names of every provider the source's LocationManager knows, enabled or not, dropping
 * null entries.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class ProviderLister(private val source: LocationSource) :
    (SafeWithTimeoutProContext) -> List<String> {
    override fun invoke(requestContext: SafeWithTimeoutProContext) =
        source.locationManager().allProviders.filterNotNull()
}
