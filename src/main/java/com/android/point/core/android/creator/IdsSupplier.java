/*
 * Client binding for the device id service with descriptor "com.android.creator.IdsSupplier".
 * Stub.asInterface returns the in-process implementation when the binder has one. Otherwise it
 * returns a Proxy whose getOAID transacts through IdServiceProxy and reads back a string.
 */
package com.android.point.core.android.creator;

import android.os.IBinder;
import android.os.IInterface;

import com.android.point.core.IdServiceProxy;

/**
 * Freeme 设备标识服务（客户端）
 */
public interface IdsSupplier extends IInterface {
    String DESCRIPTOR = "com.android.creator.IdsSupplier";

    String getOAID();

    class Stub {
        /**
         * The service's own interface when it lives in this process, else a proxy that transacts with it.
         */
        public static IdsSupplier asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IdsSupplier ? (IdsSupplier) local : new Proxy(binder);
        }
    }

    class Proxy extends IdServiceProxy implements IdsSupplier {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public String getOAID() {
            // Uses transaction code FIRST_CALL_TRANSACTION + 2 with no arguments; the code has to
            // match the method's position in the service's interface.
            return readString(IBinder.FIRST_CALL_TRANSACTION + 2);
        }
    }
}
