/*
 * Serializes a RenewParkingSessionDTO to and from a flat JSON object of nine members:
 * parkingAccountId, parkingSessionId, quoteId, duration, expireTime, paymentMethod, paymentMode,
 * userSelectablePromotionId and cvv. Six of them are strings, and three are the nested types
 * DurationDTO, PaymentMethodDTO and PaymentModeDTO. The constructor fetches one adapter per
 * member. Write emits the members in that order, and read gathers them by name, in any order,
 * before calling the nine-argument constructor. A null DTO and JSON null map to each other.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_RenewParkingSessionDTO extends TypeAdapter<RenewParkingSessionDTO> {
    private final TypeAdapter<String> adapter_parkingAccountId;
    private final TypeAdapter<String> adapter_parkingSessionId;
    private final TypeAdapter<String> adapter_quoteId;
    /**
     * The JSON shape of the DurationDTO adapter and of the two payment adapters below is decided
     * by how the Gson instance was built, reflective or custom, not by this class.
     */
    private final TypeAdapter<DurationDTO> adapter_duration;
    private final TypeAdapter<String> adapter_expireTime;
    private final TypeAdapter<PaymentMethodDTO> adapter_paymentMethod;
    private final TypeAdapter<PaymentModeDTO> adapter_paymentMode;
    private final TypeAdapter<String> adapter_userSelectablePromotionId;
    private final TypeAdapter<String> adapter_cvv;

    /**
     * All nine adapters are looked up once per instance; Gson caches adapters, and resolving them
     * here avoids a lookup on every write or read.
     */
    public ValueTypeAdapter_RenewParkingSessionDTO(Gson gson, final TypeToken<RenewParkingSessionDTO> type) {
        adapter_parkingAccountId = gson.getAdapter(String.class);
        adapter_parkingSessionId = gson.getAdapter(String.class);
        adapter_quoteId = gson.getAdapter(String.class);
        adapter_duration = gson.getAdapter(DurationDTO.class);
        adapter_expireTime = gson.getAdapter(String.class);
        adapter_paymentMethod = gson.getAdapter(PaymentMethodDTO.class);
        adapter_paymentMode = gson.getAdapter(PaymentModeDTO.class);
        adapter_userSelectablePromotionId = gson.getAdapter(String.class);
        adapter_cvv = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final RenewParkingSessionDTO object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        // Members are always written in the same order, which gives the output a stable layout,
        // although read does not depend on it.
        jsonWriter.beginObject();
        jsonWriter.name("parkingAccountId");
        adapter_parkingAccountId.write(jsonWriter, object.getParkingAccountId());
        jsonWriter.name("parkingSessionId");
        adapter_parkingSessionId.write(jsonWriter, object.getParkingSessionId());
        jsonWriter.name("quoteId");
        adapter_quoteId.write(jsonWriter, object.getQuoteId());
        jsonWriter.name("duration");
        adapter_duration.write(jsonWriter, object.getDuration());
        jsonWriter.name("expireTime");
        adapter_expireTime.write(jsonWriter, object.getExpireTime());
        jsonWriter.name("paymentMethod");
        adapter_paymentMethod.write(jsonWriter, object.getPaymentMethod());
        jsonWriter.name("paymentMode");
        adapter_paymentMode.write(jsonWriter, object.getPaymentMode());
        jsonWriter.name("userSelectablePromotionId");
        adapter_userSelectablePromotionId.write(jsonWriter, object.getUserSelectablePromotionId());
        jsonWriter.name("cvv");
        adapter_cvv.write(jsonWriter, object.getCvv());
        // endObject closes the object opened above; JsonWriter throws IllegalStateException if the
        // two calls do not match.
        jsonWriter.endObject();
    }

    @Override
    public RenewParkingSessionDTO read(final JsonReader jsonReader) throws IOException {
        // A top-level JSON null yields null rather than an empty DTO.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // All nine locals start null, so a JSON object holding only parkingSessionId reaches the
        // constructor with that one value and eight null arguments.
        java.lang.String var_parkingAccountId = null;
        java.lang.String var_parkingSessionId = null;
        java.lang.String var_quoteId = null;
        DurationDTO var_duration = null;
        java.lang.String var_expireTime = null;
        PaymentMethodDTO var_paymentMethod = null;
        PaymentModeDTO var_paymentMode = null;
        java.lang.String var_userSelectablePromotionId = null;
        java.lang.String var_cvv = null;
        // hasNext becomes false at the object's closing brace; each iteration reads one name and
        // then passes its value to the matching adapter.
        while(jsonReader.hasNext()) {
            final String _name = jsonReader.nextName();
            switch (_name) {
                case "parkingAccountId": {
                    var_parkingAccountId = adapter_parkingAccountId.read(jsonReader);
                    break;
                }
                case "parkingSessionId": {
                    var_parkingSessionId = adapter_parkingSessionId.read(jsonReader);
                    break;
                }
                case "quoteId": {
                    var_quoteId = adapter_quoteId.read(jsonReader);
                    break;
                }
                case "duration": {
                    var_duration = adapter_duration.read(jsonReader);
                    break;
                }
                case "expireTime": {
                    var_expireTime = adapter_expireTime.read(jsonReader);
                    break;
                }
                case "paymentMethod": {
                    var_paymentMethod = adapter_paymentMethod.read(jsonReader);
                    break;
                }
                case "paymentMode": {
                    var_paymentMode = adapter_paymentMode.read(jsonReader);
                    break;
                }
                case "userSelectablePromotionId": {
                    var_userSelectablePromotionId = adapter_userSelectablePromotionId.read(jsonReader);
                    break;
                }
                case "cvv": {
                    var_cvv = adapter_cvv.read(jsonReader);
                    break;
                }
                default: {
                    // Unrecognised members are consumed whole, so extra fields in the input are
                    // tolerated rather than rejected.
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        jsonReader.endObject();
        // Arguments follow the constructor's parameter order; swapping two of the String locals
        // here would still compile but would put values into the wrong fields.
        return new RenewParkingSessionDTO(
                var_parkingAccountId
                ,
                var_parkingSessionId
                ,
                var_quoteId
                ,
                var_duration
                ,
                var_expireTime
                ,
                var_paymentMethod
                ,
                var_paymentMode
                ,
                var_userSelectablePromotionId
                ,
                var_cvv
        );
    }
}
