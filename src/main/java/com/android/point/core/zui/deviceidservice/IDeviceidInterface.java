/*
 * Client side of a Binder interface that asks a device-identifier service for its OAID and whether
 * it supports one. Stub.asInterface returns the in-process implementation or a Proxy. The Proxy
 * maps each method to a fixed transaction code and reads the reply through the IdServiceProxy
 * base.
 */
package com.android.point.core.zui.deviceidservice;

import android.os.IBinder;
import android.os.IInterface;

import com.android.point.core.IdServiceProxy;

/**
 * Lenovo/ZUI 设备标识服务（客户端）
 */
public interface IDeviceidInterface extends IInterface {
    /**
     * Interface name used for the local lookup and given to the proxy base; the test service in
     * DeviceIdTest enforces exactly this string on each call.
     */
    String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";

    String getOAID();

    boolean isSupport();

    class Stub {
        /**
         * The service's own interface when it lives in this process, else a proxy that transacts with it.
         */
        public static IDeviceidInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A null binder gives null. Any other binder without a local IDeviceidInterface
            // becomes a Proxy.
            return local instanceof IDeviceidInterface ? (IDeviceidInterface) local : new Proxy(binder);
        }
    }

    class Proxy extends IdServiceProxy implements IDeviceidInterface {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public String getOAID() {
            // The OAID is read from code FIRST_CALL_TRANSACTION.
            return readString(IBinder.FIRST_CALL_TRANSACTION);
        }

        @Override
        public boolean isSupport() {
            // Support is asked with FIRST_CALL_TRANSACTION + 2, skipping one code in between.
            // DeviceIdTest's fake service answers this code with int 1 and the first code with the
            // id, so these offsets must stay in step.
            return readBoolean(IBinder.FIRST_CALL_TRANSACTION + 2);
        }
    }
}
