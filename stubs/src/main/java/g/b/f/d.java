// Stand-in for Fast Android Networking DownloadListener (minified as g.b.f.d): b() = onDownloadComplete,
// a() = onError.
package g.b.f;

public interface d {
    void b();

    void a(g.b.d.a error);
}
