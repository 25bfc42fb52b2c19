/*
 * Supplies a DaysNewApi built from the inherited base Retrofit, with relative paths resolved under
 * the v3 URL.
 */
package com.telmetia.discover.days;

import com.telmetia.common.net.BooRepository;

public class DaysNewService extends BooRepository {

    private static final String URL = "https://backend.example/v3/";

    @Override
    protected String getBaseUrl() {
        return URL;
    }

    public DaysNewApi getDaysApi() {
        return baseRetrofit().create(DaysNewApi.class);
    }
}
