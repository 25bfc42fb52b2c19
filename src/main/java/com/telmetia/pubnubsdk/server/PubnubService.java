/*
 * Eager singleton that points the inherited Retrofit setup at the presence base URL and hands out
 * a PubnubApi proxy.
 */
package com.telmetia.pubnubsdk.server;

public class PubnubService extends PubnubRepository {

    private static final PubnubService INSTANCE = new PubnubService();

    private PubnubService() {
    }

    public static PubnubService getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        // Relative paths in PubnubApi resolve against this, so its trailing slash matters.
        return "https://ps.pndsn.com/v2/presence/";
    }

    public PubnubApi getPubnubApi() {
        return baseRetrofit().create(PubnubApi.class);
    }

}
