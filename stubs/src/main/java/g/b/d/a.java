// Stand-in for Fast Android Networking ANError (minified as g.b.d.a): why a download failed.
package g.b.d;

public class a extends Exception {
    public a(String message, Throwable cause) {
        super(message, cause);
    }
}
