// Local replacement for the app's servers, TLS mode; not the real service.
//
// The older HTTP client (JSONClientPort) speaks only HTTPS and trusts only the certificate it pins
// from the app's assets (KeyPinStore reads certs/quavivia_com.der for a host that is not a QA host).
// This serves LocalServer's routes and state over HTTPS on localhost with the test server's own key
// (src/test/resources/localserver/localhost.p12, made with keytool for CN/SAN "localhost"), whose
// certificate is that asset. The older client reaches it through PBPApiEnvironment = baseUrl().
// In tests: LocalTlsServer s = LocalTlsServer.start(0); ... s.stop();
package localserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalTlsServer {
    private static final char[] PASSWORD = "localserver".toCharArray();

    /** The plain server whose routes and state this one shares. */
    public final LocalServer plain;
    private final HttpsServer server;

    private LocalTlsServer(LocalServer plain, HttpsServer server) {
        this.plain = plain;
        this.server = server;
    }

    /** Starts a plain server and its HTTPS twin on localhost; port 0 picks a free port. */
    public static LocalTlsServer start(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = LocalTlsServer.class.getResourceAsStream("localhost.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        LocalServer plain = LocalServer.start(0);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", plain::handle);
        server.start();
        return new LocalTlsServer(plain, server);
    }

    /** https://localhost:PORT */
    public String baseUrl() {
        return "https://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        plain.stop();
    }
}
