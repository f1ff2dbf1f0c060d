/*
 * Defines the binder interface of the download service, together with the marshalling both sides
 * of a call need. A client gets an IDownloadService from DownloadServiceStub.asInterface: in the
 * service's own process this is the stub itself, elsewhere a DownloadServiceProxy that writes the
 * interface token and the arguments into a Parcel, sends them with a numeric transaction code,
 * then reads back an exception marker and any result. On the service side onTransact reads the
 * same fields in the same order, calls the abstract method and writes the reply. Proxy and stub
 * must agree on codes and field order.
 */
package com.module.commonutils.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IDownloadService extends IInterface {

    /**
     * The stub and proxy write this same text as a string literal rather than through this
     * constant, so changing it means changing every literal too.
     */
    String DESCRIPTOR = "com.module.commonutils.downloader.IDownloadService";

    void addTask(DownloadInfo info, IDownloadServiceCallback callback) throws RemoteException;

    void setTaskState(String url, int state) throws RemoteException;

    void removeTask(String url, IDownloadServiceCallback callback) throws RemoteException;

    DownloadInfo getTaskInfo(String url) throws RemoteException;

    boolean hasTask(String url) throws RemoteException;

    /**
     * Frames a nullable parcelable with a leading int: 1 followed by the object's own fields, or a
     * single 0 for null. Reader and writer must be used as a pair. For example, writing null puts
     * one int 0, which readNullableParcelable turns back into null without calling the creator.
     */
    class ParcelHelper {
        /**
         * Takes a raw Creator and returns Object, so each caller casts the result, for example to
         * DownloadInfo.
         */
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readNullableParcelable(parcel, creator);
        }

        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            writeNullableParcelable(parcel, parcelable, flags);
        }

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
     * Does nothing: the void methods return at once, getTaskInfo returns null, hasTask returns
     * false and asBinder returns null.
     */
    class DownloadServiceDefaultImpl implements IDownloadService {
        @Override
        public void addTask(DownloadInfo info, IDownloadServiceCallback callback) throws RemoteException {

        }

        @Override
        public void setTaskState(String url, int state) throws RemoteException {

        }

        @Override
        public void removeTask(String url, IDownloadServiceCallback callback) throws RemoteException {

        }

        @Override
        public DownloadInfo getTaskInfo(String url) throws RemoteException {
            return null;
        }

        @Override
        public boolean hasTask(String url) throws RemoteException {
            return false;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * A service implementation extends this and supplies the five methods. Incoming binder calls
     * reach onTransact, which unpacks the arguments and dispatches to them.
     */
    abstract class DownloadServiceStub extends Binder implements IDownloadService {
        /**
         * These codes must equal the numbers the proxy passes to transact. The proxy uses the
         * literals 1 to 5 rather than these names, and onTransact switches on the same literals.
         */
        public static final int TRANSACTION_addTask = 1;

        public static final int TRANSACTION_removeTask = 2;

        public static final int TRANSACTION_getTaskInfo = 3;

        public static final int TRANSACTION_hasTask = 4;

        public static final int TRANSACTION_setTaskState = 5;

        public DownloadServiceStub() {
            // Registering this object under the descriptor lets queryLocalInterface on the same
            // binder return it, which is how asInterface skips the proxy within one process.
            this.attachInterface(this, "com.module.commonutils.downloader.IDownloadService");
        }

        /**
         * A null binder gives null. A binder that holds a local IDownloadService is cast and
         * returned directly. Any other binder is wrapped in a new DownloadServiceProxy.
         */
        public static IDownloadService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface localInterface = binder.queryLocalInterface("com.module.commonutils.downloader.IDownloadService");
            if (localInterface != null && localInterface instanceof IDownloadService) {
                return (IDownloadService) localInterface;
            }
            return new DownloadServiceProxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Codes 1 through 16777215 must start with the interface token the proxy wrote.
            // enforceInterface checks it and also reads past it, so the argument reads below start
            // at the right place.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.module.commonutils.downloader.IDownloadService");
            }
            // This code is answered with the descriptor string. Because it lies above 16777215, no
            // token is checked first.
            if (code == 1598968902) {
                reply.writeString("com.module.commonutils.downloader.IDownloadService");
                return true;
            }
            switch (code) {
                case 1: {
                    // Arguments are read in the order the proxy wrote them: the presence-framed
                    // DownloadInfo, then the callback binder. asInterface turns that binder into
                    // either the local callback object or a proxy back to the caller.
                    this.addTask((DownloadInfo) ParcelHelper.readParcelable(data, DownloadInfo.CREATOR), IDownloadServiceCallback.DownloadServiceCallbackStub.asInterface(data.readStrongBinder()));
                    // The no-exception marker comes before any result, because the proxy calls
                    // readException before it reads results.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    this.removeTask(data.readString(), IDownloadServiceCallback.DownloadServiceCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    final DownloadInfo taskInfo = this.getTaskInfo(data.readString());
                    reply.writeNoException();
                    // A null task is written as a single 0, which the proxy's readParcelable turns
                    // back into null.
                    ParcelHelper.writeParcelable(reply, taskInfo, 1);
                    return true;
                }
                case 4: {
                    final boolean hasTask = this.hasTask(data.readString());
                    reply.writeNoException();
                    // The boolean travels as an int; the proxy treats any nonzero value as true.
                    reply.writeInt(hasTask ? 1 : 0);
                    return true;
                }
                case 5: {
                    this.setTaskState(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Holds the remote binder. Each method obtains a data parcel and a reply parcel, and
         * recycles both in finally, so they are returned even when transact or readException
         * throws.
         */
        public static class DownloadServiceProxy implements IDownloadService {
            public IBinder remote;

            public DownloadServiceProxy(final IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void addTask(final DownloadInfo downloadInfo, final IDownloadServiceCallback downloadServiceCallback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.module.commonutils.downloader.IDownloadService");
                    ParcelHelper.writeParcelable(data, downloadInfo, 0);
                    // Sends the callback's binder, so the service can call back into this process
                    // through it.
                    data.writeStrongInterface(downloadServiceCallback);
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows here any exception the service side reported in the reply marker;
                    // otherwise it returns and the call is complete.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeTask(final String url, final IDownloadServiceCallback downloadServiceCallback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.module.commonutils.downloader.IDownloadService");
                    data.writeString(url);
                    data.writeStrongInterface(downloadServiceCallback);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getTaskInfo(final String url) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.module.commonutils.downloader.IDownloadService");
                    data.writeString(url);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The result is read only after readException has consumed the marker,
                    // matching the order in which the stub writes the reply.
                    return (DownloadInfo) ParcelHelper.readParcelable(reply, DownloadInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasTask(final String url) throws RemoteException {
                boolean result = false;
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.module.commonutils.downloader.IDownloadService");
                    data.writeString(url);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.module.commonutils.downloader.IDownloadService";
            }

            @Override
            public void setTaskState(final String url, final int state) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.module.commonutils.downloader.IDownloadService");
                    data.writeString(url);
                    // The URL is written before the state, the same order in which the stub reads
                    // them for code 5.
                    data.writeInt(state);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
