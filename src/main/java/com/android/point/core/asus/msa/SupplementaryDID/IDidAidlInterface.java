/*
 * Client binding for the device id service with descriptor
 * "com.asus.msa.SupplementaryDID.IDidAidlInterface". Stub.asInterface prefers the in-process
 * implementation and otherwise wraps the binder in a Proxy. The Proxy maps isSupport and getOAID
 * to fixed transaction codes through IdServiceProxy.
 */
package com.android.point.core.asus.msa.SupplementaryDID;

import android.os.IBinder;
import android.os.IInterface;

import com.android.point.core.IdServiceProxy;

/**
 * ASUS 设备标识服务（客户端）
 */
public interface IDidAidlInterface extends IInterface {
    String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";

    boolean isSupport();

    String getOAID();

    class Stub {
        /**
         * The service's own interface when it lives in this process, else a proxy that transacts with it.
         */
        public static IDidAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDidAidlInterface ? (IDidAidlInterface) local : new Proxy(binder);
        }
    }

    class Proxy extends IdServiceProxy implements IDidAidlInterface {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public boolean isSupport() {
            // Uses code FIRST_CALL_TRANSACTION with no arguments; any non-zero reply int reads as
            // true.
            return readBoolean(IBinder.FIRST_CALL_TRANSACTION);
        }

        @Override
        public String getOAID() {
            // Uses code FIRST_CALL_TRANSACTION + 2; this client has no method for the code in
            // between.
            return readString(IBinder.FIRST_CALL_TRANSACTION + 2);
        }
    }
}
