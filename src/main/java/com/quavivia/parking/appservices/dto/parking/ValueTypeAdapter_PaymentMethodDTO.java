/*
 * Converts PaymentMethodDTO to and from a JSON object with a paymentMethodType string, an
 * outOfBand flag and a free-form payload object. The first two use Gson's String and Boolean
 * adapters. payload goes through Gson's map adapter for Map<String, ?>, so its contents are not
 * checked against any fixed shape. Keys are written in that order and read in any order, with
 * unknown keys skipped.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class ValueTypeAdapter_PaymentMethodDTO extends TypeAdapter<PaymentMethodDTO> {

    private final TypeAdapter<String> paymentMethodTypeAdapter;

    private final TypeAdapter<Boolean> outOfBandAdapter;

    private final TypeAdapter<Map<String, ?>> payloadAdapter;

    public ValueTypeAdapter_PaymentMethodDTO(Gson gson, TypeToken<PaymentMethodDTO> type) {
        this.paymentMethodTypeAdapter = gson.getAdapter(String.class);
        this.outOfBandAdapter = gson.getAdapter(Boolean.class);
        // The anonymous TypeToken subclass keeps the generic map type at runtime, which a Class
        // literal cannot express.
        this.payloadAdapter = gson.getAdapter(new TypeToken<Map<String, ?>>(){});
    }

    public void write(JsonWriter jsonWriter, PaymentMethodDTO paymentMethodDTO) throws IOException {
        if (paymentMethodDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("paymentMethodType");
        paymentMethodTypeAdapter.write(jsonWriter, paymentMethodDTO.getPaymentMethodType());
        jsonWriter.name("outOfBand");
        outOfBandAdapter.write(jsonWriter, paymentMethodDTO.getOutOfBand());
        jsonWriter.name("payload");
        payloadAdapter.write(jsonWriter, paymentMethodDTO.getPayload());
        jsonWriter.endObject();
    }
    
    public PaymentMethodDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        String paymentMethodType = null;
        // outOfBand is a boxed Boolean, so a missing key or a JSON null leaves it null, which is
        // distinct from false.
        Boolean outOfBand = null;
        Map<String, ?> payload = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
            case "paymentMethodType": {
                paymentMethodType = paymentMethodTypeAdapter.read(jsonReader);
                continue;
            }
            case "outOfBand": {
                outOfBand = outOfBandAdapter.read(jsonReader);
                continue;
            }
            case "payload": {
                // With Gson's default object handling, nested payload values come back as maps,
                // lists, strings, booleans and, for numbers, Double, so {"n":1} reads n as 1.0.
                payload = payloadAdapter.read(jsonReader);
                continue;
            }
            default:
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new PaymentMethodDTO(paymentMethodType, outOfBand, payload);
    }
    
}
