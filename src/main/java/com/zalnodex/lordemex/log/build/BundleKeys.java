package com.zalnodex.lordemex.log.build;

/** Keys of saved instance state shared by screens. */
public final class BundleKeys {

    public static final String SEARCH_KEYS = "search_keys";

    private BundleKeys() {
    }
}
