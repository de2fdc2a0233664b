/*
 * Binder IPC interface with two boolean queries: the stub answers transactions on the service side
 * and the proxy sends them from a client. Each call writes the interface token and transacts code
 * 1 or 2. The reply carries a no-exception marker followed by an int, where any nonzero value
 * reads as true.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bridalix.drisk.service.IsolatedService;
import com.bridalix.drisk.service.IsolatedService$a;

public interface IsolatedServiceApi extends IInterface {
    boolean isIsolated();

    boolean isSandboxed();

    public static abstract class IsolatedServiceStub extends Binder implements IsolatedServiceApi {
        public static final int DEFAULT_CODE = 0;

        public IsolatedServiceStub() {
            // Registering the descriptor lets queryLocalInterface return this object in-process,
            // and it must match the token that clients write.
            attachInterface(this, "com.bridalix.drisk.service.IIsolatedService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    // enforceInterface rejects parcels whose token differs from the descriptor
                    // before any reply is written.
                    data.enforceInterface("com.bridalix.drisk.service.IIsolatedService");
                    // Code 1 answers from the static field IsolatedService.b, not from an
                    // isIsolated() method on this stub.
                    int result = IsolatedService.b ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.bridalix.drisk.service.IIsolatedService");
                    // Code 2 casts this stub to IsolatedService$a, so only stubs of that type can
                    // serve it.
                    int result = ((IsolatedService$a) this).isSandboxed() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // INTERFACE_TRANSACTION replies with the descriptor alone, without enforcing a
                // token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.bridalix.drisk.service.IIsolatedService");
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static class IsolatedServiceProxy implements IsolatedServiceApi {

            public android.os.IBinder remote;

            public IsolatedServiceProxy(android.os.IBinder binder) {
                this.remote = binder;
            }

            @Override
            public boolean isIsolated() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    boolean _result;
                    try {
                        _data.writeInterfaceToken("com.bridalix.drisk.service.IIsolatedService");
                        // Flag 0 makes the call synchronous: transact blocks until the remote
                        // reply arrives.
                        remote.transact(1, _data, _reply, 0);
                        // readException rethrows any exception the remote side wrote ahead of the
                        // result int.
                        _reply.readException();
                        _result = _reply.readInt() != DEFAULT_CODE;
                    } finally {
                        // Both parcels are recycled in finally, so they return to the pool even
                        // when the call throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (RemoteException e) {
                    // RemoteException leaves through rethrowUnchecked, so callers receive the
                    // checked exception even though isIsolated declares none.
                    throw rethrowUnchecked(e);
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSandboxed() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    boolean _result;
                    try {
                        _data.writeInterfaceToken("com.bridalix.drisk.service.IIsolatedService");
                        remote.transact(2, _data, _reply, 0);
                        _reply.readException();
                        _result = _reply.readInt() != DEFAULT_CODE;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (RemoteException e) {
                    throw rethrowUnchecked(e);
                }
            }

            // rethrows the checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }

        }
    }
}
