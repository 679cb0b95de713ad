/*
 * Converts ZoneLocationsDTO, one page of LocationDTO items with its page tokens and sizes, to and
 * from JSON by hand. The constructor resolves five child adapters once, and the nested list goes
 * through whatever adapter the Gson instance supplies for LocationDTO. The write method emits a
 * fixed key order, and read gathers keys in any order before building the object in one call.
 */
package com.quavivia.parking.appservices.dto.permit.zone;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.LocationDTO;

import java.io.IOException;
import java.util.List;

/**
 * Gson adapter for ZoneLocationsDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_ZoneLocationsDTO extends TypeAdapter<ZoneLocationsDTO> {
    private final TypeAdapter<String> adapter_pageToken;
    private final TypeAdapter<Integer> adapter_pageSize;
    private final TypeAdapter<List<LocationDTO>> adapter_items;
    private final TypeAdapter<String> adapter_nextPageToken;
    private final TypeAdapter<Integer> adapter_totalSize;

    public ValueTypeAdapter_ZoneLocationsDTO(Gson gson, TypeToken<ZoneLocationsDTO> type) {
        adapter_pageToken = gson.getAdapter(String.class);
        adapter_pageSize = gson.getAdapter(Integer.class);
        // The anonymous TypeToken subclass keeps LocationDTO as the element type, so each array
        // element is read through that type's adapter instead of as a generic map.
        adapter_items = gson.getAdapter(new TypeToken<List<LocationDTO>>() {});
        adapter_nextPageToken = gson.getAdapter(String.class);
        adapter_totalSize = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, ZoneLocationsDTO model) throws IOException {
        // A null page is written as JSON null, not as an empty object.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // Keys go out in constructor order; a null field still gets its key, subject to the
        // writer's serialize-nulls setting.
        jsonWriter.name("pageToken");
        adapter_pageToken.write(jsonWriter, model.getPageToken());
        jsonWriter.name("pageSize");
        adapter_pageSize.write(jsonWriter, model.getPageSize());
        jsonWriter.name("items");
        adapter_items.write(jsonWriter, model.getItems());
        jsonWriter.name("nextPageToken");
        adapter_nextPageToken.write(jsonWriter, model.getNextPageToken());
        jsonWriter.name("totalSize");
        adapter_totalSize.write(jsonWriter, model.getTotalSize());
        jsonWriter.endObject();
    }

    @Override
    public ZoneLocationsDTO read(JsonReader jsonReader) throws IOException {
        // Consuming the null with nextNull leaves the reader past it for the caller.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String pageToken = null;
        Integer pageSize = null;
        List<LocationDTO> items = null;
        String nextPageToken = null;
        Integer totalSize = null;
        jsonReader.beginObject();
        // A missing key leaves its local null and an empty array stays an empty list, so
        // {"items":[],"totalSize":0} yields ZoneLocationsDTO(null, null, [], null, 0).
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "pageToken": {
                    pageToken = adapter_pageToken.read(jsonReader);
                    break;
                }
                case "pageSize": {
                    pageSize = adapter_pageSize.read(jsonReader);
                    break;
                }
                case "items": {
                    items = adapter_items.read(jsonReader);
                    break;
                }
                case "nextPageToken": {
                    nextPageToken = adapter_nextPageToken.read(jsonReader);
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
        // The arguments are positional and follow the Kotlin parameter order; the two String and
        // two Integer parameters would still compile if swapped, so their order must match.
        return new ZoneLocationsDTO(pageToken, pageSize, items, nextPageToken, totalSize);
    }
}
