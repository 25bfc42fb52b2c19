/*
 * Supplies a DaysApi from the inherited protobuf repository's Retrofit, with relative paths
 * resolved under the v1 URL.
 */
package com.telmetia.discover.days;

import com.telmetia.common.net.BooProtobufRepository;

public class DaysService extends BooProtobufRepository {

    private static final String URL = "https://backend.example/v1/";

    @Override
    protected String getBaseUrl() {
        return URL;
    }

    public DaysApi getDaysApi() {
        return baseRetrofit().create(DaysApi.class);
    }
}
