/*
 * Sends HTTPS requests with JSON or form-encoded bodies to a base URL, and wraps each reply in a
 * GET, POST, PUT or DELETE response DTO. The public request methods first refuse to run when the
 * app is in maintenance mode. Most of them then try each pinned certificate type in turn and hand
 * the connection work to a private *WithKeyPinStore method. That method sets headers from the
 * shared configuration fields, writes any body, and reads either the success body or the error
 * body. It then reads the status code, disconnects, rejects HTML replies and parses the JSON. The
 * configure and set methods store headers, the token and flags on the instance, and every later
 * request reads them.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import androidx.core.util.Pair;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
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
import com.quavivia.paybyphoneparking.appservices.security.KeyPinStore;
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags;
import com.quavivia.paybyphoneparking.appservices.utilities.MapToJSONParamsConverter;
import com.quavivia.paybyphoneparking.appservices.utilities.MapToQueryStringConverter;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.SystemUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds a single set of header values and flags, so a configure call changes every
 * request made through it afterwards, whatever the HTTP method.
 */
public class JSONClientPort implements IJSONClientPort
{
    private static final String TAG = "JSONClientPort";
    /**
     * Supplies the maintenance-mode flag and the Android context used to load localized error
     * strings for timeouts and outages.
     */
    private final IClientContext clientContext;
    /**
     * When non-null, each request sends it as a Bearer Authorization header, and the same
     * reference is attached to every response DTO.
     */
    private QuaviViaToken token = null;
    /**
     * Joined to each resource by plain string concatenation with no separator added, so the slash
     * must come from one side or the other. It is also the key passed to KeyPinStore.getInstance.
     */
    private String baseURL = null;
    /**
     * Chooses the initial Content-Type and, in post(map) and put, whether the parameters are
     * encoded as JSON or as a URL-encoded string.
     */
    private final JSONClientPortModeEnum clientPortMode;

    private String apiKey;
    /**
     * Sent as X-Pbp-Version only when non-null and greater than zero, so a value of 0 or less
     * leaves the header out.
     */
    private Integer apiVersion;
    private String clientSession;
    /**
     * Used only by GET, in its Accept header as the x-pbp-embedded parameter.
     */
    private PbpEmbeddedTypeEnum embeddedType;
    /**
     * Sent as If-Match by GET and both POST paths only; PUT and DELETE never send it.
     */
    private String etag;
    /**
     * Order matters: CertificateNew is tried before CertificateOld, and the request loops treat
     * the last entry as the final chance before a handshake failure is reported.
     */
    private final List<KeyPinStore.CertificateType> certificateTypeList;
    /**
     * Starts from the mode, but each of the three header-configure methods for the API key,
     * version and client session resets it to application/json.
     */
    private String requestContentType;

    /**
     * Defaults the embedded type to plain, fills the certificate list in fallback order, and
     * derives the request Content-Type from the mode.
     */
    public JSONClientPort(IClientContext clientContext, String baseURL, JSONClientPortModeEnum clientPortMode)
    {
        this.clientContext = clientContext;
        this.baseURL = baseURL;
        this.clientPortMode = clientPortMode;
        embeddedType = PbpEmbeddedTypeEnum.PbpEmbeddedType_Plain;

        certificateTypeList = new ArrayList<>();

        certificateTypeList.add(KeyPinStore.CertificateType.CertificateNew);
        certificateTypeList.add(KeyPinStore.CertificateType.CertificateOld);

        // The mode must not be null, because switching on a null enum throws NullPointerException.
        // Any mode other than the two listed falls back to JSON.
        switch (this.clientPortMode)
        {
        case JSONClientPort_Mode_JSON:
            this.requestContentType = "application/json";
            break;
        case JSONClientPort_Mode_UrlFormEncoded:
            this.requestContentType = "application/x-www-form-urlencoded";
            break;
        default:
            this.requestContentType = "application/json";
            break;
        }
    }

    @Override
    public void configureWithAuthenticationToken(QuaviViaToken token)
    {
        this.token = token;
    }

