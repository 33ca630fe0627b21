package com.renvodor.momentsvideostatusmaker.network;

import com.renvodor.momentsvideostatusmaker.MyHelper;

import j.a0;
import j.d0;
import j.g0;
import j.i0;

import java.io.IOException;

import m.u;

public class RetroClient {
    public static ApiService getApiService() {
        return getRetrofitInstance().b(ApiService.class);
    }

    /**
     * Nothing is cached. Every getApiService call builds a new client and instance from scratch.
     */
    private static u getRetrofitInstance() {
        d0 okHttpClient =new d0();
        d0.b aglient = okHttpClient.x();
        aglient.a(new a0() {
            @Override
            public i0 a(a0.a chain) throws IOException {

                g0 originalRequest = chain.d();

                g0.a builder2 = originalRequest.g();

                // Sets Accept and Content-Type to application/json on each request.
                builder2.g("Accept", "application/json");
                builder2.g("Content-Type","application/json");

                // Carries the original request's values from f() and a() over to the rebuilt
                // request.
                builder2.i(originalRequest.f(), originalRequest.a());

                return chain.c(builder2.b());
            }
        });

        aglient.c();
        u.b retrofitBuilder = new u.b();

        retrofitBuilder.b(MyHelper.baseUrl);
        retrofitBuilder.a(m.z.a.a.f());
        retrofitBuilder.f(okHttpClient);
        return retrofitBuilder.d();
    }
}
