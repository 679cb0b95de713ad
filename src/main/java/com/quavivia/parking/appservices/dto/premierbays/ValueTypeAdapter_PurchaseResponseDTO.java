/*
 * Converts a purchase result between PurchaseResponseDTO and JSON: a nested session object under
 * "session" and a "transactionId" string. The nested session is delegated to whatever adapter the
 * Gson instance holds for PBSessionItemDTO. Both delegates are resolved once in the constructor
 * and shared by write and read.
 */
package com.quavivia.parking.appservices.dto.premierbays;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for PurchaseResponseDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_PurchaseResponseDTO extends TypeAdapter<PurchaseResponseDTO> {
    private final TypeAdapter<PBSessionItemDTO> adapter_session;
    private final TypeAdapter<String> adapter_transactionId;

    public ValueTypeAdapter_PurchaseResponseDTO(Gson gson, TypeToken<PurchaseResponseDTO> type) {
        // Looked up by class, so the session's JSON shape is whatever that Gson instance produces
        // for PBSessionItemDTO.
        adapter_session = gson.getAdapter(PBSessionItemDTO.class);
        adapter_transactionId = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PurchaseResponseDTO model) throws IOException {
        // A null model writes a JSON null.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("session");
        adapter_session.write(jsonWriter, model.getSession());
        jsonWriter.name("transactionId");
        adapter_transactionId.write(jsonWriter, model.getTransactionId());
        jsonWriter.endObject();
    }

    @Override
    public PurchaseResponseDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Both fields stay null when their keys are absent: for {"transactionId":"t-1"} the result
        // has a null session.
        PBSessionItemDTO session = null;
        String transactionId = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "session": {
                    // The delegate consumes the whole nested object, including its closing brace,
                    // before the loop reads the next key.
                    session = adapter_session.read(jsonReader);
                    break;
                }
                case "transactionId": {
                    transactionId = adapter_transactionId.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped, so added fields do not break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return new PurchaseResponseDTO(session, transactionId);
    }
}
