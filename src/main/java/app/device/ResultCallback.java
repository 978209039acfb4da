/*
 * A single onComplete hook, which CallbackRunnable runs on a thread or Handler.
 */
package app.device;

public abstract class ResultCallback {
    public abstract void onComplete();
}
