/*
 * Converts a Probability to and from Gson's streaming JSON as an object whose only key is "value",
 * which holds an integer. The constructor looks up the Integer adapter once. Write and read then
 * use that adapter for the single field, and both look for the same key name.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_Probability extends TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.Probability> {
    private final TypeAdapter<Integer> valueAdapter;

    public ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_Probability(Gson gson, TypeToken<SearchResultDto.Feature.Properties.Aggregate.Probability> type) {
        // Resolved once here so that every write and read reuses the same Gson-chosen Integer
        // adapter.
        valueAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, SearchResultDto.Feature.Properties.Aggregate.Probability value) throws IOException {
        // A null Probability becomes JSON null rather than an empty object, and read turns that
        // null back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("value");
        valueAdapter.write(out, value.getValue());
        out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public SearchResultDto.Feature.Properties.Aggregate.Probability read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        Integer value = null;
        SearchResultDto.Feature.Properties.Aggregate.Probability result;
        // Keys may arrive in any order and unknown ones are skipped. If "value" repeats, the last
        // one read wins; for example, {"extra":true,"value":7,"value":9} gives 9.
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
            case "value":
                value = valueAdapter.read(in);
                break;
            default:
                in.skipValue();
                break;
            }
        }
        in.endObject();
        // Built only after endObject, so {} still yields a Probability whose value is null, not a
        // null result.
        result = new SearchResultDto.Feature.Properties.Aggregate.Probability(value);
        return result;
    }

}
