/*
 * Converts a session collection between PBSessionCollectionDTO and JSON: an object whose "items"
 * array holds session entries and whose "totalSize" is a count. Delegate adapters for both fields
 * come from the Gson instance at construction. Write sends each field to its delegate under a
 * fixed key, and read gathers the values by name before calling the DTO constructor.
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
 * Gson adapter for PBSessionCollectionDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_PBSessionCollectionDTO extends TypeAdapter<PBSessionCollectionDTO> {
    /**
     * Element conversion is left to the adapter the Gson instance returns for PBSessionItemDTO
     * lists.
     */
    private final TypeAdapter<List<PBSessionItemDTO>> adapter_items;
    private final TypeAdapter<Integer> adapter_totalSize;

    public ValueTypeAdapter_PBSessionCollectionDTO(Gson gson, TypeToken<PBSessionCollectionDTO> type) {
        adapter_items = gson.getAdapter(new TypeToken<List<PBSessionItemDTO>>() {});
        // Requested as Integer.class and read into an Integer local, so an input without the key
        // yields null, not 0.
        adapter_totalSize = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PBSessionCollectionDTO model) throws IOException {
        // A null model is written as a JSON null literal.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("items");
        adapter_items.write(jsonWriter, model.getItems());
        jsonWriter.name("totalSize");
        adapter_totalSize.write(jsonWriter, model.getTotalSize());
        jsonWriter.endObject();
    }

    @Override
    public PBSessionCollectionDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Unset fields remain null: for {"totalSize":3} the DTO has items null and totalSize 3.
        List<PBSessionItemDTO> items = null;
        Integer totalSize = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "items": {
                    items = adapter_items.read(jsonReader);
                    break;
                }
                case "totalSize": {
                    totalSize = adapter_totalSize.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped, so added fields do not break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return new PBSessionCollectionDTO(items, totalSize);
    }
}
