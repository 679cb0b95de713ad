/*
 * Converts a restriction period (start time, end time and maximum stay) to and from a JSON object.
 * The two times stay plain strings with no parsing or checks here, and maxStay is handed to Gson's
 * adapter for DurationDTO.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_RestrictionPeriodDTO extends TypeAdapter<RestrictionPeriodDTO> {
    private final TypeAdapter<String> startTimeAdapter;
    private final TypeAdapter<String> endTimeAdapter;
    private final TypeAdapter<DurationDTO> maxStayAdapter;

    public ValueTypeAdapter_RestrictionPeriodDTO(Gson gson, TypeToken<RestrictionPeriodDTO> typeToken) {
        startTimeAdapter = gson.getAdapter(String.class);
        endTimeAdapter = gson.getAdapter(String.class);
        maxStayAdapter = gson.getAdapter(DurationDTO.class);
    }

    @Override
    public void write(JsonWriter out, RestrictionPeriodDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // All three keys are written in fixed order, and null values are still passed to their
        // adapters.
        out.beginObject();
        out.name("startTime");
        startTimeAdapter.write(out, value.getStartTime());
        out.name("endTime");
        endTimeAdapter.write(out, value.getEndTime());
        out.name("maxStay");
        maxStayAdapter.write(out, value.getMaxStay());
        out.endObject();
    }

    @Override
    public RestrictionPeriodDTO read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        // Absent keys leave null, so an empty object {} reads as a period with all three fields
        // null rather than failing.
        String startTime = null;
        String endTime = null;
        DurationDTO maxStay = null;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "startTime": {
                    startTime = startTimeAdapter.read(in);
                    break;
                }
                case "endTime": {
                    endTime = endTimeAdapter.read(in);
                    break;
                }
                case "maxStay": {
                    maxStay = maxStayAdapter.read(in);
                    break;
                }
                // Skips any other key's value, nested content included, keeping the reader aligned
                // on the next name.
                default: {
                    in.skipValue();
                }
            }
        }
        in.endObject();
        // The constructor takes start, end, then max stay. The two Strings are positional, so
        // swapping them would compile and silently reverse the period.
        return new RestrictionPeriodDTO(startTime, endTime, maxStay);
    }
}
