// Stand-in for Google Play services' client APIs (a sign-in service, not rebuilt): an API a client adds.
package com.google.android.gms.common.api;

public class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
