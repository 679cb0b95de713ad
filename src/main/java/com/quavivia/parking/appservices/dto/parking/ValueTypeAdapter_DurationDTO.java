/*
 * Converts DurationDTO to and from a JSON object holding a numeric quantity and a timeUnit. The
 * keys are written in that order and read in any order, with unknown keys skipped. quantity goes
 * through Gson's primitive int adapter, and timeUnit goes through whatever adapter the Gson
 * instance has for TimeUnitEnum.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum;

import java.io.IOException;

public class ValueTypeAdapter_DurationDTO extends TypeAdapter<DurationDTO> {

    private final TypeAdapter<Integer> quantityAdapter;

    private final TypeAdapter<TimeUnitEnum> timeUnitAdapter;

    public ValueTypeAdapter_DurationDTO(Gson gson, TypeToken<DurationDTO> type) {
        this.quantityAdapter = gson.getAdapter(Integer.TYPE);
        this.timeUnitAdapter = gson.getAdapter(TimeUnitEnum.class);
    }

    public void write(JsonWriter jsonWriter, DurationDTO durationDTO) throws IOException {
        // A null duration is written as JSON null and read back as null.
        if (durationDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("quantity");
        quantityAdapter.write(jsonWriter, durationDTO.getQuantity());
        jsonWriter.name("timeUnit");
        timeUnitAdapter.write(jsonWriter, durationDTO.getTimeUnit());
        jsonWriter.endObject();
    }
    
    public DurationDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // quantity is a primitive int, so a missing key yields 0 rather than null; {"timeUnit":X}
        // alone gives DurationDTO(0, X).
        int quantity = 0;
        TimeUnitEnum timeUnit = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
            case "quantity": {
                quantity = quantityAdapter.read(jsonReader);
                continue;
            }
            case "timeUnit": {
                // With Gson's built-in enum handling, a name that matches no TimeUnitEnum constant
                // reads as null rather than failing.
                timeUnit = timeUnitAdapter.read(jsonReader);
                continue;
            }
            default:
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new DurationDTO(quantity, timeUnit);
    }
    
}
