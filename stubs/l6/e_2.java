// Stand-in for the Play services task: a(listener) adds a completion listener, g() = successful, e() = result.
package l6;

import android.os.Handler;
import android.os.Looper;

public class e_2<T> {
    public interface a_2<T> {
        void a(e_2<T> task);
    }

    private final T result;
    private final boolean successful;

    public e_2(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    /** The listener is called on the main thread once the task is complete. */
    public e_2<T> a(a_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    public boolean g() { return successful; }

    public T e() { return result; }
}
