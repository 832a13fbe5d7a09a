/*
 * Binder interface that delivers a result code with an optional Bundle across processes. Stub is
 * the receiving side, and its onTransact unpacks the first call code into onReceiveResult.
 * asInterface turns a raw IBinder into an IResultReceiver, returning the local object when one is
 * registered and wrapping the binder in StubProxy otherwise.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    /**
     * Replacing each '$' with '.' gives the dotted name that both sides must share for the token
     * check in onTransact.
     */
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements IResultReceiver {

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IResultReceiver)
                return (IResultReceiver) iface;
            return new StubProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Only user call codes 1 through 0xFFFFFF carry the token; system codes such as
            // INTERFACE_TRANSACTION lie outside this range and go unchecked.
            if (code >= 1 && code <= 0xFFFFFF)
                data.enforceInterface(descriptor);
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else if (code == IBinder.FIRST_CALL_TRANSACTION) {
                // Java evaluates arguments left to right, so the result code is read before the
                // Bundle's presence flag, in the order the sender wrote them.
                onReceiveResult(data.readInt(), ParcelHelper.readParcelableOrNull(data, Bundle.CREATOR));
                return true;
            } else
                return super.onTransact(code, data, reply, flags);
        }

        private static class StubProxy implements IResultReceiver {

            private IBinder remote;

            StubProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceiveResult(int arg0, Bundle arg1) throws RemoteException {

            }
        }
    }

    class ParcelHelper {
        private static <T> T readParcelableOrNull(Parcel parcel, Parcelable.Creator<T> creator) {
            // A zero flag means the sender wrote null and no Bundle data follows.
            if (parcel.readInt() != 0)
                return creator.createFromParcel(parcel);
            return null;
        }
    }
}
