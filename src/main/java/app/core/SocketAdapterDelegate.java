/*
 * Chooses a concrete SocketAdapter lazily, from the first SSL socket its factory accepts, and
 * routes per-socket calls to it. a() only asks the factory whether it accepts a socket. d() and
 * configureTlsExtensions obtain the delegate through selectDelegate, and they return null or do
 * nothing when there is none. e and f use the interface's default methods, and isSupported reports
 * true unconditionally.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

public final class SocketAdapterDelegate implements SocketAdapter {
    @NotNull
    public final SocketAdapterFactory socketAdapterFactory;
    /**
     * Null until selectDelegate sees a socket the factory accepts. After that it stays fixed for
     * the object's lifetime.
     */
    @Nullable
    public SocketAdapter delegate;

    public SocketAdapterDelegate(@NotNull SocketAdapterFactory socketAdapterFactory) {
        Intrinsics.checkNotNullParameter(socketAdapterFactory, "socketAdapterFactory");
        this.socketAdapterFactory = socketAdapterFactory;
    }

    @Override
    public boolean a(@NotNull SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        return this.socketAdapterFactory.isSupportedSocket(sslSocket);
    }

    @Override
    @Nullable
    public String d(@NotNull SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        SocketAdapter adapter = this.selectDelegate(sslSocket);
        return adapter != null ? adapter.d(sslSocket) : null;
    }

    @Override
    @Nullable
    public X509TrustManager e(@NotNull SSLSocketFactory factory) {
        return SocketAdapter.super.e(factory);
    }

    @Override
    public boolean f(@NotNull SSLSocketFactory factory) {
        return SocketAdapter.super.f(factory);
    }

    /**
     * When no delegate can be chosen, the socket is left unconfigured and no error is raised.
     */
    @Override
    public void configureTlsExtensions(@NotNull SSLSocket sslSocket,
                  @Nullable String hostname,
                  @NotNull List<? extends Protocol> protocols) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        SocketAdapter adapter = this.selectDelegate(sslSocket);
        if (adapter != null) {
            adapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }

    }

    // The delegate is created once, from the first socket the factory supports.
    public final synchronized SocketAdapter selectDelegate(SSLSocket sslSocket) {
        // The null check comes first, so once a delegate exists the factory is not consulted
        // again. Later sockets then get the same delegate, whether or not the factory would accept
        // them.
        if (this.delegate == null && this.socketAdapterFactory.isSupportedSocket(sslSocket)) {
            SocketAdapter adapter = this.socketAdapterFactory.createAdapter(sslSocket);
            this.delegate = adapter;
        }

        return this.delegate;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Supplies the acceptance test used by a() and selectDelegate, and the adapter built for an
     * accepted socket.
     */
    public interface SocketAdapterFactory {
        boolean isSupportedSocket(@NotNull SSLSocket sslSocket);

        @NotNull
        SocketAdapter createAdapter(@NotNull SSLSocket sslSocket);
    }
}
