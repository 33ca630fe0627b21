// Stand-in for the coolerfall HTTP download manager's download request and its builder (minified
// g.c.a.f_2, f_2.b), not served here.
package g.c.a;

import java.util.concurrent.TimeUnit;

public class f_2 {
    String url;
    String destination;
    int retries;
    long retryIntervalMs;
    long progressIntervalMs;
    m_2 priority = m_2.NORMAL;
    a listener;

    public static class b {
        private final f_2 request = new f_2();

        /** Download URL. */
        public b t(String url) { request.url = url; return this; }

        /** How many times a failed try is retried. */
        public b r(int retries) { request.retries = retries; return this; }

        /** Wait between tries. */
        public b q(long interval, TimeUnit unit) { request.retryIntervalMs = unit.toMillis(interval); return this; }

        /** Least time between two progress reports. */
        public b p(long interval, TimeUnit unit) { request.progressIntervalMs = unit.toMillis(interval); return this; }

        public b o(m_2 priority) { request.priority = priority; return this; }

        /** Network types allowed: any connection that works is used here. */
        public b k(int networkTypes) { return this; }

        /** Destination file path. */
        public b m(String path) { request.destination = path; return this; }

        public b n(a listener) { request.listener = listener; return this; }

        public f_2 l() { return request; }
    }
}
