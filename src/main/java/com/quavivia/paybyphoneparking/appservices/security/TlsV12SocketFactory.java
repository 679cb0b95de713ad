/*
 * Wraps another SSLSocketFactory so that every socket it creates has TLSv1.2 as its only enabled
 * protocol. Each createSocket overload forwards its arguments unchanged to the delegate and passes
 * the result through enableTlsOnSocket. Cipher suite queries go straight to the delegate.
 */
package com.quavivia.paybyphoneparking.appservices.security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsV12SocketFactory extends SSLSocketFactory {

    private static final String[] TLS_V_1_2_ONLY = {"TLSv1.2"};

    private final SSLSocketFactory delegateSSLSocketFactory;

    /**
     * Package-private, so only classes in this security package can construct it; KeyPinStore
     * passes the factory of its TLSv1.2 context.
     */
    TlsV12SocketFactory(SSLSocketFactory base)  {
        this.delegateSSLSocketFactory = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegateSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegateSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return enableTlsOnSocket(delegateSSLSocketFactory.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTlsOnSocket(delegateSSLSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTlsOnSocket(delegateSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTlsOnSocket(delegateSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTlsOnSocket(delegateSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTlsOnSocket(delegateSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * A null socket, or one that is not an SSLSocket, is returned as it is. setEnabledProtocols
     * replaces the whole enabled list, so a socket that would also have allowed older protocols
     * ends up with TLSv1.2 alone.
     */
    private Socket enableTlsOnSocket(Socket socket) {
        if(socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_V_1_2_ONLY);
        }
        return socket;
    }
}
