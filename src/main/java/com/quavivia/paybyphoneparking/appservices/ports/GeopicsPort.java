/*
 * Posts a JSON image-search request and downloads single images as Bitmaps. get picks a base URL,
 * sends the body as UTF-8 JSON in chunked mode, reads the whole reply as one string and parses it
 * into a JSONObject. A network error or unparseable reply yields null. getImage fetches a URL with
 * its spaces encoded and decodes either Content-Length bytes or the whole stream. Each call opens
 * and disconnects its own connection, and the only shared state is TAG.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.utilities.ApiUrlProvider;
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class GeopicsPort implements IImagePort {
    private static final String TAG = "GeopicsPort";

    @Override
    public JSONObject get(JSONObject requestBody) {
        HttpsURLConnection urlConnection = null;
        // Stays null when the request fails, so deserializeFrom returns null and callers see null
        // for any IOException.
        String response = null;

        String baseURL;
        // These values are read from the shared client context on every call, so a change to debug
        // mode or location applies to the next request.
        boolean isDebugMode = AndroidClientContext.INSTANCE.getUserDefaultsRepository().getIsDebugMode();
        String countryCode = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
        boolean shouldUseApigee = AndroidClientContext.INSTANCE.getApplicationFeatureFlags().shouldEnableFeatureFor(
                ApplicationFeatureFlags.FlagType.APIGEE,
                "",
                countryCode);
        // A local host override for "geopics" takes priority over both the APIGEE flag and debug
        // mode, giving "<host>/api/images/search".
        if (ApiUrlProvider.localServerHost("geopics") != null) {
            baseURL = ApiUrlProvider.localServerHost("geopics") + "/api/images/search";
        } else if (shouldUseApigee) {
            if (isDebugMode) {
                baseURL = "https://gateway-qa.parking.example/api/images/search";
            } else {
                baseURL = "https://gateway.parking.example/api/images/search";
            }
        } else {
            if (isDebugMode) {
                baseURL = "https://images-qa.parking.example/api/images/search";
            } else {
                baseURL = "https://images.parking.example/api/images/search";
            }
        }

        try {
            QuaviViaLogger.debugLog(TAG, "get - finalURL: " + baseURL);
            URL url = new URL(baseURL);
            // Firebase Performance wraps the connection so the request is recorded as a network
            // trace.
            urlConnection = (HttpsURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
            if (urlConnection == null) { return null; }

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json;charset=UTF-8");
            QuaviViaLogger.debugLog(urlConnection.getRequestProperties().toString());
            // setDoOutput must be set before getOutputStream is called, or sending the body fails.
            // Chunked mode 0 uses the default chunk size, so no Content-Length is sent.
            urlConnection.setDoOutput(true);
            urlConnection.setChunkedStreamingMode(0);
            QuaviViaLogger.debugLog(urlConnection.getRequestProperties().toString());

            String requestBodyString = requestBody.toString();
            OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
            writeToOutputStream(out, requestBodyString);
            // Flushing before closing pushes the buffered bytes onto the connection before the
            // response is read.
            out.flush();
            out.close();

            // For an HTTP error status, HttpURLConnection's getInputStream throws an IOException,
            // so error replies end in the catch and response stays null.
            InputStream in =  new BufferedInputStream(urlConnection.getInputStream());
            response = readFromInputStream(in);
        } catch(IOException e) {
                QuaviViaLogger.debugLog("Error getting background image: " + e.getLocalizedMessage());
        }  finally {
            if (urlConnection != null) {
                // Runs on both success and failure, after the response has been fully read.
                urlConnection.disconnect();
            }
        }

        return deserializeFrom(response);
    }

    @Override
    public Bitmap getImage(String imageUrl) {
        QuaviViaLogger.debugPrintBeginMethod();
        HttpsURLConnection urlConnection = null;
        // Replaces every whitespace character with %20, so "a b.png" becomes "a%20b.png"; no other
        // characters are encoded.
        String finalUrl = imageUrl.replaceAll("\\s", "%20");
        Bitmap bitmap = null;

        try {
            QuaviViaLogger.debugLog(TAG, "getImage - finalURL: " + finalUrl);
            URL url = new URL(finalUrl);
            urlConnection = (HttpsURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
            if (urlConnection == null) return null;

            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Accept", "image/png");
            QuaviViaLogger.debugLog(urlConnection.getRequestProperties().toString());

            // Returns -1 when the length is unknown, which makes readImageFromInputStream decode
            // the stream directly.
            int size = urlConnection.getContentLength();
            InputStream in =  new BufferedInputStream(urlConnection.getInputStream());
            // bitmap stays null if an IOException occurs before or during the read.
            bitmap = readImageFromInputStream(in, size);
        } catch(IOException e) {
            QuaviViaLogger.debugLog("Error getting background image: " + e.getLocalizedMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        QuaviViaLogger.debugPrintEndMethod();
        return bitmap;
    }

    private JSONObject deserializeFrom(String json) {
        // A null response passes straight through. Malformed JSON, including an empty string, also
        // returns null after the stack trace is printed.
        if (json == null) { return null; }
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    private String readFromInputStream(InputStream in) {
        // "\\A" makes the scanner return the whole stream as one token
        Scanner scanner = new Scanner(in).useDelimiter("\\A");
        // An empty stream gives "", which new JSONObject rejects, so get returns null.
        String s = scanner.hasNext() ? scanner.next() : "";
        QuaviViaLogger.debugLog(TAG, "readFromInputStream: " + s);
        return s;
    }

    /**
     * Reads exactly size bytes, or decodes the whole stream when size is unknown (negative). If
     * the stream ends early, the error is logged and the partly
     * filled buffer is still decoded. BitmapFactory returns null for bytes it cannot decode.
     */
    private Bitmap readImageFromInputStream(InputStream in, int size) {
        if (size < 0) { return BitmapFactory.decodeStream(in); }
        // A Content-Length of 0 gives an empty array, and BitmapFactory returns null for it.
        byte[] bytes = new byte[size];
        DataInputStream dis = new DataInputStream(in);
        try {
            dis.readFully(bytes);
        } catch (IOException e) {
            QuaviViaLogger.debugLog("Unable to get image bytes from stream: " + e.getLocalizedMessage());
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void writeToOutputStream(OutputStream out, String body) throws IOException {
        QuaviViaLogger.debugLog(TAG, "writeToOutputStream: " + body);
        // Encoded as UTF-8 to match the charset declared in the Content-Type header.
        out.write(body.getBytes(Charset.forName("UTF-8")));
    }
}
