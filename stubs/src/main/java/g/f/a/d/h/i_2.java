// Stand-in for the Play services tasks Task (minified as g.f.a.d.h.i_2): a task that is already complete.
// m() = isSuccessful, h() = getException, i() = getResult, b() = addOnCompleteListener (called on the main looper).
package g.f.a.d.h;

import android.os.Handler;
import android.os.Looper;

public class i_2<T> {
    private final T result;
    private final Exception exception;

    public i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean m() {
        return exception == null;
    }

    public Exception h() {
        return exception;
    }

    public T i() {
        if (exception != null) throw new IllegalStateException("task failed", exception);
        return result;
    }

    public i_2<T> b(final d<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(i_2.this);
            }
        });
        return this;
    }
}
