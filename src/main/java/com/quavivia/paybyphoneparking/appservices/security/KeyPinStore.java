/*
 * Builds and caches one pinned TLS socket factory per host and certificate variant. getInstance
 * looks in a static map chosen by the CertificateType, and on a miss constructs a KeyPinStore and
 * stores it under the host. The constructor loads either several root CA certificates or one
 * server certificate from the app assets into an empty in-memory KeyStore. It builds a trust
 * manager from that store alone and wraps the factory of the resulting TLSv1.2 SSLContext in a
 * TlsV12SocketFactory. Callers then get that factory from getSocketFactory.
 */
package com.quavivia.paybyphoneparking.appservices.security;

import android.content.Context;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.utilities.ApiUrlProvider;
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class KeyPinStore {

    /** The enumeration denoting the type of certificate we need to load
     * for TLS handshake purposes.
     */
    public enum CertificateType {
        CertificateNew,
        CertificateOld
    }
    /**
     * One cache per CertificateType, keyed by the exact host string passed to getInstance; both
     * are created lazily inside the synchronized getInstance, which is the only place they are
     * read or written.
     */
    private static HashMap<String, KeyPinStore> keyPinStoreHashMapNew;
    private static HashMap<String, KeyPinStore> keyPinStoreHashMapOld;

    /**
     * Both fields are assigned only at the end of the constructor, so both stay null when it
     * returns early; getSocketFactory then returns null.
     */
    private SSLContext sslContext;
    private TlsV12SocketFactory tlsV12SocketFactory;

    /**
     * Returns null for a null host without touching the caches. certType must be non-null, because
     * a switch on a null enum throws NullPointerException. If the constructor throws, nothing is
     * stored and a later call tries again. An instance whose pinned certificate could not be read
     * is stored and returned from then on. Example: two calls with the same host and
     * CertificateOld return the same instance, while a call with CertificateNew builds a separate
     * one.
     */
    public static synchronized KeyPinStore getInstance(String host, CertificateType certType) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        if (host == null) {
            return null;
        }
        if (keyPinStoreHashMapNew == null) {
            keyPinStoreHashMapNew = new HashMap<>();
        }
        if (keyPinStoreHashMapOld == null) {
            keyPinStoreHashMapOld = new HashMap<>();
        }

        KeyPinStore result = null;
        switch (certType) {
            case CertificateNew: {
                if (keyPinStoreHashMapNew.containsKey(host)) {
                    return keyPinStoreHashMapNew.get(host);
                }
                result = new KeyPinStore(host, certType);
                keyPinStoreHashMapNew.put(host, result);
                break;
            }
            case CertificateOld: {
                if (keyPinStoreHashMapOld.containsKey(host)) {
                    return keyPinStoreHashMapOld.get(host);
                }
                result = new KeyPinStore(host, certType);
                keyPinStoreHashMapOld.put(host, result);
                break;
            }
        }
        return result;
    }

    /**
     * The comparison is exact and case-sensitive, so a host must match one of the listed values
     * character for character to get root-CA trust instead of a single pinned certificate.
     */
    private boolean shouldPinToRootCertificate(String host) {
        // The below eight apis, do not pin to the server cert but rather, to one of the amazon root CAs.
        boolean result = (
                host.equals("https://alpha-staging.example")
                        || host.equals("https://alpha.example")
                        || host.equals("https://bravo-staging.example")
                        || host.equals("https://bravo.example")
                        || host.equals("https://charlie-staging.example")
                        || host.equals("https://charlie.example")
                        || host.equals("https://delta-staging.example")
                        || host.equals("https://delta.example"));
        return result;
    }

    /** A string list of filepaths to the locations of the Amazon Root CAs in the app assets.
     * @return A list of string file paths to the CA locations.
     */
    private List<String> getCustomRootCertificateList() {
        // Asset paths under certs/. Each path's list index becomes its KeyStore alias suffix in
        // the constructor, so reordering the list changes the aliases but not which certificates
        // are trusted.
        List<String> certList = new ArrayList<>();
        certList.add("certs/AmazonRootCA1.der");
        certList.add("certs/AmazonRootCA2.der");
        certList.add("certs/AmazonRootCA3.der");
        certList.add("certs/AmazonRootCA4.der");

        return certList;
    }

    private KeyPinStore(String host, CertificateType certType) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        KeyStore keyStore;

        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // A KeyStore must be loaded before entries can be set, and loading with a null stream
        // creates an empty one, so only certificates added below are trusted.
        keyStore.load(null, null);

        if (shouldPinToRootCertificate(host)) {
            // Get all of the CA root certificates first to add to our valid list.
            List<String> certList = getCustomRootCertificateList();
            // A certificate that fails to open or parse is logged by its index and skipped while
            // the others are still added, so the store holds whichever of the four loaded.
            for (int i = 0; i < certList.size(); i++) {
                try (InputStream caRootInput = getCARootInput(certList.get(i))) {
                    Certificate ca = cf.generateCertificate(caRootInput);
                    // Aliases run from ca0 to ca3, so index 2 gives "ca2"; distinct aliases keep
                    // each entry from overwriting the one before it.
                    keyStore.setCertificateEntry("ca" + Integer.toString(i), ca);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    QuaviViaLogger.debugLog("ca root failed on index:" + i);
                }
            }
        }
        else {
            // Only IOException is caught here. A CertificateException from parsing propagates out
            // of the constructor, so getInstance caches nothing for this host.
            try (InputStream caInput = getCAInput(host, certType)) {
                Certificate ca = cf.generateCertificate(caInput);
                // Keep a debug trace of the cert we were able to get.
                QuaviViaLogger.debugLog("ca=" + ((X509Certificate) ca).getSubjectDN());

                // Add the CA to our KeyStore.
                keyStore.setCertificateEntry("ca", ca);
            }
            catch (IOException ex) {
                // The pinned certificate could not be read; the socket factory stays unset.
                return;
            }
        }

        // Create a TrustManager that trusts the CAs in our KeyStore.
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        // The trust manager takes its trust anchors only from keyStore, so a server chain that
        // does not lead to one of the loaded certificates fails the handshake.
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager.
        sslContext = SSLContext.getInstance("TLSv1.2");
        // No key managers are supplied, so no client certificate is offered, and the null
        // SecureRandom selects the default source.
        sslContext.init(null, tmf.getTrustManagers(), null);

        // The delegate returned by this may NOT support only 1.2. You have to force it (disable 1.0).
        tlsV12SocketFactory = new TlsV12SocketFactory(sslContext.getSocketFactory());
    }

    private InputStream getCARootInput(String path) throws IOException {
        // This should be called if we're dealing with a CA root certificate.
        Context appContext = AndroidClientContext.INSTANCE.getClientContext();

        return new BufferedInputStream(appContext.getAssets().open(path));
    }

    /**
     * Chooses an asset by certificate type and by whether ApiUrlProvider reports the host as QA.
     * That gives four possible files for CertificateNew and two for CertificateOld. The feature
     * flag only changes the CertificateNew file: for example, a non-QA host reads the consumer_
     * file when the flag is on and quavivia_com.der when it is off.
     */
    private InputStream getCAInput(String host, CertificateType certType) throws IOException {
        InputStream caIn = null;
        String country = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
        // Evaluated before the switch, so the location and flag lookups also run for
        // CertificateOld, even though that branch ignores the result.
        boolean iskillSwitchNeeded = AndroidClientContext.INSTANCE.getApplicationFeatureFlags().shouldEnableFeatureFor(ApplicationFeatureFlags.FlagType.APIGEE, "", country);
        switch (certType) {
            case CertificateOld: {
                if (ApiUrlProvider.getInstance().isQA(host)) {
                    caIn = new BufferedInputStream(AndroidClientContext.INSTANCE.getClientContext().getAssets().open("certs/qa_quavivia_com.der.old"));
                } else {
                    caIn = new BufferedInputStream(AndroidClientContext.INSTANCE.getClientContext().getAssets().open("certs/quavivia_com.der.old"));
                }
                break;
            }
            case CertificateNew: {
                if (ApiUrlProvider.getInstance().isQA(host)) {
                    String filePath = iskillSwitchNeeded ? "certs/consumer_qa_paybyphoneapis_dev.der" : "certs/qa_quavivia_com.der";
                    caIn = new BufferedInputStream(AndroidClientContext.INSTANCE.getClientContext().getAssets().open(filePath));
                } else {
                    String filePath = iskillSwitchNeeded ? "certs/consumer_paybyphoneapis_com.der" : "certs/quavivia_com.der";
                    caIn = new BufferedInputStream(AndroidClientContext.INSTANCE.getClientContext().getAssets().open(filePath));
                }
                break;
            }
        }

        return caIn;
    }

    /**
     * Returns the TLSv1.2-only wrapper rather than the context's own factory, or null when the
     * constructor stopped early.
     */
    public SSLSocketFactory getSocketFactory() {
        return tlsV12SocketFactory;
    }
}
