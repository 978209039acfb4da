/*
 * Client binding for the advertising id service with descriptor
 * "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService". Stub.asInterface prefers
 * an in-process implementation, else wraps the binder in a Proxy. The Proxy reads the id as a
 * string and the tracking-limit flag as an int through IdServiceProxy.
 */
package com.android.point.core.google.android.gms.ads.identifier.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.android.point.core.IdServiceProxy;

/**
 * Google 广告id服务（客户端）
 */
public interface IAdvertisingIdService extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    String getId();

    boolean isLimitAdTrackingEnabled(boolean defaultHint);

    class Stub {
        /**
         * The service's own interface when it lives in this process, else a proxy that transacts with it.
         */
        public static IAdvertisingIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAdvertisingIdService ? (IAdvertisingIdService) local : new Proxy(binder);
        }
    }

    class Proxy extends IdServiceProxy implements IAdvertisingIdService {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public String getId() {
            // Uses code FIRST_CALL_TRANSACTION with no arguments and reads the reply as a string.
            return readString(IBinder.FIRST_CALL_TRANSACTION);
        }

        @Override
        public boolean isLimitAdTrackingEnabled(boolean defaultHint) {
            // Uses code FIRST_CALL_TRANSACTION + 1; IdServiceProxy writes the hint as int 1 or 0
            // and reads the answer back as non-zero meaning true.
            return readBoolean(IBinder.FIRST_CALL_TRANSACTION + 1, defaultHint);
        }
    }
}
