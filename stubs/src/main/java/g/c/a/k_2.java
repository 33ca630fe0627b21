// Stand-in for the coolerfall HTTP download manager's OkHttp downloader (minified g.c.a.k_2), not
// served here: opens the HTTP calls with the OkHttpClient it is given.
package g.c.a;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class k_2 {
    private final OkHttpClient client;

    private k_2(OkHttpClient client) {
        this.client = client;
    }

    public static k_2 g(OkHttpClient client) {
        return new k_2(client);
    }

    Call open(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }
}
