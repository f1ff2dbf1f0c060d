/*
 * Defines the callback interface through which the download service reports back to a client, and
 * the binder plumbing behind it. DownloadServiceCallbackStub.asInterface hands out the local
 * object or a DownloadServiceCallbackProxy. The proxy packs each call into a Parcel with a
 * transaction code, and the stub's onTransact reads it back and invokes the matching method.
 * Unlike the service calls, the proxy passes no reply parcel and the stub writes no reply, so the
 * sender gets back neither a result nor a remote exception. A DownloadInfo travels framed by
 * CallbackParcelHelper, which uses the same 1 or 0 presence int as ParcelHelper.
 */
package com.module.commonutils.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IDownloadServiceCallback extends IInterface {

    String DESCRIPTOR = "com.module.commonutils.downloader.IDownloadServiceCallback";

    void onProgress(DownloadInfo info) throws RemoteException;

    void onDownloadFinished(DownloadInfo info) throws RemoteException;

    void onDownloadInterrupted() throws RemoteException;

    class CallbackParcelHelper {
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readNullableParcelable(parcel, creator);
        }
        
        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            writeNullableParcelable(parcel, parcelable, flags);
        }

        /**
         * A leading 0 gives null without touching the creator. Any other value means the object's
         * fields follow and are read by the creator.
         */
        public static <T> T readNullableParcelable(final Parcel parcel, final Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        public static <T extends Parcelable> void writeNullableParcelable(final Parcel parcel, final T value, final int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            }
            else {
                parcel.writeInt(0);
            }
        }
    }

    /**
     * Does nothing: the three callbacks return at once and asBinder returns null.
     */
    class DownloadServiceCallbackDefaultImpl implements IDownloadServiceCallback {
        @Override
        public void onProgress(DownloadInfo info) throws RemoteException {

        }

        @Override
        public void onDownloadFinished(DownloadInfo info) throws RemoteException {

        }

        @Override
        public void onDownloadInterrupted() throws RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    abstract class DownloadServiceCallbackStub extends Binder implements IDownloadServiceCallback {
        /**
         * These must equal the literals the proxy passes to transact. The switch in onTransact
         * lists its cases in reverse with default first, which does not change dispatch, because a
         * Java switch matches by value.
         */
        public static final int TRANSACTION_onProgress = 1;

        public static final int TRANSACTION_onDownloadFinished = 2;

        public static final int TRANSACTION_onDownloadInterrupted = 3;

        public DownloadServiceCallbackStub() {
            // Lets queryLocalInterface on this binder return this object, so asInterface gives
            // back the object itself within one process.
            this.attachInterface(this, "com.module.commonutils.downloader.IDownloadServiceCallback");
        }

        /**
         * A null binder gives null. A binder with a local IDownloadServiceCallback is returned
         * as-is. Any other binder is wrapped in a new proxy.
         */
        public static IDownloadServiceCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface localInterface = binder.queryLocalInterface("com.module.commonutils.downloader.IDownloadServiceCallback");
            if (localInterface != null && localInterface instanceof IDownloadServiceCallback) {
                return (IDownloadServiceCallback) localInterface;
            }
            return new IDownloadServiceCallback.DownloadServiceCallbackStub.DownloadServiceCallbackProxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Codes 1 through 16777215 must begin with this interface's token. Reading the token
            // also positions data at the arguments.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.module.commonutils.downloader.IDownloadServiceCallback");
            }
            // This code is answered with the descriptor string and no token check, since it lies
            // above the checked range.
            if (code == 1598968902) {
                reply.writeString("com.module.commonutils.downloader.IDownloadServiceCallback");
                return true;
            }
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                case 3: {
                    // None of the three cases writes to reply, matching the proxy, which sends no
                    // reply parcel.
                    this.onDownloadInterrupted();
                    return true;
                }
                case 2: {
                    // The DownloadInfo is unframed with CallbackParcelHelper, so a null sent by
                    // the proxy arrives here as null.
                    this.onDownloadFinished((DownloadInfo) CallbackParcelHelper.readParcelable(data, DownloadInfo.CREATOR));
                    return true;
                }
                case 1: {
                    this.onProgress((DownloadInfo) CallbackParcelHelper.readParcelable(data, DownloadInfo.CREATOR));
                    return true;
                }
            }
        }

        /**
         * Holds the client's binder. Each method obtains only a data parcel and recycles it in
         * finally, even if transact throws.
         */
        public static class DownloadServiceCallbackProxy implements IDownloadServiceCallback {
            public IBinder remote;

            public DownloadServiceCallbackProxy(final IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.module.commonutils.downloader.IDownloadServiceCallback");
                    CallbackParcelHelper.writeParcelable(data, downloadInfo, 0);
                    // Sent with flag 1 and a null reply parcel, so nothing is read back after
                    // transact.
                    this.remote.transact(1, data, null, 1);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void onDownloadFinished(DownloadInfo downloadInfo) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.module.commonutils.downloader.IDownloadServiceCallback");
                    CallbackParcelHelper.writeParcelable(data, downloadInfo, 0);
                    this.remote.transact(2, data, null, 1);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void onDownloadInterrupted() throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.module.commonutils.downloader.IDownloadServiceCallback");
                    // This call carries no arguments, only the interface token that the stub
                    // checks.
                    this.remote.transact(3, data, null, 1);
                }
                finally {
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.module.commonutils.downloader.IDownloadServiceCallback";
            }
        }
    }
}
