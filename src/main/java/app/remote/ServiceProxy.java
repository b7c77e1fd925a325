/*
 * Base for client-side Binder proxies. A subclass gets a request parcel already stamped with the
 * interface token, writes its arguments, and then calls either transactForResult or
 * transactOneway. Both calls recycle the request parcel, so it must not be touched afterwards.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected ServiceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  public final IBinder asBinder() {
    return binder;
  }

  protected final Parcel obtainRequestParcel() {
    Parcel obtain = Parcel.obtain();
    // The token is checked on the receiving side by enforceInterface before any arguments are
    // read.
    obtain.writeInterfaceToken(descriptor);
    return obtain;
  }

  protected final void transactForResult(int i,Parcel parcel) throws RemoteException{
    Parcel obtain = Parcel.obtain();
    try {
      binder.transact(i, parcel, obtain, 0);
      // Rethrows any exception the remote side wrote into the reply; the reply is recycled here,
      // so only this status is read from it.
      obtain.readException();
    } finally {
      parcel.recycle();
      obtain.recycle();
    }
  }

  protected final void transactOneway(int i, Parcel parcel) {
    try {
      // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and the call does not wait for the
      // remote side.
      binder.transact(i, parcel, null, 1);
    } catch (RemoteException e) {
      // Lets the checked RemoteException escape a method that declares none.
      throw sneakyThrow(e);
    } finally {
      parcel.recycle();
    }
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
