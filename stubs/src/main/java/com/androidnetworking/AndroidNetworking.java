// Stand-in for Fast Android Networking's AndroidNetworking, not served here: download(url, dir, name), then
// build() and startDownload(listener). Really downloads with OkHttp on its worker threads into
// dir/name (through a ".part" file, so a failed download leaves no file) and calls back on the main looper.
package com.androidnetworking;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AndroidNetworking {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    public static class DownloadRequest {
        private final String url;
        private final File file;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.file = new File(dirPath, fileName);
        }

        public DownloadRequest build() {
            return this;
        }

        public void startDownload(final DownloadListener listener) {
            Request request;
            try {
                request = new Request.Builder().url(url).build();
            } catch (RuntimeException e) {
                fail(listener, new ANError("bad url: " + url, e));
                return;
            }
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(listener, new ANError("download failed: " + url, e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    File part = new File(file.getPath() + ".part");
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        file.getParentFile().mkdirs();
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                        }
                        if (!part.renameTo(file)) throw new IOException("cannot write " + file);
                        MAIN.post(new Runnable() {
                            public void run() {
                                listener.onDownloadComplete();
                            }
                        });
                    } catch (IOException e) {
                        part.delete();
                        fail(listener, new ANError("download failed: " + url, e));
                    }
                }
            });
        }

        private static void fail(final DownloadListener listener, final ANError error) {
            MAIN.post(new Runnable() {
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }
}
