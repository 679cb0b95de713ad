/*
 * Sends HTTPS GET requests to a base URL joined with a path and turns each reply into a
 * GetResponseDTO. The constructor fixes the request content type from the client port mode. get
 * sets the headers and reads either the body or an error text, and its finally block records the
 * status code and closes the connection. After that, get rejects HTML bodies through
 * guard_htmlFromApi and parses the rest with deserializeFrom into a JSONObject, a JSONArray or
 * null. It also parses the server's Date header into the DTO's response date.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.DeleteResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.GetResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PostResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PutResponseDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEmbeddedTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.interfaces.JsonSerializable;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.SystemUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExternalJSONClientPort implements IJSONClientPort {

    private final IClientContext clientContext;
    /**
     * Joined to the path by plain concatenation, with no separator added, so the path must bring
     * its own leading slash.
     */
    private @NonNull final String baseURL;
    private @NonNull final JSONClientPortModeEnum clientPortMode;
    /**
     * Chosen once in the constructor and sent as Content-Type on every GET.
     */
    private @NonNull final String requestContentType;

    private static final String HEADER_KEY_PBP_CLIENT_VERSION_FOR_REQUEST = "X-Pbp-Platform-OS-AppVersionBuild";

    public ExternalJSONClientPort(@NonNull IClientContext clientContext, @NonNull String baseURL, @NonNull JSONClientPortModeEnum clientPortMode) {
        super();

        this.clientContext = clientContext;
        this.baseURL = baseURL;
        this.clientPortMode = clientPortMode;

        String tempRequestContentType = "application/json";

        // Only the UrlFormEncoded mode changes the type. JSON mode and any other mode both send
        // application/json.
        switch (this.clientPortMode) {
            case JSONClientPort_Mode_JSON: {
                tempRequestContentType = "application/json";
            }
            break;

            case JSONClientPort_Mode_UrlFormEncoded: {
                tempRequestContentType = "application/x-www-form-urlencoded";
            }
            break;

            default:
                tempRequestContentType = "application/json";
                break;
        }

        this.requestContentType = tempRequestContentType;

    } // ctor

    //region Json Client Port

    @Override
    @NonNull
    public GetResponseDTO get(@NonNull String path) throws QuaviViaException {

        String responseBody = null;
        String errorMessage = null;
        // Stays 0 when the response code can't be read in the finally block.
        Integer statusCode = 0;
        Date responseDate = null;

        String url = this.baseURL + path;

        HttpsURLConnection connection = null;

        try {

            // A non-https URL yields a connection that is not an HttpsURLConnection, so the cast
            // throws. The catch below then sees a null connection and produces an "SSL: " message.
            // A malformed URL takes the same route.
            connection = (HttpsURLConnection)(new URL(url).openConnection());

            if (connection == null) {
                return null;
            }

            connection.setRequestMethod("GET");

            // common headers
            connection.setRequestProperty(HEADER_KEY_PBP_CLIENT_VERSION_FOR_REQUEST, SystemUtils.getClientVersionForRequestHeader());

            // specific for GET
            connection.setRequestProperty("Content-Type", this.requestContentType);
            connection.setRequestProperty("Accept", "application/json");

            // Disables the HTTP cache so each call reaches the server.
            connection.setUseCaches(false);

            QuaviViaLogger.debugLog(connection.getRequestProperties().toString());

            // getInputStream throws for error statuses such as 4xx and 5xx, which sends those
            // replies to the catch, where the error stream is read instead.
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());

            responseBody = readFromInputStream(inputStream);
            // The header is optional. A missing or unparseable Date leaves responseDate null.
            String strResponseDate = connection.getHeaderField("Date");
            if (null != strResponseDate) {
                responseDate = iis_serverResponseDateHeaderToJavaDate(strResponseDate);
            }
        }
        catch (Exception e) {
            // When this runs, responseBody stays null, so the HTML guard and the parser below see
            // null, and the DTO carries only the status and this error text.
            errorMessage = readFromErrorStreamOrHeaderFields(connection, e);
        }
        finally {
            // always get the status code
            if (connection != null) {
                try {
                    // Read in finally so that failed requests also report their status. An
                    // IOException here leaves the status at 0.
                    statusCode = connection.getResponseCode();
                }
                catch (IOException ioex) {
                    QuaviViaLogger.debugLog(ioex.getMessage());
                }
            }

            // always disconnect
            if (connection != null) connection.disconnect();
        }

        // Runs only after the connection is closed. A successful body containing HTML ends in a
        // QuaviViaException instead of a DTO.
        guard_htmlFromApi(responseBody);

        // A body that starts with neither "{" nor "[" gives a null payload, but a DTO with the
        // status code is still returned.
        Object o = this.deserializeFrom(responseBody);

        GetResponseDTO response = new GetResponseDTO(statusCode, null, null, o, errorMessage, null);
        response.setResponseDate(responseDate);

        return response;
    }

    @Override
    @NonNull
    public PostResponseDTO post(@NonNull String path, @NonNull HashMap<String, Object> params) throws QuaviViaException {
        return null;
    }

    @Override
    @NonNull
    public PutResponseDTO put(@NonNull String path, @NonNull HashMap<String, Object> params) throws QuaviViaException {
        return null;
    }

    @Override
    @NonNull
    public DeleteResponseDTO delete(@NonNull String path, @NonNull HashMap<String, Object> params) throws QuaviViaException {
        return null;
    }

    @Override
    public void waitForAMoment(@NonNull Integer seconds) {

    }

    @Override
    public PostResponseDTO post(@NonNull String path, @NonNull List<? extends JsonSerializable> items) throws QuaviViaException {
        return null;
    }

    @Override
    public void configureWithAuthenticationToken(@NonNull QuaviViaToken token) {
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaApiKey(@NonNull String apiKey) {
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaVersion(@NonNull String apiVersion) {
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaClientSession(@NonNull String clientSession) {
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaEmbedded(@NonNull PbpEmbeddedTypeEnum embeddedType) {
    }

    @Override
    public void configureIfMatchHeader(@NonNull String etag) {

    }

    @Override
    public void setIsEventsEndpoint(boolean eventsEndpoint) {
    }

    @Override
    public PostResponseDTO post(@NonNull String path, @NonNull String payload) throws QuaviViaException {
        return null;
    }

    //endregion

    //region Private Methods

    private void guard_htmlFromApi(@Nullable String responseBody) throws QuaviViaException {
        if (responseBody == null){ return; }

        // The i and s flags make the match case-insensitive and let it span lines, so "<html"
        // anywhere in the body, in any case, counts as a match.
        Pattern pattern = Pattern.compile("(?is:.*<HTML.*)");

        final boolean matches = responseBody.matches(pattern.pattern());

        if (matches){
            throw new QuaviViaException("Application_Exception","PBPApiReturnedHtmlException");
        }
    }

    @NonNull
    private String readFromInputStream(@NonNull InputStream inputStream) {
        // The "\A" delimiter matches only the start of input, so the single token is the whole
        // stream. An empty stream yields "".
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private void writeToOutputStream(@NonNull OutputStream outputStream, String requestBody) throws IOException {
        outputStream.write(requestBody.getBytes(Charset.forName("UTF-8")));
    }

    @Nullable
    private String readFromErrorStreamOrHeaderFields(@Nullable HttpsURLConnection connection, @NonNull Exception e){
        String responseBody = null;

        // Without a connection or an error body, fall back to the exception message.
        if (null == connection) {
            responseBody = "SSL: " + e.getLocalizedMessage();
        }
        else {
            InputStream errorStream = connection.getErrorStream();
            if(null == errorStream) {
                responseBody = "NETWORK: " + e.getLocalizedMessage();
            }
            else {
                responseBody = readFromInputStream(errorStream);
            }
        }

        return responseBody;
    }

    @Nullable
    private Object deserializeFrom(@Nullable String responseBody) {

        if (responseBody == null)
        {
            return null;
        }

        Object o = null;

        // JsonObject
        if (responseBody.startsWith("{"))
        {
            try {
                o = new JSONObject(responseBody);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                return null;
            }
        }
        // JsonArray
        else if (responseBody.startsWith("["))
        {
            try {
                o = new JSONArray(responseBody);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return o;

    }// method

    @Nullable
    private Date iis_serverResponseDateHeaderToJavaDate(@NonNull String dateString) {
        // Expects the HTTP date layout: weekday, day, month abbreviation, year, time and zone.
        // Locale.US keeps the English day and month names parseable on any device locale. GMT is
        // used when the string gives no other zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date d = null;
        try {
            d = simpleDateFormat.parse(dateString);
        }
        catch (ParseException pex) {
            // A parse failure returns null rather than throwing, so get still returns its DTO.
            d = null;
        }

        return d;
    }

    //endregion

}// class
