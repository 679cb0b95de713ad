/*
 * Converts a PaymentAccountDTO.Consent to and from a JSON object with the string members
 * consentType and consentGivenDate. The constructor fetches one String adapter per member from the
 * Gson instance, and write and read pass each member's value through it. A null Consent maps to
 * JSON null in both directions. Reading accepts the members in any order and hands whatever it
 * found to the Consent constructor.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentAccountDTO_Consent extends TypeAdapter<PaymentAccountDTO.Consent> {
    private final TypeAdapter<String> adapter_consentType;
    private final TypeAdapter<String> adapter_consentGivenDate;

    /**
     * Both adapters are resolved once here, so each write or read reuses them instead of asking
     * Gson on every call.
     */
    public ValueTypeAdapter_PaymentAccountDTO_Consent(Gson gson, final TypeToken<PaymentAccountDTO.Consent> type) {
        adapter_consentType = gson.getAdapter(String.class);
        adapter_consentGivenDate = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final PaymentAccountDTO.Consent object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("consentType");
        adapter_consentType.write(jsonWriter, object.getConsentType());
        jsonWriter.name("consentGivenDate");
        adapter_consentGivenDate.write(jsonWriter, object.getConsentGivenDate());
        jsonWriter.endObject();
    }

    @Override
    public PaymentAccountDTO.Consent read(final JsonReader jsonReader) throws IOException {
        // The JSON null is consumed with nextNull so the reader moves past it; returning without
        // consuming it would leave the null token in front of the caller's next read.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Members absent from the input stay null; if a name appears twice, the later value
        // overwrites the earlier one.
        java.lang.String var_consentType = null;
        java.lang.String var_consentGivenDate = null;
        while(jsonReader.hasNext()) {
            final String _name = jsonReader.nextName();
            switch (_name) {
                case "consentType": {
                    var_consentType = adapter_consentType.read(jsonReader);
                    break;
                }
                case "consentGivenDate": {
                    var_consentGivenDate = adapter_consentGivenDate.read(jsonReader);
                    break;
                }
                default: {
                    // Unknown names are skipped together with their whole value, nested objects
                    // and arrays included, so extra members do not break parsing.
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        jsonReader.endObject();
        return new PaymentAccountDTO.Consent(
                var_consentType
                ,
                var_consentGivenDate
        );
    }
}
