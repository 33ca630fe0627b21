/*
 * Builds a Retrofit ApiService backed by OkHttp, with an interceptor that sets JSON Accept and
 * Content-Type headers on every request. Each getApiService call creates a new OkHttpClient and
 * Retrofit instance, and nothing is cached between calls.
 */
package com.renvodor.momentsvideostatusmaker.network;

import com.renvodor.momentsvideostatusmaker.MyHelper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {
    public static ApiService getApiService() {
        return getRetrofitInstance().create(ApiService.class);
    }

    private static Retrofit getRetrofitInstance() {
        OkHttpClient okHttpClient =new OkHttpClient();
        OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {

                Request originalRequest = chain.request();

                Request.Builder requestBuilder = originalRequest.newBuilder();

                // header replaces any existing value of the same name rather than adding a second
                // one.
                requestBuilder.header("Accept", "application/json");
                requestBuilder.header("Content-Type","application/json");

                // Carries the original request's method and body over to the rebuilt
                // request.
                requestBuilder.method(originalRequest.method(), originalRequest.body());

                return chain.proceed(requestBuilder.build());
            }
        });

        okHttpClient = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Retrofit requires this base URL to end in a slash, and the relative paths in ApiService
        // are joined onto it.
        retrofitBuilder.baseUrl(MyHelper.baseUrl);
        // Gson turns each JSON response body into the model type of the matching Call.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(okHttpClient);
        return retrofitBuilder.build();
    }
}
