/*
 * Converts ExtendOrRenewParkingSessionDTO to and from one JSON object with nine keys: account,
 * session and quote identifiers, a nested duration, an expire time string, a nested payment method
 * and payment mode, a promotion id and a cvv string. Each value goes through an adapter fetched
 * once from the Gson instance in the constructor. The nested DTOs are therefore written and read
 * by whatever adapters that Gson holds for DurationDTO, PaymentMethodDTO and PaymentModeDTO. write
 * emits the keys in a fixed order; read takes them in any order, skips unknown keys and builds the
 * DTO after the closing brace.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ExtendOrRenewParkingSessionDTO extends TypeAdapter<ExtendOrRenewParkingSessionDTO> {

    private final TypeAdapter<String> parkingAccountIdAdapter;

    private final TypeAdapter<String> parkingSessionIdAdapter;

    private final TypeAdapter<String> quoteIdAdapter;

    private final TypeAdapter<DurationDTO> durationAdapter;

    private final TypeAdapter<String> expireTimeAdapter;

    private final TypeAdapter<PaymentMethodDTO> paymentMethodAdapter;

    private final TypeAdapter<PaymentModeDTO> paymentModeAdapter;

    private final TypeAdapter<String> userSelectablePromotionIdAdapter;

    private final TypeAdapter<String> cvvAdapter;

    /**
     * All adapter lookups happen here, once per adapter instance; the six String fields differ
     * only in which key they serve.
     */
    public ValueTypeAdapter_ExtendOrRenewParkingSessionDTO(Gson gson, TypeToken<ExtendOrRenewParkingSessionDTO> type) {
        this.parkingAccountIdAdapter = gson.getAdapter(String.class);
        this.parkingSessionIdAdapter = gson.getAdapter(String.class);
        this.quoteIdAdapter = gson.getAdapter(String.class);
        this.durationAdapter = gson.getAdapter(DurationDTO.class);
        this.expireTimeAdapter = gson.getAdapter(String.class);
        this.paymentMethodAdapter = gson.getAdapter(PaymentMethodDTO.class);
        this.paymentModeAdapter = gson.getAdapter(PaymentModeDTO.class);
        this.userSelectablePromotionIdAdapter = gson.getAdapter(String.class);
        this.cvvAdapter = gson.getAdapter(String.class);
    }

    public void write(JsonWriter jsonWriter, ExtendOrRenewParkingSessionDTO extendOrRenewParkingSessionDTO) throws IOException {
        // A null request is written as JSON null, which matches the null check at the start of
        // read.
        if (extendOrRenewParkingSessionDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("parkingAccountId");
        parkingAccountIdAdapter.write(jsonWriter, extendOrRenewParkingSessionDTO.getParkingAccountId());
        jsonWriter.name("parkingSessionId");
        parkingSessionIdAdapter.write(jsonWriter, extendOrRenewParkingSessionDTO.getParkingSessionId());
        jsonWriter.name("quoteId");
        quoteIdAdapter.write(jsonWriter, extendOrRenewParkingSessionDTO.getQuoteId());
        jsonWriter.name("duration");
        // Nested values are written inline as the value of their key; a null duration, payment
        // method or payment mode is passed to its adapter like any other null.
        durationAdapter.write(jsonWriter, extendOrRenewParkingSessionDTO.getDuration());
        jsonWriter.name("expireTime");
        expireTimeAdapter.write(jsonWriter, extendOrRenewParkingSessionDTO.getExpireTime());
        jsonWriter.name("paymentMethod");
        paymentMethodAdapter.write(jsonWriter, extendOrRenewParkingSessionDTO.getPaymentMethod());
        jsonWriter.name("paymentMode");
        paymentModeAdapter.write(jsonWriter, extendOrRenewParkingSessionDTO.getPaymentMode());
        jsonWriter.name("userSelectablePromotionId");
        userSelectablePromotionIdAdapter.write(jsonWriter, extendOrRenewParkingSessionDTO.getUserSelectablePromotionId());
        jsonWriter.name("cvv");
        cvvAdapter.write(jsonWriter, extendOrRenewParkingSessionDTO.getCvv());
        // This closes the object opened by beginObject above; the early return for null skips both
        // calls, so the writer is never left unbalanced.
        jsonWriter.endObject();
    }
    
    public ExtendOrRenewParkingSessionDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Locals start as null, so any key missing from the input leaves its constructor argument
        // null; this method requires no key to be present.
        String parkingAccountId = null;
        String parkingSessionId = null;
        String quoteId = null;
        DurationDTO duration = null;
        String expireTime = null;
        PaymentMethodDTO paymentMethod = null;
        PaymentModeDTO paymentMode = null;
        String userSelectablePromotionId = null;
        String cvv = null;
        // hasNext turns false at the closing brace, and each case reads exactly one value, so
        // every iteration starts on a name; a repeated key keeps its last value.
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
            case "parkingAccountId": {
                parkingAccountId = parkingAccountIdAdapter.read(jsonReader);
                continue;
            }
            case "parkingSessionId": {
                parkingSessionId = parkingSessionIdAdapter.read(jsonReader);
                continue;
            }
            case "quoteId": {
                quoteId = quoteIdAdapter.read(jsonReader);
                continue;
            }
            case "duration": {
                duration = durationAdapter.read(jsonReader);
                continue;
            }
            case "expireTime": {
                expireTime = expireTimeAdapter.read(jsonReader);
                continue;
            }
            case "paymentMethod": {
                paymentMethod = paymentMethodAdapter.read(jsonReader);
                continue;
            }
            case "paymentMode": {
                paymentMode = paymentModeAdapter.read(jsonReader);
                continue;
            }
            case "userSelectablePromotionId": {
                userSelectablePromotionId = userSelectablePromotionIdAdapter.read(jsonReader);
                continue;
            }
            case "cvv": {
                cvv = cvvAdapter.read(jsonReader);
                continue;
            }
            default:
                // An unrecognised key has its whole value discarded;
                // {"quoteId":"q","meta":{"a":[1]}} yields quoteId "q" and drops meta entirely.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Arguments are passed by position; with six String parameters, reordering them here or in
        // the DTO constructor would still compile but put values in the wrong fields.
        return new ExtendOrRenewParkingSessionDTO(parkingAccountId, parkingSessionId, quoteId, duration, expireTime, paymentMethod, paymentMode, userSelectablePromotionId, cvv);
    }
    
}
