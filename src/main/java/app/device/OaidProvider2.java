/*
 * Per-vendor identifier source: a support check, plus a request that reports back asynchronously.
 */
package app.device;

public interface OaidProvider2 {
    boolean isSupport();
    void requestOaid(OaidCallback callback);
}
