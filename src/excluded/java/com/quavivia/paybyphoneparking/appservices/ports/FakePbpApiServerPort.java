/*
 * Answers HTTP-style JSON client calls locally with canned JSON bodies, so the rest of the app can
 * run without a network. get and the form-encoded post pick a private builder by testing the
 * request path against prefixes in a fixed order. Each builder returns a FakePbpApiServerSession
 * carrying a status code, error text and a JSON body. The caller parses that body with
 * deserializeFrom into a JSONObject or JSONArray and wraps it in the matching response DTO.
 * Several answers depend on flags read from the client context's user-defaults repository, and the
 * fines-search builder clears one of those flags after using it, so the same request can get a
 * different answer next time.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.support.annotation.NonNull;

import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.DeleteResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.GetResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PostResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PutResponseDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEmbeddedTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.fake.FakePbpApiServerSession;
import com.quavivia.paybyphoneparking.appservices.interfaces.JsonSerializable;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IJSONClientPort. Per-port settings come from the constructor and the configure
 * methods. Response content is built afresh on every request, so the only state that carries over
 * between calls is the user-defaults flags reached through clientContext.
 */
public class FakePbpApiServerPort
    implements IJSONClientPort
{
    private String baseURL;
    /**
     * Starts null and is replaced only through configureWithAuthenticationToken; request handling
     * in this class never reads it.
     */
    private QuaviViaToken token;
    /**
     * Shared source of the simulation switches: the gateway-unavailable flag, the three FPS
     * availability flags and the reduced-time-in-future flag. post, put and delete also hand it to
     * their response DTOs.
     */
    private final IClientContext clientContext;
    private final JSONClientPortModeEnum clientPortMode;
    /**
     * Set from the port mode in the constructor. Any of the three QuaviVia header configure
     * methods later forces it to application/json, even when the port was built in form-encoded
     * mode.
     */
    private String requestContentType;
    private String apiKey;
    private Integer apiVersion;
    private String clientSession;
    /**
     * Holds PbpEmbeddedType_Plain from construction until
     * configureJsonSerializationWithHeader_QuaviViaEmbedded replaces it.
     */
    private PbpEmbeddedTypeEnum embeddedType;
    /**
     * Stored as passed by configureIfMatchHeader, without validation or quoting.
     */
    private String etag;

    /**
     * inClientPortMode must not be null, because the switch below unboxes the enum and a switch on
     * a null enum throws NullPointerException.
     */
    public FakePbpApiServerPort(IClientContext inClientContext, String inBaseURL, JSONClientPortModeEnum inClientPortMode)
    {
        // The port starts without a token; one is attached later only through
        // configureWithAuthenticationToken.
        this.token = null;
        this.baseURL = null;

        this.clientContext = inClientContext;

        this.baseURL = inBaseURL;

        this.clientPortMode = inClientPortMode;

        // Defaults

        this.embeddedType = PbpEmbeddedTypeEnum.PbpEmbeddedType_Plain;

        // Only the UrlFormEncoded mode selects the form content type. JSON mode and every other
        // constant fall back to application/json.
        switch ( this.clientPortMode )
        {
            case JSONClientPort_Mode_JSON:
                this.requestContentType = "application/json";
                break;
            case JSONClientPort_Mode_UrlFormEncoded:
                this.requestContentType = "application/x-www-form-urlencoded";
                break;
            // Catches any enum constant added later, so requestContentType is never left null
            // after construction.
            default:
                this.requestContentType = "application/json";
                break;
        }
    } // ctor

    /**
     * Builds the answer in three stages: the optional outage check, then the prefix chain, then
     * parsing. For example, "/fpspayments/v1/payments/abc" matches the single-payment branch,
     * while "/fpspayments/v1/payments?page=2" reaches the list branch. A path matched by no branch
     * keeps the default session built below, with status 200 and no JSON body set in this method.
     */
    @Override
    public GetResponseDTO get(String inUriPathQueryFragment)
        throws QuaviViaException
    {
        String htmlFromApi = null;

        // The flag is re-read on every call, so toggling it takes effect on the next request. When
        // it is set, the HTML page is handed to guard_htmlFromApi, which throws QuaviViaException.
        // get then ends before any routing, and the caller receives the exception instead of a
        // response DTO.
        if ( this.clientContext.getUserDefaultsRepository().getIsSimulateFpsGatewayUnavailable() )
        {
            // The guard only checks whether the text contains an html tag on a single line, so the
            // rest of this markup has no effect on the outcome.
            htmlFromApi =
                "<html><head><title>502 Bad Gateway</title></head><body bgcolor=\"white\"><center><h1><502 Bad Gateway/h1></center></body></html>";

            this.guard_htmlFromApi(htmlFromApi);
        }

        Integer statusCode;
        String httpError;

        // 200 is the status used for any path that no branch below recognises.
        statusCode = 200;

        // This default session is also passed into the two location builders, which fill in its
        // JSON instead of creating a session of their own.
        FakePbpApiServerSession sst = new FakePbpApiServerSession(null, null, statusCode);

        // ------------------------------------------------------------------

        String jsonError;

        // The order of the tests matters. Any path that starts with "/fpspayments/v1/payments/"
        // also starts with "/fpspayments/v1/payments", so the trailing-slash test must come first.
        // Swapped, single-payment lookups would get the payment list.
        if ( inUriPathQueryFragment.startsWith("/fpspayments/v1/isalive") )
        {
            // The isalive answer is built from the current user-defaults flags, so it can change
            // between calls.
            sst = this.fake_GET_fps_isAlive(inUriPathQueryFragment);
        }
        else if ( inUriPathQueryFragment.startsWith("/fpspayments/v1/cities") )
        {
            sst = this.fake_GET_fps_getCities(inUriPathQueryFragment);
        }
        else if ( inUriPathQueryFragment.startsWith("/fpspayments/v1/payments/") )
        {
            // The builder ignores the id in the path and always returns the same payment object.
            sst = this.fake_GET_fps_getPaymentById(inUriPathQueryFragment);
        }
        else if ( inUriPathQueryFragment.startsWith("/fpspayments/v1/payments") )
        {
            // Reached for the bare collection path and for any query form of it, because the
            // trailing-slash variant has already been handled above.
            sst = this.fake_GET_fps_getPaymentsForCurrentUser(inUriPathQueryFragment);
        }
        else if ( (inUriPathQueryFragment.startsWith("/parking/accounts")) && (inUriPathQueryFragment.contains("periodType=Historic")) )
        {
            /* Fake PARKING session to create history */
            sst = this.fake_GET_parking_getParkingSessionHistory(inUriPathQueryFragment);
        }
        else if ( inUriPathQueryFragment.startsWith("/parking/locations/byBoundary") )
        {
            // Only the JSON body of the default session is replaced, so the status stays 200 and
            // the error fields keep their constructed values.
            sst = this.fake_GET_parking_locations_byBoundary(sst);
        }
        else if ( inUriPathQueryFragment.startsWith("/parking/locations/byDistance") )
        {
            // Works like the boundary branch: same default session, with its JSON overwritten by
            // two polygon features.
            sst = this.fake_GET_parking_locations_byDistance(sst);
        }

        // ------------------------------------------------------------------

        statusCode = sst.getStatusCode();
        // Status and error text come from whichever session the chosen branch produced. Builders
        // such as the payment ones can carry statuses other than 200.
        httpError = sst.getHttpError();

        Object deserialized;

        String fakeJSON = sst.getJsonData();

        // deserializeFrom returns null for a null body, an empty body, text starting with neither
        // brace nor bracket, or unparseable JSON. A 200 response can therefore still carry a null
        // payload.
        deserialized = deserializeFrom(fakeJSON);

        jsonError = sst.getJsonError();

        // Unlike post, put and delete, this DTO is built without the client context or a
        // forwarding location; both of those slots get null.
        return new GetResponseDTO(statusCode,
            null,
            null,
            deserialized,
            httpError,
            jsonError);
    } // get

    @Override
    public PostResponseDTO post(@NonNull String path, @NonNull List<? extends JsonSerializable> payload)
        throws QuaviViaException
    {
        return null;
    }

    /**
     * Routes form-encoded posts with the same prefix matching as get. A path matched by no branch
     * gets a 200 default session. Unlike get, this method never checks the gateway-unavailable
     * flag, so posts are answered even while the outage simulation is on.
     */
    @Override
    public PostResponseDTO post(String inUriPathQueryFragment, HashMap<String, Object> inFormEncodedDictionary)
    {
        Integer statusCode;
        String httpError;

        statusCode = 200;

        String jsonError;
        String forwardingHeaderLocation;
        Object deserialized;

        // The fallback session for unmatched paths, built the same way as in get.
        FakePbpApiServerSession sst = new FakePbpApiServerSession(null, null, statusCode);

		/* Payments */
        if ( inUriPathQueryFragment.startsWith("/fpspayments/v1/fines-search") )
        {
            // The builder creates its response fresh on every call, and its reduced deadline
            // depends on a one-shot user-defaults flag. Two searches in a row can therefore get
            // different timestamps.
            sst = this.fake_POST_fps_finesSearch(inUriPathQueryFragment, inFormEncodedDictionary);
        }
        else if ( inUriPathQueryFragment.startsWith("/fpspayments/v1/payments") )
        {
            // Every payment post is answered by the declined-payment builder, and this call is the
            // only place that picks the payment outcome. The form dictionary is passed along, but
            // the builders write fixed bodies and never read it, so the submitted fields don't
            // change the result.
            sst = this.fake_POST_fps_payFine_return201_paymentFailed(inUriPathQueryFragment, inFormEncodedDictionary);
        }

        // ==================================================================

        statusCode = sst.getStatusCode();
        httpError = sst.getHttpError();
        // Read from the session as built. No builder in this class sets a forwarding location
        // itself.
        forwardingHeaderLocation = sst.getForwardingHeaderLocation();

        String fakeJSON = sst.getJsonData();

        // Both payment builders and the fines search produce bodies starting with a brace, so this
        // parse yields a JSONObject for them.
        deserialized = deserializeFrom(fakeJSON);

        jsonError = sst.getJsonError();

        return new PostResponseDTO(this.clientContext,
            statusCode,
            forwardingHeaderLocation,
            deserialized,
            httpError,
            jsonError);
    }

    /**
     * Ignores both the path and the dictionary and always answers with a fresh 200 session that
     * has no JSON set here.
     */
    @Override
    public PutResponseDTO put(String inUriPathQueryFragment, HashMap<String, Object> inFormEncodedDictionary)
        throws QuaviViaException
    {
        Integer statusCode = null;
        String httpError = null;

        // Neither the outage flag nor any prefix routing applies to puts.
        FakePbpApiServerSession sst = new FakePbpApiServerSession(null, null, 200);

        // ------------------------------------------------------------------

        statusCode = sst.getStatusCode();
        httpError = sst.getHttpError();

        Object deserialized;

        String jsonData = sst.getJsonData();

        // With no JSON assigned in this method, the payload depends only on what the session
        // constructor leaves in place. deserializeFrom returns null whenever that is null or not
        // brace- or bracket-led.
        deserialized = deserializeFrom(jsonData);

        String jsonError = sst.getJsonError();

        return new PutResponseDTO(this.clientContext,
            statusCode,
            sst.getForwardingHeaderLocation(),
            deserialized,
            httpError,
            jsonError);
    } // put

    /**
     * Mirrors put: the path and dictionary are ignored, and the result is a 200 session parsed and
     * wrapped in a DeleteResponseDTO with the shared client context.
     */
    @Override
    public DeleteResponseDTO delete(String inUriPathQueryFragment, HashMap<String, Object> inFormEncodedDictionary)
    {
        Integer statusCode = null;
        String httpError = null;
        String jsonError = null;

        FakePbpApiServerSession sst = new FakePbpApiServerSession(null, null, 200);

        // ------------------------------------------------------------------

        statusCode = sst.getStatusCode();
        httpError = sst.getHttpError();

        Object deserialized;

        String jsonData = sst.getJsonData();

        deserialized = deserializeFrom(jsonData);

        jsonError = sst.getJsonError();

        return new DeleteResponseDTO(this.clientContext,
            statusCode,
            sst.getForwardingHeaderLocation(),
            deserialized,
            httpError,
            jsonError);
    } // delete

    /**
     * Blocks the calling thread. Multiplying by 1000L makes the product a long, so 3 seconds
     * become 3000 ms with no int overflow even for large inputs. A null inSeconds throws
     * NullPointerException when it is unboxed.
     */
    @Override
    public void waitForAMoment(Integer inSeconds)
    {
        try
        {
            Thread.sleep(inSeconds * 1000L);
        }
        catch ( InterruptedException e )
        {
            // An interruption ends the wait early. The exception is printed and swallowed, so the
            // caller carries on as if the full wait had passed.
            e.printStackTrace();
        }
    }

    @Override
    public void configureWithAuthenticationToken(QuaviViaToken inToken)
    {
        this.token = inToken;
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaApiKey(String apiKey)
    {
        // Choosing any QuaviVia JSON header also overrides a form-encoded content type picked in
        // the constructor, whatever mode the port was built with.
        this.requestContentType = "application/json";
        this.apiKey = apiKey;
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaVersion(String apiVersion)
    {
        this.requestContentType = "application/json";
        // Integer.valueOf throws NumberFormatException for text that is not a plain integer. For
        // example, "3" gives 3, while "v3" or "3.0" throw.
        this.apiVersion = Integer.valueOf(apiVersion);
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaClientSession(String clientSession)
    {
        this.requestContentType = "application/json";
        this.clientSession = clientSession;
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaEmbedded(PbpEmbeddedTypeEnum inEmbeddedType)
    {
        // Unlike the three header methods above, this one leaves requestContentType unchanged.
        this.embeddedType = inEmbeddedType;
    }

    @Override
    public void configureIfMatchHeader(String etagString)
    {
        this.etag = etagString;
    }

    /**
     * Reached from get only when the path starts with "/parking/accounts" and also contains
     * "periodType=Historic"; other account paths match no branch. urlString is not read, so every
     * query gets the same history.
     */
    private FakePbpApiServerSession fake_GET_parking_getParkingSessionHistory(String urlString)
    {
        FakePbpApiServerSession sst;
        // A new session with status 200 is created here, instead of reusing the caller's default.
        sst = new FakePbpApiServerSession(null, null, 200);

        // A JSON array of three sessions sharing one vehicle and one rate option. Their total
        // costs are 2.75, 7.75 and 7.75 CAD, and one entry has a null stall while the other two
        // carry stall "2", so both shapes of the field are exercised.
        sst.setJsonData("[{\n" +
            "        \"parkingSessionId\": \"7cd6e139-cc26-4dc1-b7d9-fcef97c917a5\",\n" +
            "        \"locationId\": \"46197\",\n" +
            "        \"startTime\": \"2017-09-27T17:08:26Z\",\n" +
            "        \"stall\": null,\n" +
            "        \"expireTime\": \"2017-09-27T18:18:26Z\",\n" +
            "        \"vehicle\": {\n" +
            "            \"id\": 24088759,\n" +
            "            \"licensePlate\": \"TEST1234\",\n" +
            "            \"type\": \"car\",\n" +
            "            \"countryCode\": \"CA\",\n" +
            "            \"jurisdiction\": \"BC\"\n" +
            "        },\n" +
            "        \"rateOption\": {\n" +
            "            \"rateOptionId\": \"1191107628\",\n" +
            "            \"type\": \"Default\"\n" +
            "        },\n" +
            "        \"fpsApplies\": true,\n" +
            "        \"isStoppable\": false,\n" +
            "        \"totalCost\": {\n" +
            "            \"amount\": 2.75,\n" +
            "            \"currency\": \"CAD\"\n" +
            "        }\n" +
            "    },{\n" +
            "        \"parkingSessionId\": \"16EB619A-6729-4CB7-BAFD-063304349952\",\n" +
            "        \"locationId\": \"96007\",\n" +
            "        \"startTime\": \"2017-09-24T17:08:26Z\",\n" +
            "        \"stall\": \"2\",\n" +
            "        \"expireTime\": \"2017-09-24T18:18:26Z\",\n" +
            "        \"vehicle\": {\n" +
            "            \"id\": 24088759,\n" +
            "            \"licensePlate\": \"TEST1234\",\n" +
            "            \"type\": \"car\",\n" +
            "            \"countryCode\": \"CA\",\n" +
            "            \"jurisdiction\": \"BC\"\n" +
            "        },\n" +
            "        \"rateOption\": {\n" +
            "            \"rateOptionId\": \"1191107628\",\n" +
            "            \"type\": \"Default\"\n" +
            "        },\n" +
            "        \"fpsApplies\": true,\n" +
            "        \"isStoppable\": false,\n" +
            "        \"totalCost\": {\n" +
            "            \"amount\": 7.75,\n" +
            "            \"currency\": \"CAD\"\n" +
            "        }\n" +
            "    },{\n" +
            "        \"parkingSessionId\": \"87E35E5A-5E87-4E41-AE9B-EB8E849A1B0F\",\n" +
            "        \"locationId\": \"96007\",\n" +
            "        \"startTime\": \"2017-09-23T17:08:26Z\",\n" +
            "        \"stall\": \"2\",\n" +
            "        \"expireTime\": \"2017-09-23T18:18:26Z\",\n" +
            "        \"vehicle\": {\n" +
            "            \"id\": 24088759,\n" +
            "            \"licensePlate\": \"TEST1234\",\n" +
            "            \"type\": \"car\",\n" +
            "            \"countryCode\": \"CA\",\n" +
            "            \"jurisdiction\": \"BC\"\n" +
            "        },\n" +
            "        \"rateOption\": {\n" +
            "            \"rateOptionId\": \"1191107628\",\n" +
            "            \"type\": \"Default\"\n" +
            "        },\n" +
            "        \"fpsApplies\": true,\n" +
            "        \"isStoppable\": false,\n" +
            "        \"totalCost\": {\n" +
            "            \"amount\": 7.75,\n" +
            "            \"currency\": \"CAD\"\n" +
            "        }\n" +
            "    }\n" +
            "]");

        return sst;
    }

    /**
     * Mutates and returns the session it is given instead of creating one, so the caller's status
     * and error values pass through unchanged.
     */
    private FakePbpApiServerSession fake_GET_parking_locations_byBoundary(FakePbpApiServerSession sst)
    {
        // A single GeoJSON Feature with Point geometry. Following GeoJSON, the coordinates are
        // longitude then latitude. lotMessages is an empty array and stall is an empty string, so
        // consumers see both empty shapes.
        sst.setJsonData("[\n" +
            "  {\n" +
            "    \"type\": \"Feature\",\n" +
            "    \"properties\": {\n" +
            "      \"lotDetails\": {\n" +
            "        \"locationId\": \"84610\",\n" +
            "        \"name\": \"Lafone Street\",\n" +
            "        \"vendorName\": \"London Borough of Southwark - On Street\",\n" +
            "        \"status\": \"lotOpen\",\n" +
            "        \"allowExtend\": true,\n" +
            "        \"isStallBased\": false,\n" +
            "        \"isPlateBased\": true,\n" +
            "        \"currency\": \"GBP\",\n" +
            "        \"countryCode\": \"GB\",\n" +
            "        \"promptForCvv\": true,\n" +
            "        \"lotMessages\": [\n" +
            "          \n" +
            "        ],\n" +
            "        \"stall\": \"\",\n" +
            "        \"isReverseLookup\": false,\n" +
            "        \"allowVisitors\": false,\n" +
            "        \"acceptedPaymentTypes\": [\n" +
            "          \"Visa\",\n" +
            "          \"Mastercard\",\n" +
            "          \"DebitCard\",\n" +
            "          \"PaypointCash\"\n" +
            "        ],\n" +
            "        \"fps\": {\n" +
            "          \"applies\": false\n" +
            "        }\n" +
            "      }\n" +
            "    },\n" +
            "    \"geometry\": {\n" +
            "      \"type\": \"Point\",\n" +
            "      \"coordinates\": [\n" +
            "        -0.074922,\n" +
            "        51.503018\n" +
            "      ]\n" +
            "    }\n" +
            "  }\n" +
            "]");

        return sst;
    }

    /**
     * Throws away the passed session and builds a new one with status 500 and an error JSON
     * document in the second constructor slot.
     */
    private FakePbpApiServerSession fake_GET_parking_locations_byBoundary_500_error(FakePbpApiServerSession sst)
    {
        sst = new FakePbpApiServerSession(null,
            "{\n" +
                "    \"issues\": [\n" +
                "        {\n" +
                "            \"reason\": \"RequestProcessingTimeout\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"message\": \"Error requesting Geolocation api\"\n" +
                "}", 500);
        // An empty body makes deserializeFrom return null, because "" starts with neither a brace
        // nor a bracket. The error detail therefore travels only in the session's error slot.
        sst.setJsonData("");

        return sst;
    }

    /**
     * Like the boundary builder, this overwrites the JSON of the session it is given and returns
     * the same object.
     */
    private FakePbpApiServerSession fake_GET_parking_locations_byDistance(FakePbpApiServerSession sst)
    {
        // Two Features with Polygon geometry. Each ring's first and last coordinate pairs are
        // identical, as GeoJSON requires for closed rings. Both report the same distance in meters
        // and differ in id, aggregateId and meta contents.
        sst.setJsonData("[\n" +
            "{\n" +
            "    \"type\": \"Feature\",\n" +
            "    \"properties\": {\n" +
            "        \"id\": 3,\n" +
            "        \"aggregateType\": \"parkingLocation\",\n" +
            "        \"aggregateId\": \"4bd6cd09-42bb-4e4e-97bf-66ed8439fe83\",\n" +
            "        \"meta\": {\n" +
            "            \"my_meta_value\": \"xyz\"\n" +
            "        },\n" +
            "        \"createdAt\": \"2017-08-14T19:19:06.389Z\",\n" +
            "        \"updatedAt\": \"2017-08-14T19:19:06.389Z\",\n" +
            "        \"distance\": {\n" +
            "               \"unit\": \"meter\",\n" +
            "               \"quantity\": 49051.425485737\n" +
            "           }\n" +
            "    },\n" +
            "    \"geometry\": {\n" +
            "        \"type\": \"Polygon\",\n" +
            "        \"coordinates\": [\n" +
            "            [\n" +
            "                [\n" +
            "                    -122.6788330078125,\n" +
            "                    49.10736555748293\n" +
            "                ],\n" +
            "                [\n" +
            "                    -122.68398284912111,\n" +
            "                    49.10343220558305\n" +
            "                ],\n" +
            "                [\n" +
            "                    -122.67419815063477,\n" +
            "                    49.099610936614\n" +
            "                ],\n" +
            "                [\n" +
            "                    -122.67179489135742,\n" +
            "                    49.106017014812075\n" +
            "                ],\n" +
            "                [\n" +
            "                    -122.6788330078125,\n" +
            "                    49.10736555748293\n" +
            "                ]\n" +
            "            ]\n" +
            "        ]\n" +
            "    }\n" +
            "},\n" +
            "{\n" +
            "    \"type\": \"Feature\",\n" +
            "    \"properties\": {\n" +
            "        \"id\": 1,\n" +
            "        \"aggregateType\": \"parkingLocation\",\n" +
            "        \"aggregateId\": \"8456b7a5-06fb-483a-98ab-e1d0e04a2355\",\n" +
            "        \"meta\": {\n" +
            "            \"stall\": \"\",\n" +
            "            \"locationNumber\": \"12345\"\n" +
            "        },\n" +
            "        \"createdAt\": \"2017-08-04T19:36:59.296Z\",\n" +
            "        \"updatedAt\": \"2017-08-04T19:36:59.296Z\",\n" +
            "        \"distance\": {\n" +
            "               \"unit\": \"meter\",\n" +
            "               \"quantity\": 49051.425485737\n" +
            "           }\n" +
            "    },\n" +
            "    \"geometry\": {\n" +
            "        \"type\": \"Polygon\",\n" +
            "        \"coordinates\": [\n" +
            "            [\n" +
            "                [\n" +
            "                    -122.6788330078125,\n" +
            "                    49.10736555748293\n" +
            "                ],\n" +
            "                [\n" +
            "                    -122.68398284912111,\n" +
            "                    49.10343220558305\n" +
            "                ],\n" +
            "                [\n" +
            "                    -122.67419815063477,\n" +
            "                    49.099610936614\n" +
            "                ],\n" +
            "                [\n" +
            "                    -122.67179489135742,\n" +
            "                    49.106017014812075\n" +
            "                ],\n" +
            "                [\n" +
            "                    -122.6788330078125,\n" +
            "                    49.10736555748293\n" +
            "                ]\n" +
            "            ]\n" +
            "        ]\n" +
            "    }\n" +
            "}\n" +
            "]");

        return sst;
    }

    /**
     * Builds the availability answer by string concatenation instead of a JSON library. isAlive
     * and the feature list are set independently, so features can be listed even when isAlive is
     * false.
     */
    private FakePbpApiServerSession fake_GET_fps_isAlive(String urlString)
    {
        FakePbpApiServerSession sst;
        sst = new FakePbpApiServerSession(null, null, 200);

        // All three flags are read on each call, so changes to user defaults show up on the next
        // isalive request with no caching here.
        boolean isFpsActive = this.clientContext.getUserDefaultsRepository().getIsFpsActive();
        boolean isFpsPaymentEnabled = this.clientContext.getUserDefaultsRepository().getIsFpsPaymentEnabled();
        boolean isFpsHistoryEnabled = this.clientContext.getUserDefaultsRepository().getIsFpsHistoryEnabled();

        StringBuilder sb = new StringBuilder();

        sb.append("{\n");

        // Either value is followed by a comma, because the availableFeatures key is always
        // appended next.
        if ( isFpsActive )
        {
            sb.append("  \"isAlive\": true,\n");
        }
        else
        {
            sb.append("  \"isAlive\": false,\n");
        }

        // Worked cases: payment and history both on gives GetCities, SearchFine, PayFine, a
        // separating comma, then GetPayments, for four entries. History alone gives only
        // GetPayments with no leading comma. Both off gives an empty array.
        sb.append("  \"availableFeatures\": [\n");

        // The history block adds its own leading separator when the payment block precedes it.
        // If features are added or reordered, check the comma placement between the blocks.
        if ( isFpsPaymentEnabled== true )
        {
            sb.append("    {\n" +
                "      \"feature\": \"GetCities\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"feature\": \"SearchFine\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"feature\": \"PayFine\"\n" +
                "    }\n");
        }

        if ( isFpsHistoryEnabled== true )
        {
            if ( isFpsPaymentEnabled== true )
            {
                sb.append("    ,\n");
            }
            sb.append("    {\n" +
                "      \"feature\": \"GetPayments\"\n" +
                "    }\n");
        }

        // Closes the array and the outer object whichever blocks were written, so the result stays
        // well-formed for all four flag combinations.
        sb.append("  ]\n");
        sb.append("}");

        // The body starts with "{", so deserializeFrom in get parses it as a JSONObject.
        sst.setJsonData(sb.toString());

        return sst;
    }

    /**
     * Returns a fixed page of two payments whatever the query. nextPage holds a path template with
     * its placeholder left unsubstituted, so a client following it sends a literal
     * brace-containing path, which then matches this same list branch in get.
     */
    private FakePbpApiServerSession fake_GET_fps_getPaymentsForCurrentUser(String urlString)
    {
        FakePbpApiServerSession sst;
        sst = new FakePbpApiServerSession(null, null, 200);

        // The two results differ in their id but share the same payment result and the same fine
        // order item. A list view built from them shows two rows with identical amounts and fine
        // data.
        sst.setJsonData("{\n" +
            "    \"nextPage\": \"/fpspayments/v1/payments?lastEvaluatedId={lastEvaluatedId}\",\n" +
            "    \"results\": [\n" +
            "        {\n" +
            "            \"id\": \"fpsPmntId_bfc13a64729c4290ef5b2c2730249c88ca92d82d\",\n" +
            "            \"lastModifiedDatetime\": \"001-01-01T00:00:00.000+00:00\",\n" +
            "            \"paymentResult\": {\n" +
            "                \"paymentActionStatusCode\": \"PaymentActionNotProcessed\",\n" +
            "                \"reason\": \"Success\",\n" +
            "                \"content\": {\n" +
            "                    \"data\": {\n" +
            "                        \"paymentRefId\": \"00000000-0000-0000-0000-000000000000\",\n" +
            "                        \"amount\": \"25.50\",\n" +
            "                        \"currency\": \"EUR\",\n" +
            "                        \"paymentStatus\": \"Charged\",\n" +
            "                        \"transactionStatus\": \"Success\",\n" +
            "                        \"createdTimestamp\": \"0001-01-01T00:00:00\"\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            \"orderItems\": [\n" +
            "                {\n" +
            "                    \"orderItemType\": \"fine\",\n" +
            "                    \"data\": {\n" +
            "                        \"etag\": \"\\\"4528713\\\"\",\n" +
            "                        \"fineId\": \"571\",\n" +
            "                        \"fineLegalId\": \"21920073000014749652654351\",\n" +
            "                        \"type\": \"INITIAL\",\n" +
            "                        \"rootFineLegalId\": \"21920073000014749652654351\",\n" +
            "                        \"parent\": null,\n" +
            "                        \"cityId\": \"5999\",\n" +
            "                        \"licensePlate\": \"PL4T3\",\n" +
            "                        \"zoneId\": \"7\",\n" +
            "                        \"parkId\": \"5999\",\n" +
            "                        \"statementDatetime\": \"2017-06-06T13:30:00.000+00:00\",\n" +
            "                        \"notificationAuthority\": \"LOCAL\",\n" +
            "                        \"authTransferDatetime\": null,\n" +
            "                        \"dateModified\": \"2017-11-14T10:44:32.697+00:00\",\n" +
            "                        \"validityDatetime\": \"2017-06-08T13:30:00.000+00:00\",\n" +
            "                        \"reducedDatetime\": \"2017-06-08T13:30:00.000+00:00\",\n" +
            "                        \"finePrice\": {\n" +
            "                            \"amount\": \"35.00\",\n" +
            "                            \"currency\": \"EUR\"\n" +
            "                        },\n" +
            "                        \"reducedFinePrice\": {\n" +
            "                            \"amount\": \"12.50\",\n" +
            "                            \"currency\": \"EUR\"\n" +
            "                        },\n" +
            "                        \"paymentStatus\": \"PENDING\",\n" +
            "                        \"isPayable\": true\n" +
            "                    }\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"fpsPmntId_bfc13a64729c4290ef5b2c2730249c88ca92d83d\",\n" +
            "            \"lastModifiedDatetime\": \"001-01-01T00:00:00.000+00:00\",\n" +
            "            \"paymentResult\": {\n" +
            "                \"paymentActionStatusCode\": \"PaymentActionNotProcessed\",\n" +
            "                \"reason\": \"Success\",\n" +
            "                \"content\": {\n" +
            "                    \"data\": {\n" +
            "                        \"paymentRefId\": \"00000000-0000-0000-0000-000000000000\",\n" +
            "                        \"amount\": \"25.50\",\n" +
            "                        \"currency\": \"EUR\",\n" +
            "                        \"paymentStatus\": \"Charged\",\n" +
            "                        \"transactionStatus\": \"Success\",\n" +
            "                        \"createdTimestamp\": \"0001-01-01T00:00:00\"\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            \"orderItems\": [\n" +
            "                {\n" +
            "                    \"orderItemType\": \"fine\",\n" +
            "                    \"data\": {\n" +
            "                        \"etag\": \"\\\"4528713\\\"\",\n" +
            "                        \"fineId\": \"571\",\n" +
            "                        \"fineLegalId\": \"21920073000014749652654351\",\n" +
            "                        \"type\": \"INITIAL\",\n" +
            "                        \"rootFineLegalId\": \"21920073000014749652654351\",\n" +
            "                        \"parent\": null,\n" +
            "                        \"cityId\": \"5999\",\n" +
            "                        \"licensePlate\": \"PL4T3\",\n" +
            "                        \"zoneId\": \"7\",\n" +
            "                        \"parkId\": \"5999\",\n" +
            "                        \"statementDatetime\": \"2017-06-06T13:30:00.000+00:00\",\n" +
            "                        \"notificationAuthority\": \"LOCAL\",\n" +
            "                        \"authTransferDatetime\": null,\n" +
            "                        \"dateModified\": \"2017-11-14T10:44:32.697+00:00\",\n" +
            "                        \"validityDatetime\": \"2017-06-08T13:30:00.000+00:00\",\n" +
            "                        \"reducedDatetime\": \"2017-06-08T13:30:00.000+00:00\",\n" +
            "                        \"finePrice\": {\n" +
            "                            \"amount\": \"35.00\",\n" +
            "                            \"currency\": \"EUR\"\n" +
            "                        },\n" +
            "                        \"reducedFinePrice\": {\n" +
            "                            \"amount\": \"12.50\",\n" +
            "                            \"currency\": \"EUR\"\n" +
            "                        },\n" +
            "                        \"paymentStatus\": \"PENDING\",\n" +
            "                        \"isPayable\": true\n" +
            "                    }\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ]\n" +
            "}");

        return sst;
    }

    /**
     * urlString is not read, so every id gets the same payment object. It uses the first id from
     * the list response, and its fine carries different statement and validity timestamps from the
     * list entries.
     */
    private FakePbpApiServerSession fake_GET_fps_getPaymentById(String urlString)
    {
        FakePbpApiServerSession sst;
        sst = new FakePbpApiServerSession(null, null, 200);
        // The top-level value is an object, not an array, so get hands the DTO a JSONObject.
        sst.setJsonData("{\n" +
            "  \"id\": \"fpsPmntId_bfc13a64729c4290ef5b2c2730249c88ca92d82d\",\n" +
            "  \"lastModifiedDatetime\": \"001-01-01T00:00:00.000+00:00\",\n" +
            "  \"paymentResult\": {\n" +
            "    \"paymentActionStatusCode\": \"PaymentActionNotProcessed\",\n" +
            "    \"reason\": \"Success\",\n" +
            "    \"content\": {\n" +
            "      \"data\": {\n" +
            "        \"paymentRefId\": \"00000000-0000-0000-0000-000000000000\",\n" +
            "        \"amount\": \"25.50\",\n" +
            "        \"currency\": \"EUR\",\n" +
            "        \"paymentStatus\": \"Charged\",\n" +
            "        \"transactionStatus\": \"Success\",\n" +
            "        \"createdTimestamp\": \"0001-01-01T00:00:00\"\n" +
            "      }\n" +
            "    }\n" +
            "  },\n" +
            "  \"orderItems\": [\n" +
            "    {\n" +
            "      \"orderItemType\": \"fine\",\n" +
            "      \"data\": {\n" +
            "        \"etag\": \"\\\"4528713\\\"\",\n" +
            "        \"fineId\": \"571\",\n" +
            "        \"fineLegalId\": \"21920073000014749652654351\",\n" +
            "        \"type\": \"INITIAL\",\n" +
            "        \"rootFineLegalId\": \"21920073000014749652654351\",\n" +
            "        \"parent\": null,\n" +
            "        \"cityId\": \"5999\",\n" +
            "        \"licensePlate\": \"PL4T3\",\n" +
            "        \"zoneId\": \"7\",\n" +
            "        \"parkId\": \"5999\",\n" +
            "        \"statementDatetime\": \"2018-01-01T13:30:00.000+00:00\",\n" +
            "        \"notificationAuthority\": \"LOCAL\",\n" +
            "        \"authTransferDatetime\": null,\n" +
            "        \"dateModified\": \"2017-11-14T10:44:32.697+00:00\",\n" +
            "        \"validityDatetime\": \"2018-06-08T13:30:00.000+00:00\",\n" +
            "        \"reducedDatetime\": \"2018-06-08T13:30:00.000+00:00\",\n" +
            "        \"finePrice\": {\n" +
            "          \"amount\": \"35.00\",\n" +
            "          \"currency\": \"EUR\"\n" +
            "        },\n" +
            "        \"reducedFinePrice\": {\n" +
            "          \"amount\": \"12.50\",\n" +
            "          \"currency\": \"EUR\"\n" +
            "        },\n" +
            "        \"paymentStatus\": \"PENDING\",\n" +
            "        \"isPayable\": true\n" +
            "      }\n" +
            "    }\n" +
            "  ]\n" +
            "}");

        return sst;
    }

    /**
     * A fixed array of five cities. Their availableFeatures cover each combination: both
     * PbpFpsPayment and ExternalPaymentLink, only the external link, only PbpFpsPayment, and an
     * empty array. Code that branches on these features can be exercised against every case from
     * this one response.
     */
    private FakePbpApiServerSession fake_GET_fps_getCities(String urlString)
    {
        FakePbpApiServerSession sst;
        sst = new FakePbpApiServerSession(null, null, 200);

        // acceptedPaymentTypes ranges from two entries up to fourteen, so code that displays or
        // filters payment methods sees both short and long lists.
        sst.setJsonData("[\n" +
            "  {\n" +
            "    \"displayName\": \"Extenso Test City 1\",\n" +
            "    \"vendorId\": \"1112\",\n" +
            "    \"siretNumber\": \"02521016533913\",\n" +
            "    \"acceptedPaymentTypes\": [\n" +
            "      \"Visa\",\n" +
            "      \"Mastercard\"\n" +
            "    ],\n" +
            "    \"currency\": \"EUR\",\n" +
            "    \"availableFeatures\": [\n" +
            "      { \"feature\": \"PbpFpsPayment\" },\n" +
            "      {\n" +
            "            \"feature\": \"ExternalPaymentLink\",\n" +
            "            \"configuration\": {\n" +
            "                   \"url\": \"https://external.payment.com/website/tipi\"\n" +
            "             }\n" +
            "      }\n" +
            "    ]\n" +
            "  },\n" +
            "  {\n" +
            "    \"displayName\": \"Parkeon Test City 1\",\n" +
            "    \"vendorId\": \"1111\",\n" +
            "    \"siretNumber\": \"21920073000014\",\n" +
            "    \"acceptedPaymentTypes\": [\n" +
            "      \"Visa\",\n" +
            "      \"Amex\"\n" +
            "    ],\n" +
            "    \"currency\": \"EUR\",\n" +
            "    \"availableFeatures\": [\n" +
            "      {\n" +
            "            \"feature\": \"ExternalPaymentLink\",\n" +
            "            \"configuration\": {\n" +
            "                   \"url\": \"https://external.payment.com/website/tipi\"\n" +
            "             }\n" +
            "      }\n" +
            "    ]\n" +
            "  },\n" +
            "  {\n" +
            "    \"displayName\": \"Polyconceil Test City 1\",\n" +
            "    \"vendorId\": \"5999\",\n" +
            "    \"siretNumber\": \"21920073000015\",\n" +
            "    \"acceptedPaymentTypes\": [\n" +
            "      \"Visa\",\n" +
            "      \"Mastercard\",\n" +
            "      \"Amex\",\n" +
            "      \"DebitCard\",\n" +
            "      \"Discover\",\n" +
            "      \"PaypointCash\",\n" +
            "      \"AndroidPayVisa\",\n" +
            "      \"AndroidPayMasterCard\",\n" +
            "      \"AndroidPayAmex\",\n" +
            "      \"AndroidPayDiscover\",\n" +
            "      \"ApplePayVisa\",\n" +
            "      \"ApplePayMasterCard\",\n" +
            "      \"ApplePayAmex\",\n" +
            "      \"ApplePayDiscover\"\n" +
            "    ],\n" +
            "    \"currency\": \"EUR\",\n" +
            "    \"availableFeatures\": [\n" +
            "      { \"feature\": \"PbpFpsPayment\" },\n" +
            "      {\n" +
            "            \"feature\": \"ExternalPaymentLink\",\n" +
            "            \"configuration\": {\n" +
            "                   \"url\": \"https://external.payment.com/website/tipi\"\n" +
            "             }\n" +
            "      }\n" +
            "    ]\n" +
            "  },\n" +
            "  {\n" +
            "    \"displayName\": \"Exyzt Test City 1\",\n" +
            "    \"vendorId\": \"11111111111123\",\n" +
            "    \"siretNumber\": \"11111111111123\",\n" +
            "    \"acceptedPaymentTypes\": [\n" +
            "      \"Visa\",\n" +
            "      \"Mastercard\",\n" +
            "      \"Amex\",\n" +
            "      \"DebitCard\",\n" +
            "      \"Discover\",\n" +
            "      \"PaypointCash\"\n" +
            "    ],\n" +
            "    \"currency\": \"EUR\",\n" +
            "    \"availableFeatures\": [\n" +
            "      { \"feature\": \"PbpFpsPayment\" }\n" +
            "    ]\n" +
            "  },\n" +
            "  {\n" +
            "    \"displayName\": \"Sample Test City 1\",\n" +
            "    \"vendorId\": \"11111111111666\",\n" +
            "    \"siretNumber\": \"11111111111666\",\n" +
            "    \"acceptedPaymentTypes\": [\n" +
            "      \"Visa\",\n" +
            "      \"Mastercard\",\n" +
            "      \"Amex\",\n" +
            "      \"DebitCard\",\n" +
            "      \"Discover\",\n" +
            "      \"PaypointCash\"\n" +
            "    ],\n" +
            "    \"currency\": \"EUR\",\n" +
            "    \"availableFeatures\": [\n" +
            "    ]\n" +
            "  }\n" +
            "]");

        return sst;
    }

    /**
     * A 201 response whose payment result reports Charged with transaction status Success. It
     * pairs with the declined variant below, which has the same structure and fine item.
     */
    private FakePbpApiServerSession fake_POST_fps_payFine_return201_success(String urlString, HashMap<String, Object> body)
    {
        FakePbpApiServerSession sst;
        sst = new FakePbpApiServerSession(null, null, 201);
        sst.setJsonData("{\n" +
            "   \"id\": \"fpsPmntId_bfc13a64729c4290ef5b2c2730249c88ca92d82d\",\n" +
            "   \"lastModifiedDatetime\": \"001-01-01T00:00:00.000+00:00\",\n" +
            "   \"paymentResult\": {\n" +
            "       \"paymentActionStatusCode\": \"PaymentActionNotProcessed\",\n" +
            "       \"reason\": \"Success\",\n" +
            "       \"content\": {\n" +
            "           \"data\": {\n" +
            "               \"paymentRefId\": \"00000000-0000-0000-0000-000000000000\",\n" +
            "               \"amount\": \"25.50\",\n" +
            "               \"currency\": \"EUR\",\n" +
            "               \"paymentStatus\": \"Charged\",\n" +
            "               \"transactionStatus\": \"Success\",\n" +
            "               \"createdTimestamp\": \"0001-01-01T00:00:00\"\n" +
            "          }\n" +
            "      }\n" +
            "   },\n" +
            "   \"orderItems\": [\n" +
            "       {\n" +
            "           \"orderItemType\": \"fine\",\n" +
            "               \"data\": {\n" +
            "                   \"etag\": \"\\\"4528713\\\"\",\n" +
            "                   \"fineId\": \"571\",\n" +
            "                   \"fineLegalId\": \"21920073000014749652654351\",\n" +
            "                   \"type\": \"INITIAL\",\n" +
            "                   \"rootFineLegalId\": \"21920073000014749652654351\",\n" +
            "                   \"parent\": null,\n" +
            "                   \"cityId\": \"5999\",\n" +
            "                   \"licensePlate\": \"PL4T3\",\n" +
            "                   \"zoneId\": \"7\",\n" +
            "                   \"parkId\": \"5999\",\n" +
            "                   \"statementDatetime\": \"2017-06-06T13:30:00.000+00:00\",\n" +
            "                   \"notificationAuthority\": \"LOCAL\",\n" +
            "                   \"authTransferDatetime\": null,\n" +
            "                   \"dateModified\": \"2017-11-14T10:44:32.697+00:00\",\n" +
            "                   \"validityDatetime\": \"2017-06-08T13:30:00.000+00:00\",\n" +
            "                   \"reducedDatetime\": \"2017-06-08T13:30:00.000+00:00\",\n" +
            "                   \"finePrice\": {\n" +
            "                       \"amount\": \"35.00\",\n" +
            "                       \"currency\": \"EUR\"\n" +
            "                   },\n" +
            "                   \"reducedFinePrice\": {\n" +
            "                       \"amount\": \"12.50\",\n" +
            "                       \"currency\": \"EUR\"\n" +
            "                   },\n" +
            "                   \"paymentStatus\": \"PENDING\",\n" +
            "                   \"isPayable\": true\n" +
            "               }\n" +
            "       }\n" +
            "   ]\n" +
            "}");

        return sst;
    }

    // FPS response -- payment success status, however charged status in error
    private FakePbpApiServerSession fake_POST_fps_payFine_return201_paymentFailed(String urlString, HashMap<String, Object> body)
    {
        FakePbpApiServerSession sst;
        // The 201 status only says the request was accepted; the declined outcome sits in
        // paymentResult, where paymentStatus and transactionStatus are both Declined. Callers that
        // check only the status code would treat this as a success.
        sst = new FakePbpApiServerSession(null, null, 201);
        sst.setJsonData(
            "{\n" +
                "   \"id\": \"fpsPmntId_bfc13a64729c4290ef5b2c2730249c88ca92d82d\",\n" +
                "   \"lastModifiedDatetime\": \"001-01-01T00:00:00.000+00:00\",\n" +
                "   \"paymentResult\": {\n" +
                "       \"paymentActionStatusCode\": \"IssuerDeclined\",\n" +
                "       \"reason\": \"InsufficientFunds\",\n" +
                "       \"content\": {\n" +
                "           \"data\": {\n" +
                "               \"paymentRefId\": \"00000000-0000-0000-0000-000000000000\",\n" +
                "               \"amount\": \"25.50\",\n" +
                "               \"currency\": \"EUR\",\n" +
                "               \"paymentStatus\": \"Declined\",\n" +
                "               \"transactionStatus\": \"Declined\",\n" +
                "               \"createdTimestamp\": \"0001-01-01T00:00:00\"\n" +
                "          }\n" +
                "      }\n" +
                "   },\n" +
                "   \"orderItems\": [\n" +
                "       {\n" +
                "           \"orderItemType\": \"fine\",\n" +
                "               \"data\": {\n" +
                "                   \"etag\": \"\\\"4528713\\\"\",\n" +
                "                   \"fineId\": \"571\",\n" +
                "                   \"fineLegalId\": \"21920073000014749652654351\",\n" +
                "                   \"type\": \"INITIAL\",\n" +
                "                   \"rootFineLegalId\": \"21920073000014749652654351\",\n" +
                "                   \"parent\": null,\n" +
                "                   \"cityId\": \"5999\",\n" +
                "                   \"licensePlate\": \"PL4T3\",\n" +
                "                   \"zoneId\": \"7\",\n" +
                "                   \"parkId\": \"5999\",\n" +
                "                   \"statementDatetime\": \"2017-06-06T13:30:00.000+00:00\",\n" +
                "                   \"notificationAuthority\": \"LOCAL\",\n" +
                "                   \"authTransferDatetime\": null,\n" +
                "                   \"dateModified\": \"2017-11-14T10:44:32.697+00:00\",\n" +
                "                   \"validityDatetime\": \"2017-06-08T13:30:00.000+00:00\",\n" +
                "                   \"reducedDatetime\": \"2017-06-08T13:30:00.000+00:00\",\n" +
                "                   \"finePrice\": {\n" +
                "                       \"amount\": \"35.00\",\n" +
                "                       \"currency\": \"EUR\"\n" +
                "                   },\n" +
                "                   \"reducedFinePrice\": {\n" +
                "                       \"amount\": \"12.50\",\n" +
                "                       \"currency\": \"EUR\"\n" +
                "                   },\n" +
                "                   \"paymentStatus\": \"PENDING\",\n" +
                "                   \"isPayable\": true\n" +
                "               }\n" +
                "       }\n" +
                "   ]\n" +
                "}");

        return sst;
    }

    /**
     * Models a rejected payment: status 422, the error JSON in the session's second constructor
     * slot, and an empty body.
     */
    private FakePbpApiServerSession fake_POST_fps_payFine_return422(String urlString, HashMap<String, Object> body)
    {
        FakePbpApiServerSession sst;

        String jsonError = "{\n" +
            "  \"code\": \"10003\",\n" +
            "  \"title\": \"FPS not payable.\",\n" +
            "  \"description\": \"FPS with fineLegalId 21920073000014749652654351 has a payment status of PAID.\"\n" +
            "}";

        sst = new FakePbpApiServerSession(null, jsonError, 422);
        // An empty body makes deserializeFrom return null, so callers have to look at the error
        // fields to learn why the payment was refused.
        sst.setJsonData("");

        return sst;
    }

    /**
     * Returns one fine whose reducedDatetime is computed from the current clock, while all other
     * fields are fixed. The body parameter is not read, so any search criteria give this same
     * fine.
     */
    private FakePbpApiServerSession fake_POST_fps_finesSearch(String urlString, HashMap<String, Object> body)
    {
        FakePbpApiServerSession sst;
        sst = new FakePbpApiServerSession(null, null, 200);

        String s;
        // Reading the flag decides whether the reduced-price deadline lies two minutes ahead of or
        // behind the current time.
        if ( this.clientContext.getUserDefaultsRepository().getIsFpsSetReducedTimeFuture() )
        {
            // Calendar.getInstance uses the device's default zone, but the Date it yields is an
            // absolute instant. The UTC formatter below makes the written time independent of that
            // zone.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, 2);

            // "+00:00" is literal pattern text. The time itself is formatted in UTC to match
            // it. Locale.US keeps the digits ASCII whatever the device locale is.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+00:00", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Worked example: if the call runs at 10:00:00.000 UTC, this branch writes a reduced
            // time of 10:02:00.000+00:00 on the same day. Within two minutes that deadline passes,
            // so the reduced price can be seen expiring.
            String reducedDatetime = dateFormat.format(c.getTime());

            // The template contains no other percent signs, so %s is the only placeholder. Adding
            // a literal percent to this text would require writing it as %%, or String.format
            // would throw.
            s = String.format("{\n" +
                "  \"results\": [\n" +
                "    {\n" +
                "      \"etag\": \"\\\"4528713\\\"\",\n" +
                "      \"fineId\": \"571\",\n" +
                "      \"fineLegalId\": \"21920073000014181002123456\",\n" +
                "      \"type\": \"CANCELLED\",\n" +
                "      \"rootFineLegalId\": \"21920073000014181002123456\",\n" +
                "      \"parent\": null,\n" +
                "      \"cityId\": \"5999\",\n" +
                "      \"licensePlate\": \"PL4T3\",\n" +
                "      \"zoneId\": \"7\",\n" +
                "      \"parkId\": \"5999\",\n" +
                "      \"statementDatetime\": \"2018-01-01T13:30:00.000+00:00\",\n" +
                "      \"notificationAuthority\": \"LOCAL\",\n" +
                "      \"authTransferDatetime\": null,\n" +
                "      \"dateModified\": \"2017-11-14T10:44:32.697+00:00\",\n" +
                "      \"validityDatetime\": \"2018-02-04T13:30:00.000+00:00\",\n" +
                "      \"reducedDatetime\": \"%s\",\n" +
                "      \"finePrice\": {\n" +
                "        \"amount\": \"35.00\",\n" +
                "        \"currency\": \"EUR\"\n" +
                "      },\n" +
                "      \"reducedFinePrice\": {\n" +
                "        \"amount\": \"12.50\",\n" +
                "        \"currency\": \"EUR\"\n" +
                "      },\n" +
                "      \"paymentStatus\": \"PENDING\",\n" +
                "      \"isPayable\": true\n" +
                "    }\n" +
                "  ]\n" +
                "}", reducedDatetime);

            // The flag is cleared after a single use. Only the first search after it is enabled
            // gets a future deadline, and later searches fall into the past-time branch.
            this.clientContext.getUserDefaultsRepository().storeIsFpsSetReducedTimeFuture(false);
        }
        else
        {
            // Default branch: the deadline is set two minutes in the past. At 10:00:00.000 UTC it
            // becomes 09:58:00.000+00:00, so the reduced price is already expired in this
            // response.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, -2);

            // Same pattern, locale and UTC zone as the future branch, so both branches produce
            // timestamps in the same format.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+00:00", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String reducedDatetime = dateFormat.format(c.getTime());

            s = String.format("{\n" +
                "  \"results\": [\n" +
                "    {\n" +
                "      \"etag\": \"\\\"4528713\\\"\",\n" +
                "      \"fineId\": \"571\",\n" +
                "      \"fineLegalId\": \"21920073000014181002123456\",\n" +
                "      \"type\": \"CANCELLED\",\n" +
                "      \"rootFineLegalId\": \"21920073000014181002123456\",\n" +
                "      \"parent\": null,\n" +
                "      \"cityId\": \"5999\",\n" +
                "      \"licensePlate\": \"PL4T3\",\n" +
                "      \"zoneId\": \"7\",\n" +
                "      \"parkId\": \"5999\",\n" +
                "      \"statementDatetime\": \"2018-01-01T13:30:00.000+00:00\",\n" +
                "      \"notificationAuthority\": \"LOCAL\",\n" +
                "      \"authTransferDatetime\": null,\n" +
                "      \"dateModified\": \"2017-11-14T10:44:32.697+00:00\",\n" +
                "      \"validityDatetime\": \"2018-02-04T13:30:00.000+00:00\",\n" +
                "      \"reducedDatetime\": \"%s\",\n" +
                "      \"finePrice\": {\n" +
                "        \"amount\": \"35.00\",\n" +
                "        \"currency\": \"EUR\"\n" +
                "      },\n" +
                "      \"reducedFinePrice\": {\n" +
                "        \"amount\": \"12.50\",\n" +
                "        \"currency\": \"EUR\"\n" +
                "      },\n" +
                "      \"paymentStatus\": \"PENDING\",\n" +
                "      \"isPayable\": true\n" +
                "    }\n" +
                "  ]\n" +
                "}", reducedDatetime);
        }

        // Both branches start with "{", so the POST caller parses the result as a JSONObject.
        sst.setJsonData(s);

        return sst;
    }

    /**
     * Chooses the parser from the first character only. "{" gives a JSONObject and "[" gives a
     * JSONArray. null, "", any other leading character or a parse failure yields null, so callers
     * cannot tell an empty body from malformed JSON by the result alone.
     */
    private Object deserializeFrom(String jsonData)
    {
        if ( jsonData == null )
        {
            return null;
        }

        Object deserialized = null;

        // No trimming is done, so a body beginning with whitespace or a newline, such as " {}",
        // matches neither branch and returns null.
        if ( jsonData.startsWith("{") )
        {
            try
            {
                deserialized = new JSONObject(jsonData);
            }
            catch ( JSONException e )
            {
                // Parse errors are printed and turned into a null result instead of being thrown,
                // so get and post never raise JSONException to their callers.
                e.printStackTrace();
                return null;
            }
        }
        else if ( jsonData.startsWith("[") )
        {
            try
            {
                deserialized = new JSONArray(jsonData);
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
                return null;
            }
        }

        return deserialized;
    }


    /**
     * Throws QuaviViaException when the text looks like HTML; null and non-HTML text return
     * quietly.
     */
    private void guard_htmlFromApi(String jsonData) throws QuaviViaException
    {
        if ( jsonData == null )
        {
            return;
        }

        // Try to detect if jsonData is HTML.

        if ( jsonData.matches("(?i:.*<HTML.*)") )
        {
            // Throwing here is the only way get reports the simulated gateway outage; no response
            // DTO is built on that path.
            QuaviViaException ex = new QuaviViaException("Application_Exception", "PBPApiReturnedHtmlException");
            throw ex;
        }
    }
} // class
