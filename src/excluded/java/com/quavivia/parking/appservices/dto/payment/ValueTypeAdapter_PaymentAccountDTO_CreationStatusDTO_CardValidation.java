/*
 * Converts a PaymentAccountDTO.CreationStatusDTO.CardValidation to and from a JSON object holding
 * two nested objects, challengeDetails and initiateAuthentication. It does not handle their
 * members itself. Instead it asks the Gson instance once, at construction, for adapters of
 * ChallengeDetails and InitiateAuthentication, and delegates to them in both write and read. A
 * null CardValidation corresponds to JSON null, and either nested member may itself be null.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentAccountDTO_CreationStatusDTO_CardValidation extends TypeAdapter<PaymentAccountDTO.CreationStatusDTO.CardValidation> {
    private final TypeAdapter<PaymentAccountDTO.CreationStatusDTO.ChallengeDetails> adapter_challengeDetails;
    private final TypeAdapter<PaymentAccountDTO.CreationStatusDTO.InitiateAuthentication> adapter_initiateAuthentication;

    public ValueTypeAdapter_PaymentAccountDTO_CreationStatusDTO_CardValidation(Gson gson,
                                                                               final TypeToken<PaymentAccountDTO.CreationStatusDTO.CardValidation> type) {
        adapter_challengeDetails = gson.getAdapter(PaymentAccountDTO.CreationStatusDTO.ChallengeDetails.class);
        adapter_initiateAuthentication = gson.getAdapter(PaymentAccountDTO.CreationStatusDTO.InitiateAuthentication.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final PaymentAccountDTO.CreationStatusDTO.CardValidation object) throws IOException {
        // Without this check, the getter calls below would throw NullPointerException on a null
        // value.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("challengeDetails");
        adapter_challengeDetails.write(jsonWriter, object.getChallengeDetails());
        jsonWriter.name("initiateAuthentication");
        adapter_initiateAuthentication.write(jsonWriter, object.getInitiateAuthentication());
        jsonWriter.endObject();
    }

    @Override
    public PaymentAccountDTO.CreationStatusDTO.CardValidation read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // beginObject throws IllegalStateException if the next token is anything other than an
        // object start, such as a string or an array.
        jsonReader.beginObject();
        PaymentAccountDTO.CreationStatusDTO.ChallengeDetails var_challengeDetails = null;
        PaymentAccountDTO.CreationStatusDTO.InitiateAuthentication var_initiateAuthentication = null;
        // Loops until the object's closing brace; each pass consumes one name and exactly one
        // value, which keeps the reader aligned on the next name.
        while(jsonReader.hasNext()) {
            final String _name = jsonReader.nextName();
            switch (_name) {
                case "challengeDetails": {
                    var_challengeDetails = adapter_challengeDetails.read(jsonReader);
                    break;
                }
                case "initiateAuthentication": {
                    var_initiateAuthentication = adapter_initiateAuthentication.read(jsonReader);
                    break;
                }
                default: {
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        jsonReader.endObject();
        // Either argument is null if its name was absent or held JSON null.
        return new PaymentAccountDTO.CreationStatusDTO.CardValidation(
                var_challengeDetails
                ,
                var_initiateAuthentication
        );
    }
}
