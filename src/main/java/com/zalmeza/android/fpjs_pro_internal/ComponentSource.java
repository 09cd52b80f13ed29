/*
 * Supplies a ValueTriple of an index and two flags; each is boxed, so it may be null.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ComponentSource {
    ValueTriple getValueTriple();
}
