/*
 * Maps a string key to a SessionIdentity, with the lookup left to implementations.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ComponentLookup {
    SessionIdentity findComponent(String key);
}
