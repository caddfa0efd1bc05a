// Stand-in for a listenable future: b(listener, executor) runs the listener once done, get() = the value.
package u6;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class a_2<T> {
    private final T value;

    public a_2(T value) {
        this.value = value;
    }

    public void b(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    public T get() throws ExecutionException, InterruptedException {
        return value;
    }
}
