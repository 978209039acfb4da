/*
 * Wraps a ResultCallback as a Runnable, so a Thread or a Handler can call its onComplete.
 */
package app.device;

public class CallbackRunnable implements Runnable {
    public final ResultCallback callback;

    public CallbackRunnable(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
