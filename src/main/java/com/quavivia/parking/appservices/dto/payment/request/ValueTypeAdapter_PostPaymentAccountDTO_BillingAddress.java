/*
 * Maps PostPaymentAccountDTO.BillingAddress to and from a JSON object holding a single zipCode
 * member, with JSON null standing for a null address in both directions.
 */
package com.quavivia.parking.appservices.dto.payment.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PostPaymentAccountDTO_BillingAddress extends TypeAdapter<PostPaymentAccountDTO.BillingAddress> {
    private final TypeAdapter<String> adapter_zipCode;

    public ValueTypeAdapter_PostPaymentAccountDTO_BillingAddress(Gson gson, TypeToken<PostPaymentAccountDTO.BillingAddress> type) {
        adapter_zipCode = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostPaymentAccountDTO.BillingAddress model) throws IOException {
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        // zipCode is named on every write, and a null value is handed to the String adapter like
        // any other.
        jsonWriter.beginObject();
        jsonWriter.name("zipCode");
        adapter_zipCode.write(jsonWriter, model.getZipCode());
        jsonWriter.endObject();
    }

    @Override
    public PostPaymentAccountDTO.BillingAddress read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String zipCode = null;
        jsonReader.beginObject();
        // Other members are skipped, so {"zipCode":"12345","line1":"x"} reads as an address with
        // zipCode 12345, and an empty object gives a null zipCode.
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "zipCode": {
                    zipCode = adapter_zipCode.read(jsonReader);
                    break;
                }
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // Consuming the closing brace returns the reader positioned after this object, which an
        // enclosing adapter relies on to read its next member.
        jsonReader.endObject();
        return new PostPaymentAccountDTO.BillingAddress(zipCode);
    }
}
