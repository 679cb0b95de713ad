/*
 * Builds one data-collection event made of a GPS fix, app and platform details, an action type and
 * two open key/value maps, and serialises it as a JSON string. Every field except the two maps is
 * fixed by the constructor. Callers fill the maps through setEventValue and setEventDetails before
 * calling toJSONString. Serialisation nests the position as lng/lat, turns the action into a
 * string through the enum helper, and converts each map with MapToJSONParamsConverter. A
 * JSONException is logged, and whatever was built up to that point is still returned.
 */
package com.quavivia.paybyphoneparking.appservices.dto.dataservice;

import com.google.android.gms.maps.model.LatLng;
import com.quavivia.paybyphoneparking.appservices.enumerations.DataCollectionEventTypeEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.MapToJSONParamsConverter;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCollectionEventDTO {
    /**
     * Becomes the "value" object of the JSON; it is filled only through setEventValue.
     */
    private final HashMap<String, Object>        value;
    /**
     * Becomes the "details" object of the JSON; it is filled only through setEventDetails.
     */
    private final HashMap<String, Object>        details;
    private final String                     anonId;
    private final String                     journeyNo;
    private final LatLng                      gpsPosition;
    private final float                        gpsAccuracy;
    private final String               gpsProvider;
    private final long                 gpsElapsedTime;
    private final DataCollectionEventTypeEnum action;
    private final int                          gpsNumberOfSatellites;
    private final String                       platform;
    private final String                       appVersion;
    private final boolean                      debug;

    public DataCollectionEventDTO(String               anonId,
                                    String               journeyNo,
                                    LatLng               gpsPosition,
                                    float                gpsAccuracy,
                                    String               gpsProvider,
                                    long                 gpsElapsedTime,
                                    int                  gpsNumberOfSatellites,
                                    String               platform,
                                    String               appVersion,
                                    boolean              debug,
                                    DataCollectionEventTypeEnum actionType) {
        this.anonId = anonId;
        this.journeyNo = journeyNo;
        this.gpsPosition = gpsPosition;
        this.gpsAccuracy = gpsAccuracy;
        this.gpsProvider = gpsProvider;
        this.gpsElapsedTime = gpsElapsedTime;
        this.action = actionType;
        this.gpsNumberOfSatellites = gpsNumberOfSatellites;
        this.platform = platform;
        this.appVersion = appVersion;
        this.debug = debug;
        // Both maps start empty, so an event with no extra data still serialises.
        this.value = new HashMap<String, Object>();
        this.details = new HashMap<String, Object>();
    }

    /**
     * HashMap.put replaces an earlier entry with the same key, so the last value set wins.
     */
    public void setEventValue(String key, Object eventValue) {
        value.put(key, eventValue);
    }

    public void setEventDetails(String key, Object eventDetail) {
        details.put(key, eventDetail);
    }

    public String toJSONString() {
        JSONObject jsonDataPoint = new JSONObject();
        try {
            jsonDataPoint.put("anonId", anonId);
            jsonDataPoint.put("journeyNo", journeyNo);

            JSONObject locationJSON = new JSONObject();
            // gpsPosition must be non-null; a null here throws NullPointerException, which the
            // JSONException handler below does not catch.
            locationJSON.put("lng", this.gpsPosition.longitude);
            locationJSON.put("lat", this.gpsPosition.latitude);
            jsonDataPoint.put("gpsPosition", locationJSON);

            // org.json stores the float as a double and throws JSONException for NaN or infinite
            // values, so a bad accuracy ends serialisation at this point.
            jsonDataPoint.put("gpsAccuracy", gpsAccuracy);
            jsonDataPoint.put("gpsProvider", gpsProvider);
            jsonDataPoint.put("gpsElapsedTime", gpsElapsedTime);
            jsonDataPoint.put("gpsNumberOfSatellites", gpsNumberOfSatellites);
            jsonDataPoint.put("platform", platform);
            jsonDataPoint.put("appVersion", appVersion);
            jsonDataPoint.put("debug", debug);

            // The wire name comes from the enum's static helper, not from the constant's own name.
            String actionName = DataCollectionEventTypeEnum.toString(action);
            jsonDataPoint.put("action", actionName);

            JSONObject jsonValue = MapToJSONParamsConverter.mapToJSONObject(value);
            // In org.json, putting a null removes the key, so the empty-object fallback keeps
            // "value" always present in the output.
            if (jsonValue == null) {
                jsonValue = new JSONObject();
            }
            jsonDataPoint.put("value", jsonValue);

            JSONObject jsonEventDetails = MapToJSONParamsConverter.mapToJSONObject(details);
            // The same fallback keeps the "details" key present even when conversion gives null.
            if (jsonEventDetails == null) {
                jsonEventDetails = new JSONObject();
            }
            jsonDataPoint.put("details", jsonEventDetails);
        } catch (JSONException e) {
            // No exception escapes; the keys added before the failure stay in the returned string,
            // so callers can receive a partial event.
            QuaviViaLogger.debugLog("Unable to convert data event to JSON string: " + e.getLocalizedMessage());
        }
        return jsonDataPoint.toString();
    }
}
