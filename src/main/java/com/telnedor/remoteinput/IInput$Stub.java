/*
 * Server-side binder base for IInput: asInterface turns an IBinder into an IInput, and onTransact
 * decodes incoming parcels and calls the subclass's moveCursor.
 */
package com.telnedor.remoteinput;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IInput$Stub extends Binder implements IInput {

    public IInput$Stub() {
    }

    /**
     * Returns null for a null binder, the object itself when it lives in this process and
     * implements IInput, otherwise a proxy that forwards calls through the binder.
     */
    public static IInput asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.telnedor.remoteinput.IInput");
        if (iin == null || !(iin instanceof IInput)) {
            return new IInput$Stub$Proxy(obj);
        }
        return (IInput) iin;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.telnedor.remoteinput.IInput");
                // Java evaluates arguments left to right, so dx is read before dy, matching the
                // order the proxy wrote them.
                moveCursor(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            // Answers the framework's descriptor query with the same token that enforceInterface
            // checks.
            case IBinder.INTERFACE_TRANSACTION:
                // interface descriptor query
                reply.writeString("com.telnedor.remoteinput.IInput");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
