/*
 * Converts ProductDTO to and from JSON by hand, one key per constructor field. The constructor
 * looks up the four child adapters once. The write method emits the keys in a fixed order, and
 * read accepts them in any order, then builds the object in one constructor call because the
 * Kotlin class has only read-only properties.
 */
package com.quavivia.parking.appservices.dto.permit.product;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Gson adapter for ProductDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_ProductDTO extends TypeAdapter<ProductDTO> {
    private final TypeAdapter<String> adapter_id;
    private final TypeAdapter<String> adapter_name;
    private final TypeAdapter<ProviderDTO> adapter_provider;
    private final TypeAdapter<List<String>> adapter_zones;

    public ValueTypeAdapter_ProductDTO(Gson gson, TypeToken<ProductDTO> type) {
        adapter_id = gson.getAdapter(String.class);
        adapter_name = gson.getAdapter(String.class);
        adapter_provider = gson.getAdapter(ProviderDTO.class);
        // The anonymous TypeToken subclass keeps the element type String, which a plain List.class
        // would lose to erasure.
        adapter_zones = gson.getAdapter(new TypeToken<List<String>>() {});
    }

    @Override
    public void write(JsonWriter jsonWriter, ProductDTO model) throws IOException {
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // Each key is written even when its value is null; whether that key and null reach the
        // output depends on the writer's serialize-nulls setting.
        jsonWriter.name("id");
        adapter_id.write(jsonWriter, model.getId());
        jsonWriter.name("name");
        adapter_name.write(jsonWriter, model.getName());
        jsonWriter.name("provider");
        adapter_provider.write(jsonWriter, model.getProvider());
        jsonWriter.name("zones");
        adapter_zones.write(jsonWriter, model.getZones());
        jsonWriter.endObject();
    }

    @Override
    public ProductDTO read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed with nextNull so the reader has moved past it when the caller
        // reads on.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String id = null;
        String name = null;
        ProviderDTO provider = null;
        List<String> zones = null;
        jsonReader.beginObject();
        // Keys may come in any order; a missing key leaves its local null and a repeated key keeps
        // its last value, so {"id":"p1","extra":5,"zones":["A"]} yields ProductDTO("p1", null,
        // null, ["A"]).
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "id": {
                    id = adapter_id.read(jsonReader);
                    break;
                }
                case "name": {
                    name = adapter_name.read(jsonReader);
                    break;
                }
                case "provider": {
                    provider = adapter_provider.read(jsonReader);
                    break;
                }
                case "zones": {
                    zones = adapter_zones.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped, so added fields do not break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return new ProductDTO(id, name, provider, zones);
    }
}
