/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package app.device;

public final class PointException extends RuntimeException {
    public PointException(String msg) {
        super(msg);
    }
}
