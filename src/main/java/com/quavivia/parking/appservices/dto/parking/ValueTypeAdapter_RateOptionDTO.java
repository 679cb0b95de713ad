/*
 * Converts a rate option to and from a JSON object with fifteen keys. The constructor gets one
 * delegate adapter per field from Gson. write emits every key in a fixed order. read collects keys
 * in any order into locals and then calls the DTO constructor once. Nested values such as
 * durations, restriction periods, promotions, renewal parking and profile are handed to whatever
 * adapters Gson supplies for their types, so their JSON shape is defined there and not here.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_RateOptionDTO extends TypeAdapter<RateOptionDTO> {
    /**
     * Each delegate is resolved once and reused by every read and write call. The String fields
     * each get their own reference, even though they all come from the same String request.
     */
    private final TypeAdapter<String> rateOptionIdAdapter;
    private final TypeAdapter<String> eligibilityNameAdapter;
    private final TypeAdapter<String> eligibilityTypeAdapter;
    private final TypeAdapter<DurationDTO> effectiveMaxStayDurationAdapter;
    private final TypeAdapter<String> maxStayStatusAdapter;
    private final TypeAdapter<List<String>> acceptedTimeUnitsAdapter;
    private final TypeAdapter<String> maxStayEndTimeAdapter;
    private final TypeAdapter<List<RestrictionPeriodDTO>> restrictionPeriodsAdapter;
    private final TypeAdapter<List<String>> areasAdapter;
    private final TypeAdapter<String> fpsStatusAsStringAdapter;
    private final TypeAdapter<List<DurationDTO>> timeStepsAdapter;
    private final TypeAdapter<List<AvailablePromotionDTO>> availablePromotionsAdapter;
    private final TypeAdapter<String> eligibilityEndDateAdapter;
    private final TypeAdapter<RateOptionDTO.RenewalParkingDTO> renewalParkingDTOAdapter;
    private final TypeAdapter<ProfileDTO> profileAdapter;

    /**
     * All getAdapter lookups happen here. A Gson that cannot supply an adapter for one of the
     * nested types therefore makes construction fail, not the first write.
     */
    public ValueTypeAdapter_RateOptionDTO(Gson gson, TypeToken<RateOptionDTO> typeToken) {
        rateOptionIdAdapter = gson.getAdapter(String.class);
        eligibilityNameAdapter = gson.getAdapter(String.class);
        eligibilityTypeAdapter = gson.getAdapter(String.class);
        effectiveMaxStayDurationAdapter = gson.getAdapter(DurationDTO.class);
        maxStayStatusAdapter = gson.getAdapter(String.class);
        // List adapters are requested through anonymous TypeToken subclasses so Gson keeps the
        // element type; List.class alone would only describe raw lists.
        acceptedTimeUnitsAdapter = gson.getAdapter(new TypeToken<List<String>>(){});
        maxStayEndTimeAdapter = gson.getAdapter(String.class);
        restrictionPeriodsAdapter = gson.getAdapter(new TypeToken<List<RestrictionPeriodDTO>>(){});
        areasAdapter = gson.getAdapter(new TypeToken<List<String>>(){});
        fpsStatusAsStringAdapter = gson.getAdapter(String.class);
        timeStepsAdapter = gson.getAdapter(new TypeToken<List<DurationDTO>>(){});
        availablePromotionsAdapter = gson.getAdapter(new TypeToken<List<AvailablePromotionDTO>>(){});
        eligibilityEndDateAdapter = gson.getAdapter(String.class);
        renewalParkingDTOAdapter = gson.getAdapter(RateOptionDTO.RenewalParkingDTO.class);
        profileAdapter= gson.getAdapter(ProfileDTO.class);
    }

    @Override
    public void write(JsonWriter out, RateOptionDTO value) throws IOException {
        // A null DTO is written as JSON null rather than an empty object, which matches the null
        // check at the top of read, so null round-trips.
        if (value == null) {
            out.nullValue();
            return;
        }
        // read does not rely on this key order. A null field is still passed to its adapter, so
        // whether the key appears as null or is dropped follows the writer's serializeNulls
        // setting.
        out.beginObject();
        out.name("rateOptionId");
        rateOptionIdAdapter.write(out, value.getRateOptionId());
        // Four JSON keys differ from their field names: eligibilityName is written as name,
        // eligibilityType as type, fpsStatusAsString as fps and the renewal parking DTO as
        // renewalParking. The cases in read must use the same keys.
        out.name("name");
        eligibilityNameAdapter.write(out, value.getEligibilityName());
        out.name("type");
        eligibilityTypeAdapter.write(out, value.getEligibilityType());
        out.name("effectiveMaxStayDuration");
        effectiveMaxStayDurationAdapter.write(out, value.getEffectiveMaxStayDuration());
        out.name("maxStayStatus");
        maxStayStatusAdapter.write(out, value.getMaxStayStatus());
        out.name("acceptedTimeUnits");
        acceptedTimeUnitsAdapter.write(out, value.getAcceptedTimeUnits());
        out.name("maxStayEndTime");
        maxStayEndTimeAdapter.write(out, value.getMaxStayEndTime());
        out.name("restrictionPeriods");
        restrictionPeriodsAdapter.write(out, value.getRestrictionPeriods());
        out.name("areas");
        areasAdapter.write(out, value.getAreas());
        out.name("fps");
        fpsStatusAsStringAdapter.write(out, value.getFpsStatusAsString());
        out.name("timeSteps");
        timeStepsAdapter.write(out, value.getTimeSteps());
        out.name("availablePromotions");
        availablePromotionsAdapter.write(out, value.getAvailablePromotions());
        out.name("eligibilityEndDate");
        eligibilityEndDateAdapter.write(out, value.getEligibilityEndDate());
        out.name("renewalParking");
        renewalParkingDTOAdapter.write(out, value.getRenewalParkingDTO());
        out.name("profile");
        profileAdapter.write(out, value.getProfile());
        out.endObject();
    }

    @Override
    public RateOptionDTO read(JsonReader in) throws IOException {
        // peek looks at the next token without consuming it. nextNull then consumes the null so
        // the caller's reader moves on to the next token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        // Every local starts as null, so a key missing from the JSON reaches the constructor as
        // null instead of causing an error.
        String rateOptionId = null;
        String eligibilityName = null;
        String eligibilityType = null;
        DurationDTO effectiveMaxStayDuration = null;
        String maxStayStatusAsString = null;
        List<String> acceptedTimeUnits = null;
        String maxStayEndTime = null;
        List<RestrictionPeriodDTO> restrictionPeriods = null;
        List<String> areas = null;
        String fpsStatusAsString = null;
        List<DurationDTO> timeSteps = null;
        List<AvailablePromotionDTO> availablePromotions = null;
        String eligibilityEndDate = null;
        RateOptionDTO.RenewalParkingDTO renewalParking = null;
        ProfileDTO profile = null;

        // A key that appears twice is read twice and the later value wins; for example,
        // rateOptionId "a" then "b" yields "b".
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "rateOptionId": {
                    rateOptionId = rateOptionIdAdapter.read(in);
                    break;
                }
                case "name": {
                    eligibilityName = eligibilityNameAdapter.read(in);
                    break;
                }
                case "type": {
                    eligibilityType = eligibilityTypeAdapter.read(in);
                    break;
                }
                case "effectiveMaxStayDuration": {
                    effectiveMaxStayDuration = effectiveMaxStayDurationAdapter.read(in);
                    break;
                }
                case "maxStayStatus": {
                    maxStayStatusAsString = maxStayStatusAdapter.read(in);
                    break;
                }
                case "acceptedTimeUnits": {
                    acceptedTimeUnits = acceptedTimeUnitsAdapter.read(in);
                    break;
                }
                case "maxStayEndTime": {
                    maxStayEndTime = maxStayEndTimeAdapter.read(in);
                    break;
                }
                case "restrictionPeriods": {
                    restrictionPeriods = restrictionPeriodsAdapter.read(in);
                    break;
                }
                case "areas": {
                    areas = areasAdapter.read(in);
                    break;
                }
                case "fps": {
                    fpsStatusAsString = fpsStatusAsStringAdapter.read(in);
                    break;
                }
                case "timeSteps": {
                    timeSteps = timeStepsAdapter.read(in);
                    break;
                }
                case "availablePromotions": {
                    availablePromotions = availablePromotionsAdapter.read(in);
                    break;
                }
                case "eligibilityEndDate": {
                    eligibilityEndDate = eligibilityEndDateAdapter.read(in);
                    break;
                }
                case "renewalParking": {
                    renewalParking = renewalParkingDTOAdapter.read(in);
                    break;
                }
                case "profile": {
                    profile = profileAdapter.read(in);
                    break;
                }
                // skipValue is needed because nextName has already consumed the key. It skips the
                // whole value, nested objects and arrays included, so payloads with extra keys
                // still parse.
                default: {
                    in.skipValue();
                }
            }
        }
        // Consuming the closing brace leaves an enclosing reader, such as a list adapter reading
        // several objects, positioned after this one.
        in.endObject();
        // Arguments are passed by position and several neighbouring ones are Strings, so swapping
        // two of them would still compile. This order must follow the DTO constructor's parameter
        // list.
        return new RateOptionDTO(
                rateOptionId,
                eligibilityName,
                eligibilityType,
                effectiveMaxStayDuration,
                maxStayStatusAsString,
                acceptedTimeUnits,
                maxStayEndTime,
                restrictionPeriods,
                areas,
                fpsStatusAsString,
                timeSteps,
                availablePromotions,
                eligibilityEndDate,
                renewalParking,
                profile);
    }
}
