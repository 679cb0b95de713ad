/*
 * Converts a page of eligibility types, EligibilityTypesDTO, to and from a JSON object holding
 * pageToken, pageSize, items, nextPageToken and totalSize. Each field is delegated to an adapter
 * obtained once from Gson in the constructor. The items list goes through a list adapter that in
 * turn uses Gson's adapter for EligibilityTypeItemDTO for every element. Reading tolerates
 * missing, reordered and unknown keys, and builds the DTO from whatever values were found.
 */
package com.quavivia.parking.appservices.dto.permit.eligibility.type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_EligibilityTypesDTO extends TypeAdapter<EligibilityTypesDTO> {
   private final TypeAdapter<String> adapter_pageToken;
   private final TypeAdapter<Integer> adapter_pageSize;
   private final TypeAdapter<List<EligibilityTypeItemDTO>> adapter_items;
   private final TypeAdapter<String> adapter_nextPageToken;
   private final TypeAdapter<Integer> adapter_totalSize;

    public ValueTypeAdapter_EligibilityTypesDTO(Gson gson, TypeToken<EligibilityTypesDTO> typeToken) {
        this.adapter_pageToken = gson.getAdapter(String.class);
        this.adapter_pageSize = gson.getAdapter(Integer.class);
        // The anonymous TypeToken subclass keeps the generic element type at runtime; asking for
        // List.class alone would not tell Gson that the elements are EligibilityTypeItemDTO.
        this.adapter_items = gson.getAdapter(new TypeToken<List<EligibilityTypeItemDTO>>() {});
        this.adapter_nextPageToken = gson.getAdapter(String.class);
        this.adapter_totalSize = gson.getAdapter(Integer.class);
      }

    @Override
    public void write(JsonWriter jsonWriter, EligibilityTypesDTO value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // Fields are written in this fixed order even when null, and each null is left to its
        // field adapter and the writer's null setting.
        jsonWriter.name("pageToken");
        adapter_pageToken.write(jsonWriter, value.getPageToken());
        jsonWriter.name("pageSize");
        adapter_pageSize.write(jsonWriter, value.getPageSize());
        jsonWriter.name("items");
        adapter_items.write(jsonWriter, value.getItems());
        jsonWriter.name("nextPageToken");
        adapter_nextPageToken.write(jsonWriter, value.getNextPageToken());
        jsonWriter.name("totalSize");
        adapter_totalSize.write(jsonWriter, value.getTotalSize());
        jsonWriter.endObject();
    }

    @Override
    public EligibilityTypesDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          return null;
        }
        jsonReader.beginObject();

        String tempPageToken = null;
        Integer tempPageSize = null;
        // Each local stays null if its key never appears, so an input of {} yields a DTO with
        // every field null.
        List<EligibilityTypeItemDTO> tempItems = null;
        String tempNextPageToken = null;
        Integer tempTotalSize = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "pageToken": {
                    tempPageToken = adapter_pageToken.read(jsonReader);
                    continue;
                }
                case "pageSize": {
                    tempPageSize = adapter_pageSize.read(jsonReader);
                    continue;
                }
                case "items": {
                    // The list adapter consumes the entire JSON array, reading each element
                    // through the item adapter, and returns null for a JSON null.
                    tempItems = adapter_items.read(jsonReader);
                    continue;
                }
                case "nextPageToken": {
                    tempNextPageToken = adapter_nextPageToken.read(jsonReader);
                    continue;
                }
                case "totalSize": {
                    tempTotalSize = adapter_totalSize.read(jsonReader);
                    continue;
                }
                default: {
                    // Unknown keys are skipped with their entire value, so the next nextName call
                    // lands on a real key.
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        // Arguments are positional and must follow the DTO constructor's parameter order.
        return new EligibilityTypesDTO(
        tempPageToken,
        tempPageSize,
        tempItems,
        tempNextPageToken,
        tempTotalSize
        );
    }
}
