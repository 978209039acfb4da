/*
 * When run, reports a timeout through DeviceIdHelper.notifyError with code 0 and the message
 * "unknown time out".
 */
package app.device;

/**
 * 超时处理类
 */

public class TimeoutRunnable implements Runnable {
    @Override
    public void run() {
        DeviceIdHelper.notifyError(0, "unknown time out");
    }
}
