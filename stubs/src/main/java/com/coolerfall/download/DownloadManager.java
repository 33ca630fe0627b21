// Stand-in for the coolerfall HTTP DownloadManager and its Builder, not
// served here: downloads with OkHttp on its own threads, highest priority first, and reports start,
// progress, retries, success and failure to the request's callback on the main thread. The file is
// written under a ".tmp" name and renamed when complete, so a failed download leaves no file.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private final Handler main;
    private final OkHttpDownloader downloader;
    private final ThreadPoolExecutor executor;
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    private DownloadManager(Builder builder) {
        main = new Handler(builder.context.getMainLooper());
        downloader = builder.downloader;
        executor = new ThreadPoolExecutor(builder.threads, builder.threads, 0, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(), r -> {
                    Thread t = new Thread(r, "download");
                    t.setDaemon(true);
                    return t;
                });
    }

    public static class Builder {
        private Context context;
        private OkHttpDownloader downloader;
        private int threads = 3;

        public Builder context(Context context) { this.context = context; return this; }

        public Builder downloader(OkHttpDownloader downloader) { this.downloader = downloader; return this; }

        /** Downloads that run at the same time. */
        public Builder threadPoolSize(int threads) { this.threads = threads; return this; }

        public DownloadManager build() { return new DownloadManager(this); }
    }

    /** Queues the request; returns its download id. */
    public int add(DownloadRequest request) {
        Task task = new Task(lastId.incrementAndGet(), request);
        tasks.put(task.id, task);
        executor.execute(task);
        return task.id;
    }

    /** Cancels a queued or running download; no callback follows and its partial file is removed. */
    public void cancel(int downloadId) {
        Task task = tasks.remove(downloadId);
        if (task == null) return;
        task.cancelled = true;
        Call call = task.call;
        if (call != null) call.cancel();
    }

    private static class HttpFailure extends IOException {
        final int code;

        HttpFailure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private class Task implements Runnable, Comparable<Task> {
        final int id;
        final DownloadRequest request;
        volatile boolean cancelled;
        volatile Call call;

        Task(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
        }

        @Override
        public void run() {
            File target = new File(request.destination);
            File partial = new File(request.destination + ".tmp");
            for (int tries = 0; !cancelled; tries++) {
                try {
                    download(target, partial);
                    tasks.remove(id);
                    if (!cancelled) post(l -> l.onSuccess(id, target.getPath()));
                    return;
                } catch (IOException e) {
                    partial.delete();
                    if (cancelled) return;
                    if (e instanceof HttpFailure || tries >= request.retries) {
                        tasks.remove(id);
                        int code = e instanceof HttpFailure ? ((HttpFailure) e).code : 0;
                        post(l -> l.onFailure(id, code, e.getMessage()));
                        return;
                    }
                    post(l -> l.onRetry(id));
                    try {
                        Thread.sleep(request.retryIntervalMs);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
            partial.delete();
        }

        private void download(File target, File partial) throws IOException {
            call = downloader.open(request.url);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new HttpFailure(response.code(), "HTTP " + response.code() + " " + response.message());
                ResponseBody body = response.body();
                final long total = Math.max(body.contentLength(), 0);
                post(l -> l.onStart(id, total));
                File folder = partial.getParentFile();
                if (folder != null) folder.mkdirs();
                long written = 0;
                long lastReport = System.currentTimeMillis();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (cancelled) throw new IOException("cancelled");
                        out.write(buffer, 0, n);
                        written += n;
                        if (System.currentTimeMillis() - lastReport >= request.progressIntervalMs) {
                            lastReport = System.currentTimeMillis();
                            final long soFar = written;
                            post(l -> l.onProgress(id, soFar, total));
                        }
                    }
                }
                final long done = written;
                post(l -> l.onProgress(id, done, total));
                if (target.exists() && !target.delete() || !partial.renameTo(target)) throw new IOException("cannot write " + target);
            }
        }

        private void post(Report report) {
            if (request.listener != null) main.post(() -> report.to(request.listener));
        }
    }

    private interface Report {
        void to(DownloadCallback listener);
    }
}
