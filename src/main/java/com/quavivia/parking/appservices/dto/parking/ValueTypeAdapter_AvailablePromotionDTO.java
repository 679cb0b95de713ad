/*
 * Converts AvailablePromotionDTO to and from a JSON object with the keys id, cost, duration,
 * configuredDuration, usage and displayName. Each value goes through an adapter fetched once from
 * the Gson instance in the constructor. Five values are plain strings, while cost is a nested
 * object handled by whatever adapter that Gson holds for PromotionCostDTO. write emits the keys in
 * a fixed order; read accepts them in any order, skips keys it does not know and builds the DTO
 * after the closing brace.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_AvailablePromotionDTO extends TypeAdapter<AvailablePromotionDTO> {

    private final TypeAdapter<String> idAdapter;

    private final TypeAdapter<PromotionCostDTO> costAdapter;

    private final TypeAdapter<String> durationAdapter;

    private final TypeAdapter<String> configuredDurationAdapter;

    private final TypeAdapter<String> usageAdapter;

    private final TypeAdapter<String> displayNameAdapter;

    /**
     * Resolves every adapter once, so write and read reuse them for each value instead of looking
     * them up again.
     */
    public ValueTypeAdapter_AvailablePromotionDTO(Gson gson, TypeToken<AvailablePromotionDTO> type) {
        this.idAdapter = gson.getAdapter(String.class);
        this.costAdapter = gson.getAdapter(PromotionCostDTO.class);
        this.durationAdapter = gson.getAdapter(String.class);
        this.configuredDurationAdapter = gson.getAdapter(String.class);
        this.usageAdapter = gson.getAdapter(String.class);
        this.displayNameAdapter = gson.getAdapter(String.class);
    }

    public void write(JsonWriter jsonWriter, AvailablePromotionDTO availablePromotionDTO) throws IOException {
        // A null DTO becomes a JSON null rather than an empty object, and read maps that back to
        // null.
        if (availablePromotionDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        // Null fields are still passed to their adapters; whether the key then appears with null
        // or is dropped depends on the writer's serializeNulls setting.
        idAdapter.write(jsonWriter, availablePromotionDTO.getId());
        jsonWriter.name("cost");
        costAdapter.write(jsonWriter, availablePromotionDTO.getCost());
        jsonWriter.name("duration");
        durationAdapter.write(jsonWriter, availablePromotionDTO.getDuration());
        jsonWriter.name("configuredDuration");
        configuredDurationAdapter.write(jsonWriter, availablePromotionDTO.getConfiguredDuration());
        jsonWriter.name("usage");
        usageAdapter.write(jsonWriter, availablePromotionDTO.getUsage());
        jsonWriter.name("displayName");
        displayNameAdapter.write(jsonWriter, availablePromotionDTO.getDisplayName());
        jsonWriter.endObject();
    }
    
    public AvailablePromotionDTO read(JsonReader jsonReader) throws IOException {
        // Peeking first lets a JSON null stand for a null DTO; nextNull consumes it so the reader
        // ends up past the value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Each local starts as null, so a missing key leaves that argument null;
        // {"id":"p1","extra":5} gives id "p1", skips extra and passes null for the other five.
        String id = null;
        PromotionCostDTO cost = null;
        String duration = null;
        String configuredDuration = null;
        String usage = null;
        String displayName = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            // If a key repeats, the later value overwrites the earlier one.
            switch (_name) {
            case "id": {
                id = idAdapter.read(jsonReader);
                continue;
            }
            case "cost": {
                cost = costAdapter.read(jsonReader);
                continue;
            }
            case "duration": {
                duration = durationAdapter.read(jsonReader);
                continue;
            }
            case "configuredDuration": {
                configuredDuration = configuredDurationAdapter.read(jsonReader);
                continue;
            }
            case "usage": {
                usage = usageAdapter.read(jsonReader);
                continue;
            }
            case "displayName": {
                displayName = displayNameAdapter.read(jsonReader);
                continue;
            }
            default:
                // skipValue consumes an unknown key's whole value, nested parts included, so the
                // next iteration starts on a name.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Arguments are positional, and five of them are Strings, so a swapped order here would
        // still compile but fill the wrong fields.
        return new AvailablePromotionDTO(id, cost, duration, configuredDuration, usage, displayName);
    }
    
}
