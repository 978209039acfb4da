package com.android.point.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a vendor's device id service, as AIDL proxies are: each call writes the interface
 * token and the arguments, transacts with the service and reads its answer. A failed transaction
 * is thrown unchecked.
 */
public class IdServiceProxy {
    public final IBinder remote;
    public final String descriptor;

    public IdServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public IBinder asBinder() {
        return remote;
    }

    public String readString(int code, Object... args) {
        Parcel reply = call(code, args);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    public boolean readBoolean(int code, Object... args) {
        Parcel reply = call(code, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    public Parcel call(int code, Object... args) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (Object arg : args) {
                if (arg instanceof Boolean) {
                    data.writeInt((Boolean) arg ? 1 : 0);
                } else {
                    data.writeString((String) arg);
                }
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
