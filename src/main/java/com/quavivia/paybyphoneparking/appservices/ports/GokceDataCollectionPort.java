/*
 * Sends one JSON event by POST to a metrics host plus an endpoint path, as fire-and-forget.
 * Nothing is returned, the response body is never read, and failures are only logged.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.quavivia.paybyphoneparking.appservices.utilities.ApiUrlProvider;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;

import javax.net.ssl.HttpsURLConnection;

public class GokceDataCollectionPort implements IDataCollectionPort {
    @Override
    public void sendDataEvent(String endpoint, String jsonBody) {
        HttpsURLConnection urlConnection = null;
        // Stays -1 when an exception occurs before a status arrives, so the log shows -1 for a
        // failed send.
        int responseCode = -1;

        // A local "metrics" host override wins; otherwise the fixed default host is used.
        String baseURL = ApiUrlProvider.localServerHost("metrics") != null ? ApiUrlProvider.localServerHost("metrics") : "https://position-metrics.parking.example";

        // The endpoint is appended with no separator, so it needs its own leading slash.
        String finalURL =  baseURL + endpoint;

        try {
            URL url =  new URL(finalURL);
            urlConnection = (HttpsURLConnection)FirebasePerfUrlConnection.instrument( url.openConnection());

            if (urlConnection == null) return;

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json;charset=UTF-8");

            QuaviViaLogger.debugLog(urlConnection.getRequestProperties().toString());
            QuaviViaLogger.debugLog(jsonBody);

            urlConnection.setDoOutput(true);
            // Chunked mode 0 uses the default chunk size, so the body is streamed without a
            // Content-Length.
            urlConnection.setChunkedStreamingMode(0);
            QuaviViaLogger.debugLog(urlConnection.getRequestProperties().toString());
            OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
            writeToOutputStream(out, jsonBody);

            out.flush();
            out.close();

            // Reading the status code completes the exchange; the response body is ignored.
            responseCode = urlConnection.getResponseCode();
        } catch(IOException e) {
            QuaviViaLogger.debugLog("Error sending data to Gokce: " + e.getLocalizedMessage());
        } finally {
            // Logged in finally, so a code appears on both success and failure.
            QuaviViaLogger.debugLog("Data Collection Response Code: " + responseCode);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    private void writeToOutputStream(OutputStream out, String body) throws IOException {
        out.write(body.getBytes(Charset.forName("UTF-8")));
    }
}
