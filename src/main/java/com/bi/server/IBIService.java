/*
 * Binder contract for the BI service: the interface lists the remote calls, Stub unpacks incoming
 * transactions on the service side and calls its own methods, and Proxy packs the same calls on
 * the client side. Both sides must agree on the DESCRIPTOR token, each call's transaction code and
 * the exact order and types of the values in the Parcel; changing one side alone breaks the call.
 * asInterface returns the local object within one process and a Proxy otherwise.
 */
package com.bi.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IBIService extends android.os.IInterface {

    /**
     * The three ints are sent in the order signLevel, type, model; BIService's stub names them
     * strategy, output and type.
     */
    public void postBi(String url, int signLevel, int type, int model, String json) throws android.os.RemoteException;

    /**
     * The first argument is written as a strong binder, so the service receives a live handle to
     * the client's binder.
     */
    public void postBeatBi(IBinder binder, String url, int signLevel, int type, int model, long frequency, String json) throws android.os.RemoteException;

    public void addHttpHeader(String key, String value) throws android.os.RemoteException;

    public void removeConfigItem(String key) throws android.os.RemoteException;

    public void putExtend(String key, String extendKey, String extendValue) throws android.os.RemoteException;

    public void removeField(String key, String extendKey) throws android.os.RemoteException;

    public void deleteKey(String key) throws android.os.RemoteException;

    public String getExtend(String key) throws android.os.RemoteException;

    public void clearAll() throws android.os.RemoteException;

    public void updateConfig(boolean logDebug, boolean testMode, String longUrl, String shortUrl) throws android.os.RemoteException;

    /**
     * Service side; BIService subclasses it, and its methods run in the service process on binder
     * threads.
     */
    public static abstract class Stub extends Binder implements IBIService {
        /**
         * Written ahead of every call's arguments and checked by enforceInterface, so it must
         * match on both sides.
         */
        private static final String DESCRIPTOR = "com.bi.server.IBIService";

        /**
         * Each code is FIRST_CALL_TRANSACTION plus an offset that must be unique and the same in
         * Proxy and onTransact, e.g. postBi is +0 and updateConfig is +9. Declaration order
         * differs from the numbers: deleteKey is +6, while removeConfigItem uses
         * TRANSACTION_removeKey at +3.
         */
        static final int TRANSACTION_postBi = IBinder.FIRST_CALL_TRANSACTION + 0;

        static final int TRANSACTION_postBeatBi = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_addHttpHeader = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_deleteKey = IBinder.FIRST_CALL_TRANSACTION + 6;

        static final int TRANSACTION_putExtend = IBinder.FIRST_CALL_TRANSACTION + 4;

        static final int TRANSACTION_removeField = IBinder.FIRST_CALL_TRANSACTION + 5;

        static final int TRANSACTION_removeKey = IBinder.FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_getExtend = IBinder.FIRST_CALL_TRANSACTION + 7;

        static final int TRANSACTION_clearAll = IBinder.FIRST_CALL_TRANSACTION + 8;

        static final int TRANSACTION_updateConfig = IBinder.FIRST_CALL_TRANSACTION + 9;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.bi.server.IBIService interface,
         * generating a proxy if needed.
         */
        public static IBIService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // In the same process the stub itself comes back and calls skip parceling; otherwise a
            // Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBIService))) {
                return ((IBIService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Each case checks the token, reads the arguments in the order Proxy wrote them, calls
            // the implementation and writes the no-exception header, followed by any result.
            switch (code) {
                // Answers the framework's descriptor query without reading data.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_postBi: {
                    // enforceInterface rejects a parcel whose token differs from DESCRIPTOR before
                    // any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    String _arg4;
                    _arg4 = data.readString();
                    // The implementation runs on the binder thread that received the transaction.
                    this.postBi(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_postBeatBi: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _arg0;
                    // The binder is read first, matching Proxy's writeStrongBinder ahead of the
                    // url.
                    _arg0 = data.readStrongBinder();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _arg4;
                    _arg4 = data.readInt();
                    long _arg5;
                    _arg5 = data.readLong();
                    String _arg6;
                    _arg6 = data.readString();
                    this.postBeatBi(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addHttpHeader: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.addHttpHeader(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // The removeKey code dispatches to removeConfigItem.
                case TRANSACTION_removeKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.removeConfigItem(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_putExtend: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.putExtend(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeField: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.removeField(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.deleteKey(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getExtend: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _result = this.getExtend(_arg0);
                    reply.writeNoException();
                    // The result comes after the exception header, because Proxy calls
                    // readException before readString.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_clearAll: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Booleans travel as ints: Proxy writes 1 or 0, and any nonzero value reads as
                    // true.
                    _arg0 = (0 != data.readInt());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.updateConfig(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each method obtains two Parcels, writes the token and arguments, transacts
         * with flags 0, rethrows a remote exception through readException, and recycles both
         * parcels in finally, even when the call fails.
         */
        private static class Proxy implements IBIService {
            private IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this proxy.
                return binder;
            }

            public String getDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void postBi(String url, int signLevel, int type, int model, String json) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeInt(signLevel);
                    _data.writeInt(type);
                    _data.writeInt(model);
                    _data.writeString(json);
                    // Flags 0 make this a two-way call, so the calling thread waits until the
                    // service's postBi returns.
                    binder.transact(Stub.TRANSACTION_postBi, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so a RemoteException from transact
                    // still releases them.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void postBeatBi(IBinder heartBeat, String url, int signLevel, int type, int model, long frequency, String json) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // heartBeat is written first, and the stub reads it as the first IBinder
                    // argument.
                    _data.writeStrongBinder(heartBeat);
                    _data.writeString(url);
                    _data.writeInt(signLevel);
                    _data.writeInt(type);
                    _data.writeInt(model);
                    _data.writeLong(frequency);
                    _data.writeString(json);
                    binder.transact(Stub.TRANSACTION_postBeatBi, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addHttpHeader(String key, String value) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(value);
                    binder.transact(Stub.TRANSACTION_addHttpHeader, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeConfigItem(String key) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    // Sent with the removeKey code, which the stub maps back to removeConfigItem.
                    binder.transact(Stub.TRANSACTION_removeKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void putExtend(String key, String extendKey, String extendValue) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(extendKey);
                    _data.writeString(extendValue);
                    binder.transact(Stub.TRANSACTION_putExtend, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeField(String key, String extendKey) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(extendKey);
                    binder.transact(Stub.TRANSACTION_removeField, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteKey(String key) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    binder.transact(Stub.TRANSACTION_deleteKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getExtend(String key) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Assigned only after readException succeeds; a remote exception propagates before
                // the return.
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    binder.transact(Stub.TRANSACTION_getExtend, _data, _reply, 0);
                    _reply.readException();
                    // Reads the string the stub wrote after its exception header; it is "" when
                    // the service found no entry.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void clearAll() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(Stub.TRANSACTION_clearAll, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateConfig(boolean logDebug, boolean testMode, String longUrl, String shortUrl) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the booleans as 1 or 0, mirroring the stub's nonzero test.
                    _data.writeInt(((logDebug) ? (1) : (0)));
                    _data.writeInt(((testMode) ? (1) : (0)));
                    _data.writeString(longUrl);
                    _data.writeString(shortUrl);
                    binder.transact(Stub.TRANSACTION_updateConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
