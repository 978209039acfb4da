/*
 * Client binding for the device id service with descriptor
 * "com.samsung.android.deviceidservice.IDeviceIdService". Stub.asInterface prefers an in-process
 * implementation, else wraps the binder in a Proxy. The Proxy's getOAID reads the id as a string
 * through IdServiceProxy.
 */
package com.android.point.core.samsung.android.deviceidservice;

import android.os.IBinder;
import android.os.IInterface;

import com.android.point.core.IdServiceProxy;

/**
 * Samsung 设备标识服务（客户端）
 */
public interface IDeviceIdService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

    String getOAID();

    class Stub {
        /**
         * The service's own interface when it lives in this process, else a proxy that transacts with it.
         */
        public static IDeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeviceIdService ? (IDeviceIdService) local : new Proxy(binder);
        }
    }

    class Proxy extends IdServiceProxy implements IDeviceIdService {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public String getOAID() {
            // Uses code FIRST_CALL_TRANSACTION with no arguments; SamsungIdProvider calls this
            // from its extractor once the service is bound.
            return readString(IBinder.FIRST_CALL_TRANSACTION);
        }
    }
}
