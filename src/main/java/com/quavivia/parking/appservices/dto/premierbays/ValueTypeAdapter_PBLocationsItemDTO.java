/*
 * Converts one location entry, a location with its bays and durations, between PBLocationsItemDTO
 * and JSON. It nests other types: the location goes through whatever adapter the Gson instance
 * holds for PBLocationDTO, and the two lists go through Gson's list adapters for PBBayDTO and
 * PBDurationDTO. All three delegates are resolved once in the constructor and reused by write and
 * read.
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
 * Gson adapter for PBLocationsItemDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_PBLocationsItemDTO extends TypeAdapter<PBLocationsItemDTO> {
    private final TypeAdapter<PBLocationDTO> adapter_location;
    private final TypeAdapter<List<PBBayDTO>> adapter_bays;
    private final TypeAdapter<List<PBDurationDTO>> adapter_durations;

    public ValueTypeAdapter_PBLocationsItemDTO(Gson gson, TypeToken<PBLocationsItemDTO> type) {
        // Looked up by class, so the nested object is handled by whichever adapter, registered or
        // reflective, the Gson instance has for PBLocationDTO.
        adapter_location = gson.getAdapter(PBLocationDTO.class);
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // List.class lookup would lose.
        adapter_bays = gson.getAdapter(new TypeToken<List<PBBayDTO>>() {});
        adapter_durations = gson.getAdapter(new TypeToken<List<PBDurationDTO>>() {});
    }

    @Override
    public void write(JsonWriter jsonWriter, PBLocationsItemDTO model) throws IOException {
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("location");
        adapter_location.write(jsonWriter, model.getLocation());
        jsonWriter.name("bays");
        adapter_bays.write(jsonWriter, model.getBays());
        jsonWriter.name("durations");
        adapter_durations.write(jsonWriter, model.getDurations());
        jsonWriter.endObject();
    }

    @Override
    public PBLocationsItemDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // All three parts stay null if their keys are absent from the object.
        PBLocationDTO location = null;
        List<PBBayDTO> bays = null;
        List<PBDurationDTO> durations = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "location": {
                    // The delegate consumes the entire nested object, so the loop resumes at the
                    // next key of this object.
                    location = adapter_location.read(jsonReader);
                    break;
                }
                case "bays": {
                    bays = adapter_bays.read(jsonReader);
                    break;
                }
                case "durations": {
                    durations = adapter_durations.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped, so added fields do not break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return new PBLocationsItemDTO(location, bays, durations);
    }
}
