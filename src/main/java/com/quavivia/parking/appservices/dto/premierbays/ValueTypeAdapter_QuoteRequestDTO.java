/*
 * Converts a quote request between QuoteRequestDTO and JSON with four keys: location,
 * durationMinutes, licensePlates and sessionId. The layout matches the purchase request adapter
 * without the vehicle IDs and the payment account. Delegates are resolved once from the Gson
 * instance; write emits the keys in a fixed order, and read gathers them by name before calling
 * the DTO constructor.
 */
package com.quavivia.parking.appservices.dto.premierbays;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Gson adapter for QuoteRequestDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_QuoteRequestDTO extends TypeAdapter<QuoteRequestDTO> {
    private final TypeAdapter<String> adapter_location;
    private final TypeAdapter<Integer> adapter_durationMinutes;
    private final TypeAdapter<List<String>> adapter_licensePlates;
    private final TypeAdapter<Long> adapter_sessionId;

    public ValueTypeAdapter_QuoteRequestDTO(Gson gson, TypeToken<QuoteRequestDTO> type) {
        adapter_location = gson.getAdapter(String.class);
        // Primitive int, so a missing durationMinutes reads back as 0 rather than null.
        adapter_durationMinutes = gson.getAdapter(Integer.TYPE);
        adapter_licensePlates = gson.getAdapter(new TypeToken<List<String>>() {});
        // A class-typed Long adapter paired with the Long local in read, so a missing sessionId
        // yields null.
        adapter_sessionId = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, QuoteRequestDTO model) throws IOException {
        // A null model writes a JSON null.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("location");
        adapter_location.write(jsonWriter, model.getLocation());
        jsonWriter.name("durationMinutes");
        adapter_durationMinutes.write(jsonWriter, model.getDurationMinutes());
        jsonWriter.name("licensePlates");
        adapter_licensePlates.write(jsonWriter, model.getLicensePlates());
        jsonWriter.name("sessionId");
        adapter_sessionId.write(jsonWriter, model.getSessionId());
        jsonWriter.endObject();
    }

    @Override
    public QuoteRequestDTO read(JsonReader jsonReader) throws IOException {
        // Peeking first lets a JSON null be consumed without calling beginObject, which would
        // otherwise throw on a null token.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String location = null;
        int durationMinutes = 0;
        List<String> licensePlates = null;
        // With input {"location":"L2","durationMinutes":30,"foo":1} the loop sets location and
        // durationMinutes, skips foo, and leaves licensePlates and sessionId null.
        Long sessionId = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "location": {
                    location = adapter_location.read(jsonReader);
                    break;
                }
                case "durationMinutes": {
                    durationMinutes = adapter_durationMinutes.read(jsonReader);
                    break;
                }
                case "licensePlates": {
                    licensePlates = adapter_licensePlates.read(jsonReader);
                    break;
                }
                case "sessionId": {
                    sessionId = adapter_sessionId.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped, so added fields do not break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        // The argument order must match the QuoteRequestDTO constructor.
        return new QuoteRequestDTO(location, durationMinutes, licensePlates, sessionId);
    }
}
