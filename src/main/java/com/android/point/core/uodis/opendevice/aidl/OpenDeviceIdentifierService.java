/*
 * Client side of a Binder interface that asks a device-identifier service for its OAID.
 * Stub.asInterface turns a service binder into this interface. Proxy answers getOaid by sending
 * one transaction through the IdServiceProxy base, which it builds with the remote binder and
 * DESCRIPTOR.
 */
package com.android.point.core.uodis.opendevice.aidl;

import android.os.IBinder;
import android.os.IInterface;

import com.android.point.core.IdServiceProxy;

/**
 * Huawei 设备标识服务（客户端）
 */
public interface OpenDeviceIdentifierService extends IInterface {
    /**
     * asInterface matches the in-process object by this name, and the Proxy hands it to its base
     * for every transaction.
     */
    String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    String getOaid();

    class Stub {
        /**
         * The service's own interface when it lives in this process, else a proxy that transacts with it.
         */
        public static OpenDeviceIdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A null binder gives null. A local object of another type is not cast but wrapped in
            // a Proxy like any remote binder.
            return local instanceof OpenDeviceIdentifierService ? (OpenDeviceIdentifierService) local : new Proxy(binder);
        }
    }

    class Proxy extends IdServiceProxy implements OpenDeviceIdentifierService {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public String getOaid() {
            // FIRST_CALL_TRANSACTION carries the OAID request; the remote side has to use the same
            // code.
            return readString(IBinder.FIRST_CALL_TRANSACTION);
        }
    }
}
