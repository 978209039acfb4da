/*
 * Wraps an InitCallback and runs OaidInitializer.init again whenever an error arrives, or when the
 * id fails HashUtil.isValid or contains "00000000". Only an accepted id reaches the delegate. The
 * retry passes the delegate, not this wrapper, so the second attempt reports straight to the
 * delegate and no third attempt is made from here. onStart is ignored.
 */
package app.device;

import android.content.Context;

public class RetryInitCallback implements  OaidInitializer.InitCallback {
    public final OaidInitializer.InitCallback delegate;
    public final Context context;
    public final OaidInitializer initializer;
    public RetryInitCallback(OaidInitializer initializer,  OaidInitializer.InitCallback callback,
                             Context context) {
        this.initializer = initializer;
        this.delegate = callback;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        OaidInitializer.init(initializer, context, delegate);
    }

    @Override
    public void onSuccess(String id) {
        // An id with a run of eight zeros, such as one starting "00000000-", is treated as
        // unusable and triggers the single retry.
        if (!HashUtil.isValid(id) || id.contains("00000000")) {
            OaidInitializer.init(initializer, context, delegate);
        } else {
            if (delegate != null) {
                delegate.onSuccess(id);
            }
        }
    }
}
