/*
 * Binder callback with one method, onResponse(resultId, bundle), that can be called across
 * processes. The caller's Proxy writes the interface token, the id, a 0/1 flag and, when the flag
 * is 1, the Bundle, then sends code 1. The receiving Stub reads these in the same order, runs
 * onResponse and writes the Bundle back, which the Proxy copies into the caller's object.
 */
package com.soldevel.bluetooth.library;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * aidl 响应接口
 *
 */
public interface IResponse extends IInterface {
    /**
     * aidl响应接口
     */
    void onResponse(int resultId, Bundle bundle) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IResponse {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface hand back this
            // object directly when caller and stub share a process.
            this.attachInterface(this, "com.soldevel.bluetooth.library.IResponse");
        }

        /**
         * 把 binder 包装成接口
         */
        public static IResponse asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local match skips marshalling entirely; otherwise every call goes through a Proxy
            // around the remote binder.
            IInterface iin = obj.queryLocalInterface("com.soldevel.bluetooth.library.IResponse");
            if (((iin != null) && (iin instanceof IResponse))) {
                return ((IResponse) iin);
            }
            return new Stub.Proxy(obj);
        }

        /**
         * The Proxy sends this code and onTransact switches on it, so both sides must use the same
         * value.
         */
        static final int TRANSACTION_onResponse = 1;

        /**
         * 获取 binder 方法
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * 处理跨进程参数
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.soldevel.bluetooth.library.IResponse");
                    return true;
                }
                case TRANSACTION_onResponse: {
                    // Reads must mirror the Proxy's writes: token, resultId, flag, then the Bundle
                    // only when the flag is 1.
                    data.enforceInterface("com.soldevel.bluetooth.library.IResponse");
                    int resultId = data.readInt();
                    Bundle bundle = null;
                    if ((0 != data.readInt())) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    this.onResponse(resultId, bundle);
                    reply.writeNoException();
                    // This flag and Bundle are what the Proxy reads after readException, so
                    // changes the implementation made to the Bundle reach the caller.
                    if ((bundle != null)) {
                        reply.writeInt(1);
                        bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResponse {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.soldevel.bluetooth.library.IResponse";
            }

            @Override
            public void onResponse(int resultId, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.soldevel.bluetooth.library.IResponse");
                    _data.writeInt(resultId);
                    if ((bundle != null)) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that waits for the remote onTransact to
                    // return.
                    mRemote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
                    _reply.readException();
                    // The Stub here returns 1 only when it received a Bundle, which means bundle
                    // was non-null on this side.
                    if ((0 != _reply.readInt())) {
                        bundle.readFromParcel(_reply);
                    }
                } finally {
                    // Both Parcels come from Parcel.obtain's pool and go back even when transact
                    // or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
