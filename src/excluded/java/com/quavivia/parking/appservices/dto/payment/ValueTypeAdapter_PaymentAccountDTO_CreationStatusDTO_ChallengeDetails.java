/*
 * Converts a PaymentAccountDTO.CreationStatusDTO.ChallengeDetails to and from a JSON object with
 * two string members, gateway and challengeQuestion. The constructor fetches a String adapter for
 * each member. Write emits both names in that order, and read collects them in any order before
 * calling the two-argument constructor. JSON null on either side maps to a null ChallengeDetails.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentAccountDTO_CreationStatusDTO_ChallengeDetails extends TypeAdapter<PaymentAccountDTO.CreationStatusDTO.ChallengeDetails> {
    private final TypeAdapter<String> adapter_gateway;
    private final TypeAdapter<String> adapter_challengeQuestion;

    public ValueTypeAdapter_PaymentAccountDTO_CreationStatusDTO_ChallengeDetails(Gson gson,
                                                                                 final TypeToken<PaymentAccountDTO.CreationStatusDTO.ChallengeDetails> type) {
        adapter_gateway = gson.getAdapter(String.class);
        adapter_challengeQuestion = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final PaymentAccountDTO.CreationStatusDTO.ChallengeDetails object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        // Both names are always written, but when a field is null, whether the name appears in the
        // output depends on the JsonWriter's serializeNulls setting: Gson's writer drops a name
        // followed by a null value when that setting is off.
        jsonWriter.beginObject();
        jsonWriter.name("gateway");
        adapter_gateway.write(jsonWriter, object.getGateway());
        jsonWriter.name("challengeQuestion");
        adapter_challengeQuestion.write(jsonWriter, object.getChallengeQuestion());
        jsonWriter.endObject();
    }

    @Override
    public PaymentAccountDTO.CreationStatusDTO.ChallengeDetails read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        java.lang.String var_gateway = null;
        java.lang.String var_challengeQuestion = null;
        while(jsonReader.hasNext()) {
            final String _name = jsonReader.nextName();
            switch (_name) {
                case "gateway": {
                    // Gson's String adapter also accepts a JSON number or boolean here and returns
                    // its text, so a value of 42 becomes the string "42".
                    var_gateway = adapter_gateway.read(jsonReader);
                    break;
                }
                case "challengeQuestion": {
                    var_challengeQuestion = adapter_challengeQuestion.read(jsonReader);
                    break;
                }
                default: {
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        // endObject checks that the closing brace was reached and returns the reader to the
        // enclosing scope, ready for the caller's next token.
        jsonReader.endObject();
        return new PaymentAccountDTO.CreationStatusDTO.ChallengeDetails(
                var_gateway
                ,
                var_challengeQuestion
        );
    }
}
