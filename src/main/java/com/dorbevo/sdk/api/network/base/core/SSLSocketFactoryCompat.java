/*
 * Wraps another SSLSocketFactory so that each SSLSocket it creates is limited to a protocol list
 * computed once at class load. The static block asks the platform default factory for its
 * supported protocols and keeps those whose names do not contain SSL. Every createSocket overload
 * forwards to delegate and then applies that list. Cipher suites come from delegate unless the
 * static cipherSuites array is set.
 */
package com.dorbevo.sdk.api.network.base.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SSLSocketFactoryCompat extends SSLSocketFactory {
    /**
     * Stays null when the default factory returns no socket; sockets then keep the delegate's own
     * protocol settings.
     */
    public static String[] enabledProtocols = null;
    public static String[] cipherSuites = null;
    static {
        try {
            // Creates an unconnected socket only to read the supported protocol names, then closes
            // it.
            SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if (socket != null) {
                String[] protocols = socket.getSupportedProtocols();
                List enabled = new LinkedList();
                for (String protocol : protocols) {
                    // The match is case-insensitive through toUpperCase, so [SSLv3, TLSv1,
                    // TLSv1.2] becomes [TLSv1, TLSv1.2].
                    if (!protocol.toUpperCase().contains("SSL")) {
                        enabled.add(protocol);
                    }
                }
                enabledProtocols = (String[]) enabled.toArray(new String[enabled.size()]);
                socket.close();
            }
        } catch (IOException e) {
            // Throwing here fails class initialization, so every later use of the class fails as
            // well.
            throw new RuntimeException(e);
        }
    }

    /**
     * Must be set before any other method is called, because every override reads it.
     */
    public SSLSocketFactory delegate;

    public final void applyProtocols(SSLSocket sock) {
        String[] protocols = enabledProtocols;
        if (protocols != null) {
            sock.setEnabledProtocols(protocols);
        }
    }

    /**
     * cipherSuites is never assigned in this class, so both cipher methods use the delegate's suites unless it is set.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return this.cipherSuites != null ? this.cipherSuites : this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.cipherSuites != null ? this.cipherSuites : this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers over an existing socket s, passing autoClose through unchanged.
        Socket socket = this.delegate.createSocket(s, host, port, autoClose);
        // The delegate may return a plain Socket; only SSLSocket instances get the protocol list.
        if (socket instanceof SSLSocket) {
            SSLSocket sock = (SSLSocket) socket;
            applyProtocols(sock);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            SSLSocket sock = (SSLSocket) socket;
            applyProtocols(sock);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            SSLSocket sock = (SSLSocket) socket;
            applyProtocols(sock);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            SSLSocket sock = (SSLSocket) socket;
            applyProtocols(sock);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host,
                               int port,
                               InetAddress localHost,
                               int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            SSLSocket sock = (SSLSocket) socket;
            applyProtocols(sock);
        }
        return socket;
    }
}
