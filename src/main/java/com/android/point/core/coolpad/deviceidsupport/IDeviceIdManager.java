/*
 * Client binding for the device id service with descriptor
 * "com.coolpad.deviceidsupport.IDeviceIdManager". Stub.asInterface returns an in-process
 * implementation when present, else a Proxy. The Proxy sends the caller's package name and reads
 * back the id string.
 */
package com.android.point.core.coolpad.deviceidsupport;

import android.os.IBinder;
import android.os.IInterface;

import com.android.point.core.IdServiceProxy;

/**
 * Coolpad 设备标识服务（客户端）
 */
public interface IDeviceIdManager extends IInterface {
    String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";

    String getOAID(String packageName);

    class Stub {
        /**
         * The service's own interface when it lives in this process, else a proxy that transacts with it.
         */
        public static IDeviceIdManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeviceIdManager ? (IDeviceIdManager) local : new Proxy(binder);
        }
    }

    class Proxy extends IdServiceProxy implements IDeviceIdManager {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public String getOAID(String packageName) {
            // Uses code FIRST_CALL_TRANSACTION + 1 and writes the package name as a string right
            // after the interface token.
            return readString(IBinder.FIRST_CALL_TRANSACTION + 1, packageName);
        }
    }
}
