/*
 * Supplies a FirstHolder through createProvider, as each implementation decides.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ProviderFactory {
    FirstHolder createProvider();
}
