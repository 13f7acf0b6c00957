/*
 * Client-side binder proxy for IInput that packs moveCursor arguments into a parcel and sends them
 * to the remote object as transaction code 1, which the stub's onTransact unpacks in the same
 * order.
 */
package com.telnedor.remoteinput;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IInput$Stub$Proxy implements IInput {
    private IBinder binder;

    IInput$Stub$Proxy(IBinder binder) {
        this.binder = binder;
    }

    public IBinder asBinder() {
        return this.binder;
    }

    public final void moveCursor(int dx, int dy) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.telnedor.remoteinput.IInput");
            _data.writeInt(dx);
            _data.writeInt(dy);
            // Flags 0 make this a two-way call that blocks until the remote side replies;
            // readException then rethrows any exception the stub reported.
            this.binder.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
