// Stand-in for the coolerfall HTTP download manager's download callback (DownloadCallback),
// not served here. Every call comes on the main thread.
package com.coolerfall.download;

public interface DownloadCallback {
    /** The download failed: HTTP status (0 when no answer came) and a message. */
    void onFailure(int downloadId, int statusCode, String error);

    /** Bytes written so far and the total (0 when the server gives no length). */
    void onProgress(int downloadId, long bytesWritten, long totalBytes);

    /** A failed try is retried. */
    void onRetry(int downloadId);

    /** The server answered and the transfer starts. */
    void onStart(int downloadId, long totalBytes);

    /** The whole file is at its destination path. */
    void onSuccess(int downloadId, String filePath);
}
