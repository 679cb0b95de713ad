/*
 * Converts ParkingAccountDTO to and from a JSON object whose only recognised key is id, which is
 * handled by Gson's String adapter.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ParkingAccountDTO extends TypeAdapter<ParkingAccountDTO> {

    private final TypeAdapter<String> idAdapter;

    public ValueTypeAdapter_ParkingAccountDTO(Gson gson, TypeToken<ParkingAccountDTO> type) {
        this.idAdapter = gson.getAdapter(String.class);
    }

    public void write(JsonWriter jsonWriter, ParkingAccountDTO parkingAccountDTO) throws IOException {
        // A null account is written as JSON null and read back as null.
        if (parkingAccountDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        idAdapter.write(jsonWriter, parkingAccountDTO.getId());
        jsonWriter.endObject();
    }
    
    public ParkingAccountDTO read(JsonReader jsonReader) throws IOException {
        // Peeking before beginObject lets a JSON null be accepted instead of failing on a token
        // that is not an object.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // id stays null when the key is missing, and other keys are skipped, so
        // {"id":"a1","name":"x"} gives ParkingAccountDTO("a1").
        String id = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
            case "id": {
                // A repeated id key keeps the last value read.
                id = idAdapter.read(jsonReader);
                continue;
            }
            default:
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new ParkingAccountDTO(id);
    }
    
}
