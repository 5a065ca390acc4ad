/*
 * Binder interface for a custom tabs service, together with the client-side Proxy that turns each
 * call into a Parcel transaction. asInterface returns the service object itself when the binder
 * lives in this process and wraps it in a Proxy otherwise. Each Proxy method writes the interface
 * descriptor token and one argument. It then transacts with a fixed code (2 for the long overload,
 * 3 for the callback overload) and rethrows any exception the remote side reported. Finally it
 * reads back an int, where nonzero means true.
 */
package g.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

public interface ICustomTabsService extends IInterface {
    boolean a(long value) throws RemoteException;

    boolean a(ICustomTabsCallback callback) throws RemoteException;

    public abstract static class Stub extends Binder implements ICustomTabsService {
        public static ICustomTabsService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                // queryLocalInterface is non-null only for a same-process object registered under
                // this descriptor, and calls on it need no marshalling.
                return (ICustomTabsService)(iin != null && iin instanceof ICustomTabsService ? (ICustomTabsService)iin : new Proxy(obj));
            }
        }

        public static class Proxy implements ICustomTabsService {
            public IBinder b;

            public Proxy(IBinder remote) {
                this.b = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.b;
            }

            @Override
            public boolean a(long flag) throws RemoteException {
                boolean flag1 = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // The receiving side checks this token against its own descriptor before
                    // reading the arguments.
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flag);
                    // Flags of 0 make this a blocking two-way call, so _reply is filled when
                    // transact returns.
                    this.b.transact(2, _data, _reply, 0);
                    // A remote exception is rethrown here before any result is read.
                    _reply.readException();
                    // The boolean travels as an int, so a reply of 1 or any other nonzero value
                    // reads as true.
                    if (0 != _reply.readInt()) {
                        flag1 = true;
                    }

                    boolean result = flag1;
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean a(ICustomTabsCallback callback) throws RemoteException {
                boolean flag = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.b.transact(3, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        flag = true;
                    }

                    boolean result = flag;
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
