/*
 * Converts the request for starting a parking session to and from a JSON object with fourteen
 * keys, each matching its field name. The constructor gets one delegate adapter per field from
 * Gson. write emits every key in a fixed order. read gathers keys in any order into locals and
 * then calls the DTO constructor once. Duration, payment method and payment mode are nested values
 * delegated to Gson's adapters for those types.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_StartParkingSessionDTO extends TypeAdapter<StartParkingSessionDTO> {
    private final TypeAdapter<String> parkingAccountIdAdapter;
    private final TypeAdapter<String> locationIdAdapter;
    private final TypeAdapter<String> stallAdapter;
    private final TypeAdapter<String> rateOptionIdAdapter;
    private final TypeAdapter<String> licensePlateAdapter;
    private final TypeAdapter<DurationDTO> durationAdapter;
    private final TypeAdapter<String> startTimeAdapter;
    private final TypeAdapter<String> expireTimeAdapter;
    private final TypeAdapter<PaymentMethodDTO> paymentMethodAdapter;
    private final TypeAdapter<PaymentModeDTO> paymentModeAdapter;
    private final TypeAdapter<String> quoteIdAdapter;
    private final TypeAdapter<String> userSelectablePromotionIdAdapter;
    /**
     * Uses boxed Boolean, so a missing or null flag stays null and can be told apart from an
     * explicit false.
     */
    private final TypeAdapter<Boolean> allowDuplicateParkingAdapter;
    private final TypeAdapter<String> cvvAdapter;

    /**
     * Doing all lookups here means a Gson that lacks an adapter for a nested type fails at
     * construction, not on first use.
     */
    public ValueTypeAdapter_StartParkingSessionDTO(Gson gson, TypeToken<StartParkingSessionDTO> typeToken) {
        this.parkingAccountIdAdapter = gson.getAdapter(String.class);
        this.locationIdAdapter = gson.getAdapter(String.class);
        this.stallAdapter = gson.getAdapter(String.class);
        this.rateOptionIdAdapter = gson.getAdapter(String.class);
        this.licensePlateAdapter = gson.getAdapter(String.class);
        this.durationAdapter = gson.getAdapter(DurationDTO.class);
        this.startTimeAdapter = gson.getAdapter(String.class);
        this.expireTimeAdapter = gson.getAdapter(String.class);
        this.paymentMethodAdapter = gson.getAdapter(PaymentMethodDTO.class);
        this.paymentModeAdapter = gson.getAdapter(PaymentModeDTO.class);
        this.quoteIdAdapter = gson.getAdapter(String.class);
        this.userSelectablePromotionIdAdapter = gson.getAdapter(String.class);
        this.allowDuplicateParkingAdapter = gson.getAdapter(Boolean.class);
        this.cvvAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, StartParkingSessionDTO out) throws IOException {
        // A null DTO is written as JSON null, which matches the null check at the top of read.
        if (out == null) {
            jsonWriter.nullValue();
            return;
        }
        // read does not rely on this key order, so reordering only changes the output text.
        jsonWriter.beginObject();
        jsonWriter.name("parkingAccountId");
        parkingAccountIdAdapter.write(jsonWriter, out.getParkingAccountId());
        jsonWriter.name("locationId");
        locationIdAdapter.write(jsonWriter, out.getLocationId());
        jsonWriter.name("stall");
        stallAdapter.write(jsonWriter, out.getStall());
        jsonWriter.name("rateOptionId");
        rateOptionIdAdapter.write(jsonWriter, out.getRateOptionId());
        jsonWriter.name("licensePlate");
        licensePlateAdapter.write(jsonWriter, out.getLicensePlate());
        jsonWriter.name("duration");
        durationAdapter.write(jsonWriter, out.getDuration());
        jsonWriter.name("startTime");
        startTimeAdapter.write(jsonWriter, out.getStartTime());
        jsonWriter.name("expireTime");
        expireTimeAdapter.write(jsonWriter, out.getExpireTime());
        jsonWriter.name("paymentMethod");
        // Payment method and mode are written as nested values by their own adapters; this method
        // only writes their key names.
        paymentMethodAdapter.write(jsonWriter, out.getPaymentMethod());
        jsonWriter.name("paymentMode");
        paymentModeAdapter.write(jsonWriter, out.getPaymentMode());
        jsonWriter.name("quoteId");
        quoteIdAdapter.write(jsonWriter, out.getQuoteId());
        jsonWriter.name("userSelectablePromotionId");
        userSelectablePromotionIdAdapter.write(jsonWriter, out.getUserSelectablePromotionId());
        jsonWriter.name("allowDuplicateParking");
        allowDuplicateParkingAdapter.write(jsonWriter, out.getAllowDuplicateParking());
        jsonWriter.name("cvv");
        cvvAdapter.write(jsonWriter, out.getCvv());
        jsonWriter.endObject();
    }

    @Override
    public StartParkingSessionDTO read(JsonReader jsonReader) throws IOException {
        // peek does not consume; nextNull consumes the null so the caller's reader moves past it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Every local starts as null, allowDuplicateParking included, so any absent key becomes a
        // null constructor argument.
        String parkingAccountId = null;
        String locationId = null;
        String stall = null;
        String rateOptionId = null;
        String licensePlate = null;
        DurationDTO duration = null;
        String startTime = null;
        String expireTime = null;
        PaymentMethodDTO paymentMethod = null;
        PaymentModeDTO paymentMode = null;
        String quoteId = null;
        String userSelectablePromotionId = null;
        Boolean allowDuplicateParking = null;
        String cvv = null;

        // Keys may arrive in any order. A repeated key overwrites the earlier value; for example,
        // two duration entries keep the second object.
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "parkingAccountId": {
                    parkingAccountId = parkingAccountIdAdapter.read(jsonReader);
                    break;
                }
                case "locationId": {
                    locationId = locationIdAdapter.read(jsonReader);
                    break;
                }
                case "stall": {
                    stall = stallAdapter.read(jsonReader);
                    break;
                }
                case "rateOptionId": {
                    rateOptionId = rateOptionIdAdapter.read(jsonReader);
                    break;
                }
                case "licensePlate": {
                    licensePlate = licensePlateAdapter.read(jsonReader);
                    break;
                }
                case "duration": {
                    duration = durationAdapter.read(jsonReader);
                    break;
                }
                case "startTime": {
                    startTime = startTimeAdapter.read(jsonReader);
                    break;
                }
                case "expireTime": {
                    expireTime = expireTimeAdapter.read(jsonReader);
                    break;
                }
                case "paymentMethod": {
                    paymentMethod = paymentMethodAdapter.read(jsonReader);
                    break;
                }
                case "paymentMode": {
                    paymentMode = paymentModeAdapter.read(jsonReader);
                    break;
                }
                case "quoteId": {
                    quoteId = quoteIdAdapter.read(jsonReader);
                    break;
                }
                case "userSelectablePromotionId": {
                    userSelectablePromotionId = userSelectablePromotionIdAdapter.read(jsonReader);
                    break;
                }
                case "allowDuplicateParking": {
                    allowDuplicateParking = allowDuplicateParkingAdapter.read(jsonReader);
                    break;
                }
                case "cvv": {
                    cvv = cvvAdapter.read(jsonReader);
                    break;
                }
                // Other keys are skipped together with their nested values, because nextName has
                // already consumed the key.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // Consumes the closing brace so an enclosing reader continues after this object.
        jsonReader.endObject();
        // These are fourteen positional arguments and ten of them are Strings, so the list must
        // follow the DTO constructor's order exactly. A swap such as startTime with expireTime
        // would compile and put each value in the wrong field.
        return new StartParkingSessionDTO(
                parkingAccountId,
                locationId,
                stall,
                rateOptionId,
                licensePlate,
                duration,
                startTime,
                expireTime,
                paymentMethod,
                paymentMode,
                quoteId,
                userSelectablePromotionId,
                allowDuplicateParking,
                cvv);
    }
}