    @Override
    public GetResponseDTO get(String resource) throws QuaviViaException
    {
        GetResponseDTO _responseDTO = null;

        guard_applicationMaintenanceMode();


        // With the two types, a handshake failure on CertificateNew (i = 0) moves on to
        // CertificateOld (i = 1). A failure there becomes a QuaviViaException.
        for( int i=0; i<certificateTypeList.size(); i++)
        {
            KeyPinStore.CertificateType certificateType = certificateTypeList.get(i);
            KeyPinStore keyPinStore = null;

            try {
                // A type whose pin store cannot be built is skipped without any request being
                // made.
                keyPinStore = KeyPinStore.getInstance(baseURL, certificateType);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            try {
                _responseDTO = getWithKeyPinStore(resource, keyPinStore);

                // A response of any status ends the loop, because only handshake failures lead to
                // another attempt.
                break;
            }catch (SSLHandshakeException throwable)
            {
                // Only a handshake failure on the last certificate type reaches the caller,
                // wrapped as QuaviViaException. Earlier handshake failures fall through to the
                // next type.
                if (i==(certificateTypeList.size()-1)) {
                    throw new QuaviViaException(throwable.getClass().getName(), throwable.getMessage());
                }
            }
            catch (Exception e)
            {
                // Any other exception, such as a timeout already wrapped as QuaviViaException or a
                // runtime exception, is rethrown unchanged and ends the loop.
                throw e;
            }
        }

        return _responseDTO;
    }

    /**
     * Returns a DTO for server error statuses too. The error body or a prefixed message goes into
     * the exception-text slot, and only handshake failures, timeouts, HTML bodies, outages and
     * maintenance mode are thrown.
     */
    private GetResponseDTO getWithKeyPinStore(String resource, KeyPinStore keyPinStore) throws QuaviViaException, SSLHandshakeException
    {
        String finalURL = baseURL + resource;
        Integer response_code = 0;

        HttpsURLConnection urlConnection = null;
        String jsonData = null;
        String jsonExcp = null;
        Object jsonObject;
        Date date = null;

        try
        {
            URL url = new URL(finalURL);
            QuaviViaLogger.debugLog("finalURL: " + finalURL);
            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            // Returns null before any header is set, and get passes that null back to its caller.
            if (urlConnection == null)
            {
                return null;
            }

            // set the socket factory
            urlConnection.setSSLSocketFactory(keyPinStore.getSocketFactory());

            if (token != null)
            {
                urlConnection.setRequestProperty("Authorization", "Bearer " + token.getAccessToken());
            }
            urlConnection.setRequestMethod("GET");

            if (apiVersion!=null && apiVersion>0)
            {
                urlConnection.setRequestProperty("X-Pbp-Version", apiVersion.toString());
            }

            if (apiKey != null)
            {
                urlConnection.setRequestProperty("X-Pbp-ApiKey", apiKey);
            }

            if (clientSession != null)
            {
                urlConnection.setRequestProperty("X-Pbp-App-SessionId", clientSession);
            }

            if (etag != null)
            {
                urlConnection.setRequestProperty("If-Match", etag);
            }

            urlConnection.setRequestProperty("X-Pbp-Platform-OS-AppVersionBuild", SystemUtils.getClientVersionForRequestHeader());
            urlConnection.setRequestProperty("Content-Type", this.requestContentType);
            // Only GET asks for embedded resources. The embedded type defaults to plain and is set
            // by configureJsonSerializationWithHeader_QuaviViaEmbedded.
            urlConnection.setRequestProperty("Accept", "application/json;x-pbp-embedded=" + this.embeddedType.toString());
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("X-Pbp-ClientType", "Android");

            String country_code = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
            AndroidClientContext.INSTANCE.getApplicationFeatureFlags().shouldEnableFeatureFor(ApplicationFeatureFlags.FlagType.APIGEE, "" , country_code);

            // Only GET checks this flag. When it is true the connection keeps its default timeouts
            // instead of the fixed pair.
            if (!isEventsEndpoint)
            {
                final Pair<Integer, Integer> timeouts = getTimeouts();
                urlConnection.setConnectTimeout(timeouts.first);
                urlConnection.setReadTimeout(timeouts.second);
            }

            QuaviViaLogger.debugLog(urlConnection.getRequestProperties().toString());

            // getInputStream sends the request. For a 4xx or 5xx status HttpURLConnection throws
            // an IOException here, which moves control to the generic catch where the error body
            // is read.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            jsonData = readFromInputStream(in, finalURL);

            QuaviViaLogger.debugLog("jsonData: " + jsonData);

            // The server Date header is parsed into the DTO's response date. It stays null if the
            // header is missing or does not parse.
            String date_str = urlConnection.getHeaderField("Date");

            if (date_str != null)
                date = iis_serverResponseDateHeaderToJavaDate(date_str);

            QuaviViaLogger.debugLog("timeout:" + urlConnection.getConnectTimeout() + "; " + urlConnection.getReadTimeout());
        }
        catch (SSLHandshakeException sslhe)
        {
            throw sslhe;
        }
        catch (SocketTimeoutException ste)
        {
            // Timeouts become a QuaviViaException with the localized timeout text instead of an
            // error DTO.
            throw new QuaviViaException("TimeoutException", this.clientContext.getClientContext().getResources().getString(R.string.PBP_API_FailureReason_RequestProcessingTimeout));
        }
        catch (Exception e)
        {
            // Keeps the failure as text instead of throwing. It then throws only when the server
            // marks the reply with X-Pbp-Outage and the error body describes an Android outage.
            jsonExcp = readFromErrorStreamOrHeaderFields(finalURL, urlConnection, e);
            guard_serviceIsDegraded(isServiceDegraded(urlConnection), jsonExcp);
        } finally
        {
            if (urlConnection != null)
            {
                try {
                        // Runs on success and failure alike, so the DTO carries the real status
                        // for error replies. If reading the code throws, response_code stays 0.
                        response_code = getResponseCode(urlConnection);
                } catch (IOException e) {
                    QuaviViaLogger.debugLog(e.getMessage());
                }
            }
            if (urlConnection != null)
            {
                // Disconnects only after the status code has been read, since getResponseCode
                // needs the connection.
                urlConnection.disconnect();
            }
        }

        // Only the success body is checked. Error text in jsonExcp is never tested for HTML.
        guard_htmlFromApi(jsonData);

        // After a failure jsonData is still null, so the parsed body is null and only the
        // exception text and status code describe the result.
        jsonObject = deserializeFrom(jsonData);

        // Arguments are status code, no location, a null slot, parsed body, exception text and a
        // final null.
        GetResponseDTO getResponseDTO = new GetResponseDTO(response_code, null, null, jsonObject, jsonExcp, null);
        getResponseDTO.setToken(token);
        getResponseDTO.setResponseDate(date);

        return getResponseDTO;
    }

    @Override
    public PostResponseDTO post(String resource, HashMap<String, Object> params) throws QuaviViaException
    {
        String paramsEncoded = "";

        if (this.clientPortMode == JSONClientPortModeEnum.JSONClientPort_Mode_JSON)
        {
            paramsEncoded = MapToJSONParamsConverter.mapToString(params);
        }
        else
        {
            paramsEncoded = MapToQueryStringConverter.urlEncodeUTF8(params);
        }

        return postWithParams(resource, paramsEncoded);
    }

    @Override
    public PostResponseDTO post(String resource, List<? extends JsonSerializable> serializableObjects) throws QuaviViaException
    {
        String paramsEncoded = "";
        paramsEncoded = MapToJSONParamsConverter.mapToString(serializableObjects);

        return postWithParams(resource, paramsEncoded);
    }

    @Override
    public PostResponseDTO post(String resource, String jsonString) throws QuaviViaException
    {
        guard_applicationMaintenanceMode();

        PostResponseDTO _responseDTO = null;

        try
        {
            _responseDTO = postWithoutKeyPinStore(resource, jsonString);
        }catch (SSLHandshakeException ex)
        {
            ex.printStackTrace();
            // The handshake failure is rethrown as a QuaviViaException carrying the exception
            // class name and message.
            throw new QuaviViaException(ex.getClass().getName(), ex.getMessage());
        }
        catch (Exception throwable)
        {
            throw throwable;
        }

        return _responseDTO;
    }

    /**
     * Same certificate loop as get. A handshake failure on any type but the last is logged and the
     * next type is tried.
     */
    private PostResponseDTO postWithParams(String resource, String paramsEncoded) throws QuaviViaException
    {
        guard_applicationMaintenanceMode();

        PostResponseDTO _responseDTO = null;

        for( int i=0; i<certificateTypeList.size(); i++)
        {
            KeyPinStore.CertificateType certificateType = certificateTypeList.get(i);
            KeyPinStore keyPinStore = null;

            try {
                keyPinStore = KeyPinStore.getInstance(baseURL, certificateType);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            try {
                _responseDTO = postWithKeyPinStore(resource, paramsEncoded, keyPinStore);

                break;
            }catch (SSLHandshakeException throwable)
            {
                if (i==(certificateTypeList.size()-1)) {
                    throw new QuaviViaException(throwable.getClass().getName(), throwable.getMessage());
                }

                throwable.printStackTrace();
            }
            catch (Exception e)
            {
                throw e;
            }
        }

        return _responseDTO;
    }

    /**
     * Differs from postWithKeyPinStore in three ways. It sets no SSL socket factory, so the
     * connection's default one is used. It sets no timeouts, so the connection defaults apply. It
     * has no timeout branch, so a SocketTimeoutException is handled by the generic catch as error
     * text.
     */
    private PostResponseDTO postWithoutKeyPinStore(String resource, String jsonString) throws QuaviViaException, SSLHandshakeException
    {
        PostResponseDTO _responseDTO = null;

        String finalURL = baseURL + resource;
        Integer response_code = 0;

        HttpsURLConnection urlConnection = null;
        String jsonData = null;
        String jsonExcp = null;
        Object jsonObject;
        String location = null;
        Date date = null;

        try
        {
            URL url = new URL(finalURL);
            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            if (token != null)
            {
                urlConnection.setRequestProperty("Authorization", "Bearer " + token.getAccessToken());
            }

            urlConnection.setRequestMethod("POST");

            if (apiVersion!=null && apiVersion>0)
            {
                urlConnection.setRequestProperty("X-Pbp-Version", apiVersion.toString());
            }
            if (apiKey != null)
            {
                urlConnection.setRequestProperty("X-Pbp-ApiKey", apiKey);
            }

            if (clientSession != null)
            {
                urlConnection.setRequestProperty("X-Pbp-App-SessionId", clientSession);
            }

            if (etag != null)
            {
                urlConnection.setRequestProperty("If-Match", etag);
            }

            QuaviViaLogger.debugLog("??????? JSON: ContentType: " + this.requestContentType + ", LENGTH: " + jsonString.getBytes().length);
            urlConnection.setRequestProperty("X-Pbp-Platform-OS-AppVersionBuild", SystemUtils.getClientVersionForRequestHeader());
            urlConnection.setRequestProperty("Content-Type", this.requestContentType);

            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Content-Length", String.valueOf(jsonString.getBytes().length));

            urlConnection.setRequestProperty("X-Pbp-ClientType", "Android");
            urlConnection.setUseCaches(false);
            // setDoOutput(true) must come before getOutputStream, which otherwise throws
            // ProtocolException.
            urlConnection.setDoOutput(true);
            // A chunk length of 0 tells the connection to stream the body in chunks of its default
            // size instead of buffering it all first.
            urlConnection.setChunkedStreamingMode(0);

            String country_code = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
            AndroidClientContext.INSTANCE.getApplicationFeatureFlags().shouldEnableFeatureFor(ApplicationFeatureFlags.FlagType.APIGEE, "" , country_code);

            QuaviViaLogger.debugLog(urlConnection.getRequestProperties().toString());

            // The body is written, flushed and closed before getInputStream is called, because
            // reading the response completes the request.
            OutputStream os = new BufferedOutputStream(urlConnection.getOutputStream());
            writeToOutputStream(os, finalURL, jsonString);
            os.flush();
            os.close();

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            jsonData = readFromInputStream(in, finalURL);

            // The Location header is copied into the DTO. It is null when the server sends none.
            location = urlConnection.getHeaderField("Location");
            String date_str = urlConnection.getHeaderField("Date");

            if (date_str != null)
                date = iis_serverResponseDateHeaderToJavaDate(date_str);
        }
        catch (SSLHandshakeException ex)
        {
            // Rethrown so that post(String) can wrap it. The generic catch below would otherwise
            // turn it into error text.
            throw ex;
        }
        catch (Exception e)
        {
            jsonExcp = readFromErrorStreamOrHeaderFields(finalURL, urlConnection, e);
            // Same outage check as GET: a flagged outage body throws, and any other failure is
            // returned as error text.
            guard_serviceIsDegraded(isServiceDegraded(urlConnection), jsonExcp);
        } finally
        {
            if (urlConnection != null)
            {
                try {
                    response_code = getResponseCode(urlConnection);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }

        guard_htmlFromApi(jsonData);

        jsonObject = deserializeFrom(jsonData);

        // Unlike the GET DTO, the POST, PUT and DELETE DTOs receive the client context and the
        // Location header.
        _responseDTO = new PostResponseDTO(clientContext, response_code, location, jsonObject, jsonExcp, null);
        _responseDTO.setToken(token);
        _responseDTO.setResponseDate(date);

        return _responseDTO;
    }

    /**
     * Pinned variant of postWithoutKeyPinStore. It adds the pin store's socket factory, the fixed
     * timeouts, and a timeout branch that throws the localized timeout message.
     */
    private PostResponseDTO postWithKeyPinStore(String resource, String jsonString, KeyPinStore keyPinStore) throws QuaviViaException, SSLHandshakeException
    {
        PostResponseDTO _responseDTO = null;

        String finalURL = baseURL + resource;
        Integer response_code = 0;

        HttpsURLConnection urlConnection = null;
        String jsonData = null;
        String jsonExcp = null;
        Object jsonObject;
        String location = null;
        Date date = null;

        try
        {
            URL url = new URL(finalURL);
            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            if (token != null)
            {
                urlConnection.setRequestProperty("Authorization", "Bearer " + token.getAccessToken());
            }

            // set the socket factory
            urlConnection.setSSLSocketFactory(keyPinStore.getSocketFactory());

            urlConnection.setRequestMethod("POST");

            if (apiVersion!=null && apiVersion>0)
            {
                urlConnection.setRequestProperty("X-Pbp-Version", apiVersion.toString());
            }
            if (apiKey != null)
            {
                urlConnection.setRequestProperty("X-Pbp-ApiKey", apiKey);
            }

            if (clientSession != null)
            {
                urlConnection.setRequestProperty("X-Pbp-App-SessionId", clientSession);
            }

            if (etag != null)
            {
                urlConnection.setRequestProperty("If-Match", etag);
            }

            QuaviViaLogger.debugLog("??????? JSON: ContentType: " + this.requestContentType + ", LENGTH: " + jsonString.getBytes().length);
            urlConnection.setRequestProperty("X-Pbp-Platform-OS-AppVersionBuild", SystemUtils.getClientVersionForRequestHeader());
            urlConnection.setRequestProperty("Content-Type", this.requestContentType);

            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Content-Length", String.valueOf(jsonString.getBytes().length));

            urlConnection.setRequestProperty("X-Pbp-ClientType", "Android");
            urlConnection.setUseCaches(false);
            urlConnection.setDoOutput(true);
            urlConnection.setChunkedStreamingMode(0);

            // Always applied here; the events-endpoint flag is read only by GET.
            final Pair<Integer, Integer> timeouts = getTimeouts();
            urlConnection.setConnectTimeout(timeouts.first);
            urlConnection.setReadTimeout(timeouts.second);

            String country_code = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
            AndroidClientContext.INSTANCE.getApplicationFeatureFlags().shouldEnableFeatureFor(ApplicationFeatureFlags.FlagType.APIGEE, "" , country_code);

            QuaviViaLogger.debugLog(urlConnection.getRequestProperties().toString());

            OutputStream os = new BufferedOutputStream(urlConnection.getOutputStream());
            writeToOutputStream(os, finalURL, jsonString);
            os.flush();
            os.close();

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            jsonData = readFromInputStream(in, finalURL);

            location = urlConnection.getHeaderField("Location");
            String date_str = urlConnection.getHeaderField("Date");

            if (date_str != null)
                date = iis_serverResponseDateHeaderToJavaDate(date_str);

            QuaviViaLogger.debugLog("timeout:" + urlConnection.getConnectTimeout() + "; " + urlConnection.getReadTimeout());
        }
        catch (SSLHandshakeException ex)
        {
            // Must precede the generic catch so postWithParams can fall back to the next
            // certificate type.
            throw ex;
        }
        catch (SocketTimeoutException ste)
        {
            throw new QuaviViaException("TimeoutException", this.clientContext.getClientContext().getResources().getString(R.string.PBP_API_FailureReason_RequestProcessingTimeout));
        }
        catch (Exception e)
        {
            jsonExcp = readFromErrorStreamOrHeaderFields(finalURL, urlConnection, e);
            guard_serviceIsDegraded(isServiceDegraded(urlConnection), jsonExcp);
        } finally
        {
            if (urlConnection != null)
            {
                try {
                    response_code = getResponseCode(urlConnection);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }

        guard_htmlFromApi(jsonData);

        jsonObject = deserializeFrom(jsonData);

        _responseDTO = new PostResponseDTO(clientContext, response_code, location, jsonObject, jsonExcp, null);
        _responseDTO.setToken(token);
        _responseDTO.setResponseDate(date);

        return _responseDTO;
    }

    @Override
    public PutResponseDTO put(String resource, HashMap<String, Object> params) throws QuaviViaException
    {
        guard_applicationMaintenanceMode();

        PutResponseDTO _responseDTO = null;

        for( int i=0; i<certificateTypeList.size(); i++)
        {
            KeyPinStore.CertificateType certificateType = certificateTypeList.get(i);
            KeyPinStore keyPinStore = null;

            try {
                keyPinStore = KeyPinStore.getInstance(baseURL, certificateType);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            try {
                _responseDTO = putWithKeyPinStore(resource, params, keyPinStore);

                break;
            } catch (SSLHandshakeException throwable) {
                if (i==(certificateTypeList.size()-1)) {
                    throw new QuaviViaException(throwable.getClass().getName(), throwable.getMessage());
                }
                throwable.printStackTrace();
            } catch (Exception e) {
                throw e;
            }
        }

        return _responseDTO;
    }

    /**
     * The parameters are encoded before the try block, so an encoding failure propagates straight
     * out instead of becoming error text. Encoding is repeated on each certificate attempt.
     */
    private PutResponseDTO putWithKeyPinStore( String resource, HashMap<String, Object> params, KeyPinStore keyPinStore) throws QuaviViaException, SSLHandshakeException
    {
        PutResponseDTO _responseDTO = null;

        String finalURL = baseURL + resource;
        Integer response_code = 0;

        HttpsURLConnection urlConnection = null;
        String jsonData = null;
        String jsonExcp = null;
        Object jsonObject;
        String location = null;
        Date date = null;
        String paramsEncoded = "";

        if (this.clientPortMode == JSONClientPortModeEnum.JSONClientPort_Mode_JSON)
        {
            paramsEncoded = MapToJSONParamsConverter.mapToString(params);
        }
        else
        {
            paramsEncoded = MapToQueryStringConverter.urlEncodeUTF8(params);
        }

        try
        {
            URL url = new URL(finalURL);
            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            if (token != null)
            {
                urlConnection.setRequestProperty("Authorization", "Bearer " + token.getAccessToken());
            }

            // set the socket factory
            urlConnection.setSSLSocketFactory(keyPinStore.getSocketFactory());
            urlConnection.setRequestMethod("PUT");

            if (apiVersion!=null && apiVersion>0)
            {
                urlConnection.setRequestProperty("X-Pbp-Version", apiVersion.toString());
            }
            if (apiKey != null)
            {
                urlConnection.setRequestProperty("X-Pbp-ApiKey", apiKey);
            }

            if (clientSession != null)
            {
                urlConnection.setRequestProperty("X-Pbp-App-SessionId", clientSession);
            }

            urlConnection.setRequestProperty("X-Pbp-Platform-OS-AppVersionBuild", SystemUtils.getClientVersionForRequestHeader());
            urlConnection.setRequestProperty("Content-Type", this.requestContentType);
            urlConnection.setRequestProperty("Accept", "application/json");
            // Accept-Language is fixed to en-US on PUT only; no other method sends it.
            urlConnection.setRequestProperty("Accept-Language", "en-US");
            // Content-Length is set from the encoded parameters, but chunked streaming mode is
            // also set below.
            urlConnection.setRequestProperty("Content-Length", String.valueOf(paramsEncoded.getBytes().length));

            urlConnection.setRequestProperty("X-Pbp-ClientType", "Android");
            urlConnection.setUseCaches(false);
            urlConnection.setDoOutput(true);
            urlConnection.setChunkedStreamingMode(0);

            final Pair<Integer, Integer> timeouts = getTimeouts();
            urlConnection.setConnectTimeout(timeouts.first);
            urlConnection.setReadTimeout(timeouts.second);

            String country_code = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
            AndroidClientContext.INSTANCE.getApplicationFeatureFlags().shouldEnableFeatureFor(ApplicationFeatureFlags.FlagType.APIGEE, "" , country_code);

            QuaviViaLogger.debugLog(urlConnection.getRequestProperties().toString());

            OutputStream os = new BufferedOutputStream(urlConnection.getOutputStream());
            writeToOutputStream(os, finalURL, paramsEncoded);
            os.flush();
            os.close();

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            jsonData = readFromInputStream(in, finalURL);

            location = urlConnection.getHeaderField("Location");
            String date_str = urlConnection.getHeaderField("Date");

            if (date_str != null)
                date = iis_serverResponseDateHeaderToJavaDate(date_str);

            QuaviViaLogger.debugLog("timeout:" + urlConnection.getConnectTimeout() + "; " + urlConnection.getReadTimeout());
        }
        catch (SSLHandshakeException ex)
        {
            throw ex;
        }
        catch (SocketTimeoutException ste)
        {
            // A timeout becomes the same localized QuaviViaException as in GET and pinned POST.
            throw new QuaviViaException("TimeoutException", this.clientContext.getClientContext().getResources().getString(R.string.PBP_API_FailureReason_RequestProcessingTimeout));
        }
        catch (Exception e)
        {
            jsonExcp = readFromErrorStreamOrHeaderFields(finalURL, urlConnection, e);
            guard_serviceIsDegraded(isServiceDegraded(urlConnection), jsonExcp);
        } finally
        {
            if (urlConnection != null)
            {
                try {
                    response_code = getResponseCode(urlConnection);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }

        guard_htmlFromApi(jsonData);

        jsonObject = deserializeFrom(jsonData);

        _responseDTO = new PutResponseDTO(clientContext, response_code, location, jsonObject, jsonExcp, null);
        _responseDTO.setToken(token);
        _responseDTO.setResponseDate(date);

        return _responseDTO;
    }

    @Override
    public DeleteResponseDTO delete(String resource, HashMap<String, Object> params) throws QuaviViaException
    {
        guard_applicationMaintenanceMode();

        DeleteResponseDTO _responseDTO = null;

        for( int i=0; i<certificateTypeList.size(); i++)
        {
            KeyPinStore.CertificateType certificateType = certificateTypeList.get(i);
            KeyPinStore keyPinStore = null;

            try {
                keyPinStore = KeyPinStore.getInstance(baseURL, certificateType);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            try {
                _responseDTO = deleteWithKeyPinStore(resource, params, keyPinStore);

                break;
            }catch (SSLHandshakeException throwable) {
                if (i==(certificateTypeList.size()-1)) {
                    throw new QuaviViaException(throwable.getClass().getName(), throwable.getMessage());
                }
                throwable.printStackTrace();
            }
            catch (Exception e)
            {
                throw e;
            }
        }

        return _responseDTO;
    }

    /**
     * Sends no body. Any parameters travel in the URL, and the Content-Type header is still set
     * from the current content type.
     */
    private DeleteResponseDTO deleteWithKeyPinStore(String resource, HashMap<String, Object> params, KeyPinStore keyPinStore) throws QuaviViaException, SSLHandshakeException
    {
        DeleteResponseDTO _responseDTO = null;

        String finalURL = "";

        // A non-null map is appended directly after the resource with no separator added here, so
        // any leading "?" must come from the resource or the converter.
        if (params == null) {
            finalURL = baseURL + resource;
        } else {
            finalURL = baseURL + resource + MapToQueryStringConverter.urlEncodeUTF8(params);
        }

        Integer response_code = 0;

        HttpsURLConnection urlConnection = null;
        String jsonData = null;
        String jsonExcp = null;
        Object jsonObject;
        String location = null;
        Date date = null;

        try
        {
            URL url = new URL(finalURL);
            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            // As in GET, a null connection returns null, and delete hands that null to its caller.
            if (urlConnection == null)
            {
                return null;
            }

            // set the socket factory
            urlConnection.setSSLSocketFactory(keyPinStore.getSocketFactory());

            if (token != null)
            {
                urlConnection.setRequestProperty("Authorization", "Bearer " + token.getAccessToken());
            }

            urlConnection.setRequestMethod("DELETE");

            if (apiVersion != null && apiVersion > 0)
            {
                urlConnection.setRequestProperty("X-Pbp-Version", apiVersion.toString());
            }
            if (apiKey != null)
            {
                urlConnection.setRequestProperty("X-Pbp-ApiKey", apiKey);
            }

            if (clientSession != null)
            {
                urlConnection.setRequestProperty("X-Pbp-App-SessionId", clientSession);
            }

            urlConnection.setRequestProperty("X-Pbp-Platform-OS-AppVersionBuild", SystemUtils.getClientVersionForRequestHeader());
            urlConnection.setRequestProperty("Content-Type", this.requestContentType);
            urlConnection.setRequestProperty("Accept", "application/json");

            urlConnection.setRequestProperty("X-Pbp-ClientType", "Android");
            urlConnection.setUseCaches(false);

            final Pair<Integer, Integer> timeouts = getTimeouts();
            urlConnection.setConnectTimeout(timeouts.first);
            urlConnection.setReadTimeout(timeouts.second);

            String country_code = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
            AndroidClientContext.INSTANCE.getApplicationFeatureFlags().shouldEnableFeatureFor(ApplicationFeatureFlags.FlagType.APIGEE, "" , country_code);

            QuaviViaLogger.debugLog(urlConnection.getRequestProperties().toString());

            // With no body to write, getInputStream alone sends the DELETE and reads the reply.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            jsonData = readFromInputStream(in, finalURL);

            location = urlConnection.getHeaderField("Location");
            String date_str = urlConnection.getHeaderField("Date");

            if (date_str != null)
                date = iis_serverResponseDateHeaderToJavaDate(date_str);

            QuaviViaLogger.debugLog("timeout:" + urlConnection.getConnectTimeout() + "; " + urlConnection.getReadTimeout());
        }
        catch (SSLHandshakeException ex)
        {
            throw ex;
        }
        catch (SocketTimeoutException ste)
        {
            throw new QuaviViaException("TimeoutException", this.clientContext.getClientContext().getResources().getString(R.string.PBP_API_FailureReason_RequestProcessingTimeout));
        }
        catch (Exception e)
        {
            jsonExcp = readFromErrorStreamOrHeaderFields(finalURL, urlConnection, e);
            guard_serviceIsDegraded(isServiceDegraded(urlConnection), jsonExcp);
        } finally
        {
            if (urlConnection != null)
            {
                try {
                    response_code = getResponseCode(urlConnection);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }

        guard_htmlFromApi(jsonData);

        jsonObject = deserializeFrom(jsonData);

        _responseDTO = new DeleteResponseDTO(clientContext, response_code, location, jsonObject, jsonExcp, null);
        _responseDTO.setToken(token);
        _responseDTO.setResponseDate(date);

        return _responseDTO;
    }

    @Override
    public void waitForAMoment(Integer timeSlice)
    {
        try
        {
            Thread.sleep(timeSlice * 1000L);
        } catch (InterruptedException ex)
        {
            ex.printStackTrace();
            // Restores the interrupt flag that catching InterruptedException cleared, so code
            // further up can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaApiKey(String pbpApiKey)
    {
        this.requestContentType = "application/json";
        this.apiKey = pbpApiKey;
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaVersion(String pbpVersion)
    {
        this.requestContentType = "application/json";
        this.apiVersion = Integer.valueOf(pbpVersion);
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaClientSession(String clientSessionId)
    {
        this.requestContentType = "application/json";
        this.clientSession = clientSessionId;
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaEmbedded(PbpEmbeddedTypeEnum pbpEmbeddedType)
    {
        this.embeddedType = pbpEmbeddedType;
    }

    @Override
    public void configureIfMatchHeader(String etag)
    {
        this.etag = etag;
    }

    /**
     * (?is: turns on case-insensitive and dot-matches-newline mode, so "<html" or "<HTML" anywhere
     * in the body matches, even after line breaks. The exception stops HTML pages from reaching
     * JSON parsing. A null body, as after any caught failure, passes.
     */
    private void guard_htmlFromApi(String jsonData) throws QuaviViaException
    {
        if (jsonData==null) return;

        if (jsonData.matches("(?is:.*<HTML.*)"))
        {
            throw new QuaviViaException("Application_Exception", "PBPApiReturnedHtmlException");
        }
    }

    /**
     * Runs before any network work in every public request method. It throws with the localized
     * full-outage text, so no connection is opened in maintenance mode.
     */
    private void guard_applicationMaintenanceMode() throws QuaviViaException
    {
        if (this.clientContext.getIsApplicationInMaintenanceMode())
        {
            String faultReason = this.clientContext.getClientContext().getString(R.string.pbp_error_full_outage_message_text);

            throw new QuaviViaException("Application_Exception", "PBPServiceDegradedException", null, faultReason);
        }
    }

    /**
     * Throws only when both the header flag and the error body agree. The body must parse as a
     * JSON object containing details.Android. A missing piece or an unparsable body returns
     * quietly, and the caller keeps the failure as error text.
     */
    private void guard_serviceIsDegraded(boolean isServiceDegraded, String jsonExp) throws QuaviViaException
    {
        if (!isServiceDegraded)
            return;

        if (jsonExp == null)
            return;

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonExp);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        jsonObject = jsonObject.optJSONObject("details");
        if (jsonObject == null)
            return;

        jsonObject = jsonObject.optJSONObject("Android");
        if (jsonObject == null)
            return;

        // optString returns an empty string for a missing key. That matches neither branch below,
        // so the exception is still thrown, with an empty fault reason.
        String outageType = jsonObject.optString("outageType");

        if (outageType == null)
            return;

        String faultReason = "";

        // For example {"details":{"Android":{"outageType":"partial"}}} yields the start text, a
        // fixed web address and the end text, joined by single spaces. "full" yields the
        // full-outage text, and the comparisons ignore case.
        if (outageType.equalsIgnoreCase("partial"))
        {
            String start_warning_message = this.clientContext.getClientContext().getString(R.string.pbp_error_partial_outage_message_start_text);
            String end_warning_message = this.clientContext.getClientContext().getString(R.string.pbp_error_partial_outage_message_end_text);

            faultReason = start_warning_message + " " + "https://m.mobile-parking.example" + " " + end_warning_message;
        }
        else if (outageType.equalsIgnoreCase("full"))
        {
            faultReason = this.clientContext.getClientContext().getString(R.string.pbp_error_full_outage_message_text);
        }

        throw new QuaviViaException("Application_Exception", "PBPServiceDegradedException", null, faultReason);
    }

    /**
     * True only when the connection exists and X-Pbp-Outage equals "true", ignoring case. A
     * missing header or any other value returns false.
     */
    private boolean isServiceDegraded(HttpsURLConnection urlConnection)
    {
        if (urlConnection == null)
            return false;

        String outageHeader = urlConnection.getHeaderField("X-Pbp-Outage");
        if (outageHeader == null)
            return false;

        if (outageHeader.equalsIgnoreCase("true") == true)
            return true;

        return false;
    }

    private String readFromInputStream(InputStream is, String resource)
    {
        // The \A delimiter matches only at the start of input, so the first token is the whole
        // stream. An empty stream has no token and yields "". Bytes are decoded with the platform
        // default charset.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        String result = s.hasNext() ? s.next() : "";

        QuaviViaLogger.debugLog(TAG, "read: " + resource);
        QuaviViaLogger.debugLog(TAG, "read: " + result);

        return result;
    }

    private void writeToOutputStream(OutputStream os, String resource, String output) throws IOException
    {
        // Always encodes the text as UTF-8, whatever the port mode.
        os.write(output.getBytes(Charset.forName("UTF-8")));

        QuaviViaLogger.debugLog(TAG, "write: " + resource);
        QuaviViaLogger.debugLog(TAG, "write: " + output);
    }

    /**
     * Builds the exception text in three cases. With no connection object, as when new URL throws,
     * the result is the exception message prefixed "SSL: ". When the connection gives no error
     * stream, the prefix is "NETWORK: ". Otherwise the result is the server's error body, such as
     * the JSON of a 400 reply.
     */
    private String readFromErrorStreamOrHeaderFields(String finalURL, HttpsURLConnection urlConnection, Exception e)
    {
        if (urlConnection == null)
        {
            return "SSL: " + e.getLocalizedMessage();
        }

        InputStream in = urlConnection.getErrorStream();

        if (in == null)
        {
            return "NETWORK: " + e.getLocalizedMessage();
        }

        return readFromInputStream(in, finalURL);
    }

    /**
     * The first character decides the type: "{" gives a JSONObject and "[" gives a JSONArray.
     * Null, an empty string, leading whitespace or any other start returns null. A parse failure
     * in either branch also ends in null.
     */
    private Object deserializeFrom(String jsonData)
    {
        if (jsonData == null)
        {
            return null;
        }

        Object jsonObject = null;

        if (jsonData.startsWith("{"))
        {
            try
            {
                jsonObject = new JSONObject(jsonData);
                QuaviViaLogger.debugLog("deserializeFrom", ((JSONObject) jsonObject).toString(2));
            } catch (JSONException ex)
            {
                ex.printStackTrace();
                return null;
            }
        }
        else if (jsonData.startsWith("["))
        {
            try
            {
                jsonObject = new JSONArray(jsonData);
                QuaviViaLogger.debugLog("deserializeFrom", ((JSONArray) jsonObject).toString(2));
            } catch (JSONException ex)
            {
                ex.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * Parses the HTTP date form, a weekday, day, month, year, time and zone, in GMT. Locale.US
     * keeps day and month names in English whatever the device locale. A new SimpleDateFormat per
     * call avoids sharing that non-thread-safe class. Unparsable input returns null without
     * logging.
     */
    private Date iis_serverResponseDateHeaderToJavaDate(String httpDateString) {

        final SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date date = null;
        try {
            date = sdf.parse(httpDateString);
        } catch (ParseException e) {
        }
        return date;
    }

    @Override
    public void setIsEventsEndpoint(boolean isEventsEndpoint) {
        this.isEventsEndpoint = isEventsEndpoint;
    }

    // connect timeout first, read timeout second, in milliseconds
    private Pair<Integer, Integer> getTimeouts() {
        // 10000 ms connect and 30000 ms read, used by pinned POST, PUT and DELETE, and by GET
        // unless the events flag is set.
        return Pair.create(10000, 30000);
    }

    private static int getResponseCode(HttpsURLConnection urlConnection) throws IOException {
        // Any IOException propagates to the finally blocks, which log it and keep the response
        // code at 0.
        final int response_code = urlConnection.getResponseCode();
        QuaviViaLogger.debugLog(TAG, "response code: " + response_code);
        return response_code;
    }

    /**
     * Starts false, so GET applies the fixed timeouts until setIsEventsEndpoint(true) is called.
     */
    private boolean isEventsEndpoint = false;

}
