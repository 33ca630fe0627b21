// Stand-in for the coolerfall HTTP download manager's OkHttpDownloader, not served
// here: opens the HTTP calls with the OkHttpClient it is given.
package com.coolerfall.download;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpDownloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    Call open(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }
}
