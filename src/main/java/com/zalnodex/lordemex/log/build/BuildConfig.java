package com.zalnodex.lordemex.log.build;

/** Build switches: DEBUG is the release switch (false in this build). */
public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final boolean debug = DEBUG;

    private BuildConfig() {
    }
}
