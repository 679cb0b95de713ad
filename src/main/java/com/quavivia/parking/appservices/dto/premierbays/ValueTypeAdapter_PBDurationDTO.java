/*
 * Converts PBDurationDTO to and from JSON with a primitive int adapter for quantity and a String
 * adapter for timeUnit. The write method emits quantity, then timeUnit, and read accepts them in
 * any order. Because quantity is a non-null Int in Kotlin, read keeps it in a primitive local that
 * defaults to 0 when the key is absent.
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
 * Gson adapter for PBDurationDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_PBDurationDTO extends TypeAdapter<PBDurationDTO> {
    private final TypeAdapter<Integer> adapter_quantity;
    private final TypeAdapter<String> adapter_timeUnit;

    public ValueTypeAdapter_PBDurationDTO(Gson gson, TypeToken<PBDurationDTO> type) {
        // Integer.TYPE fetches Gson's primitive int adapter to match the non-null Kotlin Int.
        adapter_quantity = gson.getAdapter(Integer.TYPE);
        adapter_timeUnit = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PBDurationDTO model) throws IOException {
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("quantity");
        adapter_quantity.write(jsonWriter, model.getQuantity());
        jsonWriter.name("timeUnit");
        adapter_timeUnit.write(jsonWriter, model.getTimeUnit());
        jsonWriter.endObject();
    }

    @Override
    public PBDurationDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // A JSON null is consumed and returned as a null duration.
            jsonReader.nextNull();
            return null;
        }
        // An absent quantity reads as 0, so {"quantity":30} yields PBDurationDTO(30, null) and {}
        // yields PBDurationDTO(0, null).
        int quantity = 0;
        String timeUnit = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "quantity": {
                    // A number that is not a whole int, such as 1.5, makes Gson's int adapter
                    // throw a JsonSyntaxException; a repeated key keeps its last value.
                    quantity = adapter_quantity.read(jsonReader);
                    break;
                }
                case "timeUnit": {
                    timeUnit = adapter_timeUnit.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped, so added fields do not break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return new PBDurationDTO(quantity, timeUnit);
    }
}
