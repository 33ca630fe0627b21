// Stand-in for the coolerfall HTTP download manager's download callback (minified g.c.a.a), not
// served here. Every call comes on the main thread.
package g.c.a;

public interface a {
    /** The download failed: HTTP status (0 when no answer came) and a message. */
    void a(int downloadId, int statusCode, String error);

    /** Bytes written so far and the total (0 when the server gives no length). */
    void b(int downloadId, long bytesWritten, long totalBytes);

    /** A failed try is retried. */
    void c(int downloadId);

    /** The server answered and the transfer starts. */
    void d(int downloadId, long totalBytes);

    /** The whole file is at its destination path. */
    void e(int downloadId, String filePath);
}
