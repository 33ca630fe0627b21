// Stand-in for the coolerfall HTTP download manager's DownloadRequest and its Builder, not
// served here.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    String url;
    String destination;
    int retries;
    long retryIntervalMs;
    long progressIntervalMs;
    Priority priority = Priority.NORMAL;
    DownloadCallback listener;

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        /** Download URL. */
        public Builder url(String url) { request.url = url; return this; }

        /** How many times a failed try is retried. */
        public Builder retryTime(int retries) { request.retries = retries; return this; }

        /** Wait between tries. */
        public Builder retryInterval(long interval, TimeUnit unit) { request.retryIntervalMs = unit.toMillis(interval); return this; }

        /** Least time between two progress reports. */
        public Builder progressInterval(long interval, TimeUnit unit) { request.progressIntervalMs = unit.toMillis(interval); return this; }

        public Builder priority(Priority priority) { request.priority = priority; return this; }

        /** Network types allowed: any connection that works is used here. */
        public Builder allowedNetworkTypes(int networkTypes) { return this; }

        /** Destination file path. */
        public Builder destinationFilePath(String path) { request.destination = path; return this; }

        public Builder downloadCallback(DownloadCallback listener) { request.listener = listener; return this; }

        public DownloadRequest build() { return request; }
    }
}
