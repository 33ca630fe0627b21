// Stand-in for the Play services tasks OnCompleteListener (minified as g.f.a.d.h.d; a() = onComplete).
package g.f.a.d.h;

public interface d<T> {
    void a(i_2<T> task);
}
