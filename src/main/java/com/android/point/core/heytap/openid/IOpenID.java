/*
 * Client binding for the id service with descriptor "com.heytap.openid.IOpenID". Stub.asInterface
 * prefers an in-process implementation, else a Proxy. The Proxy's getSerID sends three strings and
 * reads back a single string.
 */
package com.android.point.core.heytap.openid;

import android.os.IBinder;
import android.os.IInterface;

import com.android.point.core.IdServiceProxy;

/**
 * OPPO 设备标识服务（客户端）
 */
public interface IOpenID extends IInterface {
    String DESCRIPTOR = "com.heytap.openid.IOpenID";

    String getSerID(String packageName, String signature, String type);

    class Stub {
        /**
         * The service's own interface when it lives in this process, else a proxy that transacts with it.
         */
        public static IOpenID asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IOpenID ? (IOpenID) local : new Proxy(binder);
        }
    }

    class Proxy extends IdServiceProxy implements IOpenID {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public String getSerID(String packageName, String signature, String type) {
            // Writes the strings in the order package, signature, type under code
            // FIRST_CALL_TRANSACTION; OuidProvider passes "OUID" as the type.
            return readString(IBinder.FIRST_CALL_TRANSACTION, packageName, signature, type);
        }
    }
}
