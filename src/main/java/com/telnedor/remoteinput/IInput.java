/*
 * Remote interface with one call that moves a cursor by a relative offset.
 */
package com.telnedor.remoteinput;

import android.os.IInterface;
import android.os.RemoteException;

public interface IInput extends IInterface {
    void moveCursor(int dx, int dy) throws RemoteException;
}
