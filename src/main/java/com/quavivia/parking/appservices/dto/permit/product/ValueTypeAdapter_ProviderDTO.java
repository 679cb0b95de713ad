/*
 * Converts ProviderDTO to and from JSON with an Integer and a String child adapter looked up once
 * in the constructor. The write method emits id, then name, and read collects both keys in any
 * order before a single constructor call.
 */
package com.quavivia.parking.appservices.dto.permit.product;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for ProviderDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_ProviderDTO extends TypeAdapter<ProviderDTO> {
    private final TypeAdapter<Integer> adapter_id;
    private final TypeAdapter<String> adapter_name;

    public ValueTypeAdapter_ProviderDTO(Gson gson, TypeToken<ProviderDTO> type) {
        // The boxed Integer adapter lets an absent id stay null instead of turning into 0.
        adapter_id = gson.getAdapter(Integer.class);
        adapter_name = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, ProviderDTO model) throws IOException {
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        // Gson's Integer adapter writes a null id as a JSON null.
        adapter_id.write(jsonWriter, model.getId());
        jsonWriter.name("name");
        adapter_name.write(jsonWriter, model.getName());
        jsonWriter.endObject();
    }

    @Override
    public ProviderDTO read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed here so the reader is left past the value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        Integer id = null;
        String name = null;
        jsonReader.beginObject();
        // Keys may arrive in any order and a repeated key keeps its last value, so {"id":7} yields
        // ProviderDTO(7, null).
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "id": {
                    // A number that is not a whole int, such as 1.5, makes Gson's Integer adapter
                    // throw a JsonSyntaxException.
                    id = adapter_id.read(jsonReader);
                    break;
                }
                case "name": {
                    name = adapter_name.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped, so added fields do not break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return new ProviderDTO(id, name);
    }
}
