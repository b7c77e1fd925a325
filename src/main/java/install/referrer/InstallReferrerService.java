/*
 * Binder interface with one remote call that sends a bundle and receives a bundle back.
 * Stub.asInterface turns an IBinder into this interface: an object in the same process that
 * implements it is used directly, and any other binder is wrapped in a Proxy. Proxy writes the
 * argument bundle into a parcel, runs the transaction, and reads the reply bundle back.
 */
package install.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.BaseProxy;
import ipc.BaseStub;
import ipc.ParcelHelper;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    public abstract class Stub extends BaseStub implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder binder) {
            // A null binder gives null, not a proxy.
            if (binder == null) {
                return null;
            }
            // Finds a local implementation only when the binder lives in this process and was
            // registered under this descriptor.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            return queryLocalInterface instanceof InstallReferrerService ? (InstallReferrerService) queryLocalInterface : new Proxy(binder);
        }

        public static class Proxy extends BaseProxy implements InstallReferrerService {
            Proxy(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = obtainData();
                ParcelHelper.writeTyped(data, bundle);
                Parcel reply = transact(data);
                Bundle result = (Bundle) ParcelHelper.readTyped(reply, Bundle.CREATOR);
                // The reply is recycled only after the bundle has been read out of it.
                reply.recycle();
                return result;
            }
        }
    }
}
