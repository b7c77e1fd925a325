/*
 * Base for server-side Binder objects. The constructor registers this object under its descriptor.
 * onTransact hands codes above 0xFFFFFF to Binder's own handling first; for all other codes it
 * checks the interface token and then calls the subclass's dispatchTransact.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub extends Binder implements IInterface {

  protected ServiceStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  protected abstract boolean dispatchTransact(int transactionId, Parcel sourceParcel, Parcel sinkParcel,
      int flag);

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int transactionId, Parcel sourceParcel, Parcel sinkParcel,
      int flag) throws RemoteException {
    // codes above LAST_CALL_TRANSACTION are offered to Binder first
    if (transactionId > 0xFFFFFF) {
      if (super.onTransact(transactionId, sourceParcel, sinkParcel, flag)) {
        return true;
      }
    } else {
      // Throws if the caller's parcel was not stamped with this descriptor, before any arguments
      // are read.
      sourceParcel.enforceInterface(this.getInterfaceDescriptor());
    }
    // Also reached for high codes that Binder itself did not handle.
    return dispatchTransact(transactionId, sourceParcel, sinkParcel, flag);
  }
}
