// Stand-in for play-services-base's Api (a Play services API that a GoogleApiClient connects to): here the
// API's name alone, the GoogleApiClient stand-in serving the one API the code adds.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    /**
     * Only a name is taken here, whereas the library's Api also needs a client builder and a
     * client key.
     */
    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
