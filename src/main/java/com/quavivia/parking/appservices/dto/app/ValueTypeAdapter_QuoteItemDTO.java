/*
 * Converts one quote line to and from JSON, holding a name, a QuoteItemType, a CostDTO and a
 * nested list of sub-items. write emits the four properties and read collects them from keys in
 * any order before calling the QuoteItemDTO constructor; nested cost and sub-item values are
 * handled by whatever adapters Gson returns for CostDTO and SubQuoteItemDTO. The JSON names
 * costAmount and subQuoteItems differ from the Java names cost and subQuoteItemsDTO.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.enumerations.QuoteItemType;

import java.io.IOException;
import java.util.List;

/**
 * TypeAdapter (JSON de-)serializer for type {@link com.quavivia.parking.appservices.dto.app.QuoteItemDTO}.
 * 
 * This adapter is pre-configured during its construction and uses no reflection during serialization.
 */
public class ValueTypeAdapter_QuoteItemDTO extends TypeAdapter<QuoteItemDTO> {
    private final TypeAdapter<String> adapter_name;
    private final TypeAdapter<QuoteItemType> adapter_quoteItemType;
    private final TypeAdapter<CostDTO> adapter_cost;
    /**
     * The TypeToken subclass preserves the generic element type, so each array element is read as
     * a SubQuoteItemDTO rather than as a generic map.
     */
    private final TypeAdapter<List<QuoteItemDTO.SubQuoteItemDTO>> adapter_subQuoteItemsDTO;

    public ValueTypeAdapter_QuoteItemDTO(final Gson gson, final TypeToken<QuoteItemDTO> type) {
        this.adapter_name = gson.getAdapter(String.class);
        this.adapter_quoteItemType = gson.getAdapter(QuoteItemType.class);
        this.adapter_cost = gson.getAdapter(CostDTO.class);
        this.adapter_subQuoteItemsDTO = gson.getAdapter(new TypeToken<List<QuoteItemDTO.SubQuoteItemDTO>>(){});
    }

    @Override
    public void write(final JsonWriter out, final QuoteItemDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("name");
        adapter_name.write(out, value.getName());
        out.name("quoteItemType");
        adapter_quoteItemType.write(out, value.getQuoteItemType());
        // The whole CostDTO object is written under costAmount, so that key holds whatever
        // structure the CostDTO adapter produces, not necessarily a bare number.
        out.name("costAmount");
        adapter_cost.write(out, value.getCost());
        out.name("subQuoteItems");
        adapter_subQuoteItemsDTO.write(out, value.getSubQuoteItemsDTO());
        out.endObject();
    }

    @Override
    @SuppressWarnings("incomplete-switch")
    public QuoteItemDTO read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // make the compiler happy...
        String name_value = null;
        QuoteItemType quoteItemType_value = null;
        CostDTO cost_value = null;
        List<QuoteItemDTO.SubQuoteItemDTO> subQuoteItemsDTO_value = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String field_name = reader.nextName();
            switch (field_name) {
            case "name":
                name_value = adapter_name.read(reader);
                break;
            case "quoteItemType":
                quoteItemType_value = adapter_quoteItemType.read(reader);
                break;
            case "costAmount":
                cost_value = adapter_cost.read(reader);
                break;
            // A missing subQuoteItems key and an explicit null both leave the list null; an empty
            // JSON array yields an empty list.
            case "subQuoteItems":
                subQuoteItemsDTO_value = adapter_subQuoteItemsDTO.read(reader);
                break;
            default:
                reader.skipValue();
                break;
            }
        }
        reader.endObject();

        // Positional arguments must follow the QuoteItemDTO constructor's parameter order, and
        // none is checked here, so absent keys arrive as null.
        return new QuoteItemDTO(
            name_value,
            quoteItemType_value,
            cost_value,
            subQuoteItemsDTO_value
        );
    }
}
