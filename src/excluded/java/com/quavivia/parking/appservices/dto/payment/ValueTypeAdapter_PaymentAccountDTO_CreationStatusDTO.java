/*
 * Maps a PaymentAccountDTO.CreationStatusDTO to and from a JSON object with three members: status
 * (a CreationStatus value), failureReason (a string) and cardValidations (a list of
 * CardValidation). The constructor fetches one TypeAdapter per member from the Gson instance.
 * Write and read hand each member to its adapter, and write emits the names in a fixed order. The
 * list elements are converted by whatever adapter Gson resolves for CardValidation, so this class
 * only frames the outer object. A null DTO is written and read as JSON null.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentAccountDTO_CreationStatusDTO extends TypeAdapter<PaymentAccountDTO.CreationStatusDTO> {
    private final TypeAdapter<PaymentAccountDTO.CreationStatusDTO.CreationStatus> adapter_status;
    private final TypeAdapter<String> adapter_failureReason;
    private final TypeAdapter<java.util.List<PaymentAccountDTO.CreationStatusDTO.CardValidation>> adapter_cardValidations;

    public ValueTypeAdapter_PaymentAccountDTO_CreationStatusDTO(Gson gson,
                                                                final TypeToken<PaymentAccountDTO.CreationStatusDTO> type) {
        adapter_status = gson.getAdapter(PaymentAccountDTO.CreationStatusDTO.CreationStatus.class);
        adapter_failureReason = gson.getAdapter(String.class);
        // The anonymous TypeToken subclass keeps the List element type, which a plain List.class
        // would lose to erasure, so Gson can choose an element adapter for CardValidation.
        adapter_cardValidations = gson.getAdapter(new TypeToken<java.util.List<PaymentAccountDTO.CreationStatusDTO.CardValidation>>(){});
    }

    @Override
    public void write(final JsonWriter jsonWriter, final PaymentAccountDTO.CreationStatusDTO object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("status");
        // With Gson's default enum handling, the status is written as the constant's serialized
        // name, or as null when it is unset.
        adapter_status.write(jsonWriter, object.getStatus());
        jsonWriter.name("failureReason");
        adapter_failureReason.write(jsonWriter, object.getFailureReason());
        jsonWriter.name("cardValidations");
        adapter_cardValidations.write(jsonWriter, object.getCardValidations());
        jsonWriter.endObject();
    }

    @Override
    public PaymentAccountDTO.CreationStatusDTO read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Each local starts null, so a member that is missing from the JSON or given as JSON null
        // reaches the constructor as null; with Gson's default enum adapter, an unrecognised
        // status name also yields null.
        PaymentAccountDTO.CreationStatusDTO.CreationStatus var_status = null;
        java.lang.String var_failureReason = null;
        java.util.List<PaymentAccountDTO.CreationStatusDTO.CardValidation> var_cardValidations = null;
        while(jsonReader.hasNext()) {
            final String _name = jsonReader.nextName();
            switch (_name) {
                case "status": {
                    var_status = adapter_status.read(jsonReader);
                    break;
                }
                case "failureReason": {
                    var_failureReason = adapter_failureReason.read(jsonReader);
                    break;
                }
                case "cardValidations": {
                    var_cardValidations = adapter_cardValidations.read(jsonReader);
                    break;
                }
                default: {
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        jsonReader.endObject();
        return new PaymentAccountDTO.CreationStatusDTO(
                var_status
                ,
                var_failureReason
                ,
                var_cardValidations
        );
    }
}
