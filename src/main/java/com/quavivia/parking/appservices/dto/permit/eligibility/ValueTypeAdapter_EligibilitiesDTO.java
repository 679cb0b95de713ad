/*
 * Converts the paged EligibilitiesDTO result to and from JSON: the page token, the page size, the
 * list of EligibilityItemDTO items, the next-page token and the total count. The items list goes
 * through a list adapter, which hands each element to whatever adapter the Gson instance provides
 * for EligibilityItemDTO. Both directions treat JSON null as a null DTO, and read leaves absent
 * members null.
 */
package com.quavivia.parking.appservices.dto.permit.eligibility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_EligibilitiesDTO extends TypeAdapter<EligibilitiesDTO> {
    private final TypeAdapter<String> adapter_pageToken;
    /**
     * Boxed Integer adapters let a JSON null round-trip as null. A non-integer value such as 2.5
     * makes Gson's number adapter fail the read.
     */
    private final TypeAdapter<Integer> adapter_pageSize;
    private final TypeAdapter<List<EligibilityItemDTO>> adapter_items;
    private final TypeAdapter<String> adapter_nextPageToken;
    private final TypeAdapter<Integer> adapter_totalSize;

    public ValueTypeAdapter_EligibilitiesDTO(Gson gson, TypeToken<EligibilitiesDTO> type) {
        adapter_pageToken = gson.getAdapter(String.class);
        adapter_pageSize = gson.getAdapter(Integer.class);
        // The TypeToken subclass preserves List<EligibilityItemDTO> at runtime. With a raw List,
        // the elements would not be read as EligibilityItemDTO.
        adapter_items = gson.getAdapter(new TypeToken<List<EligibilityItemDTO>>() {});
        adapter_nextPageToken = gson.getAdapter(String.class);
        adapter_totalSize = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, EligibilitiesDTO model) throws IOException {
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        // The members are written in a fixed order: tokens and sizes around the items array, each
        // through its own adapter.
        jsonWriter.beginObject();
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
    public EligibilitiesDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String pageToken = null;
        // Because these are boxed, a missing pageSize or totalSize stays null rather than becoming
        // 0, so an absent count can be told apart from a zero one.
        Integer pageSize = null;
        List<EligibilityItemDTO> items = null;
        String nextPageToken = null;
        Integer totalSize = null;
        jsonReader.beginObject();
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
                    // The whole JSON array is consumed here, each element passing through the item
                    // adapter, before the loop reads the next name.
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
                // Unrecognised members are skipped, so extra fields in the input do not stop the
                // read.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        // The arguments follow the constructor's parameter order: pageToken, pageSize, items,
        // nextPageToken, totalSize.
        return new EligibilitiesDTO(pageToken, pageSize, items, nextPageToken, totalSize);
    }
}
