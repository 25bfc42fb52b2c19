/*
 * A subclass supplies getBaseUrl and builds its Retrofit service interfaces from baseRetrofit,
 * which creates one Retrofit per repository on first use around BooRepository's shared
 * OkHttpClient. WireConverterFactory claims only concrete Wire Message classes, so giving a method
 * a Message parameter or return type is what selects protobuf encoding. Calls are adapted to
 * RxJava 2.
 */
package com.telmetia.common.net;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Base of the API clients whose bodies are protocol buffers (the Wire messages of the days v1
 * API): request messages are posted in their binary encoding as application/x-protobuf and
 * replies are decoded with the message class's own adapter. Requests are signed like those of
 * BooRepository and share its HTTP client.
 */
public abstract class BooProtobufRepository {

    private Retrofit retrofit;

    /**
     * The server of this client, ending in "/".
     */
    protected abstract String getBaseUrl();

    /**
     * getBaseUrl is read only on the first call, so a later change to it does not affect this
     * repository.
     */
    protected Retrofit baseRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(BooRepository.okHttpClient())
                    .addConverterFactory(new WireConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Converts Wire messages to and from request and response bodies; other types are left to
     * Retrofit's built-in converters.
     */
    private static final class WireConverterFactory extends Converter.Factory {

        private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null makes Retrofit try the next factory. Parameterised types such as
            // List<SomeMessage> are not Class instances, so they are skipped too.
            if (!(type instanceof Class) || !Message.class.isAssignableFrom((Class<?>) type)) {
                return null;
            }
            // Looked up when Retrofit asks for the converter, then reused by every call that the
            // converter serves.
            final ProtoAdapter<?> adapter = ProtoAdapter.get((Class<?>) type);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        return adapter.decode(value.source());
                    } finally {
                        // Closing in finally releases the response even when decoding throws.
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // The same test as for responses: only concrete Message subclasses are encoded here.
            if (!(type instanceof Class) || !Message.class.isAssignableFrom((Class<?>) type)) {
                return null;
            }
            return new Converter<Message, RequestBody>() {
                @Override
                public RequestBody convert(Message value) throws IOException {
                    // encode() gives the message's complete binary form, which becomes the entire
                    // body under the protobuf media type.
                    return RequestBody.create(PROTOBUF, value.encode());
                }
            };
        }
    }
}
