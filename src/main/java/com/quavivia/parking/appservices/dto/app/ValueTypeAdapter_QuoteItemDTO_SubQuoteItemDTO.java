/*
 * Converts a sub-item of a quote line to and from a JSON object with name, quoteItemType and
 * costAmount keys, the same keys the parent item uses minus the nested list. Gson supplies the
 * String, QuoteItemType and CostDTO adapters once at construction; write emits the three keys in
 * order and read assembles them in any order, skipping others, before calling the SubQuoteItemDTO
 * constructor.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.QuoteItemDTO.SubQuoteItemDTO;
import com.quavivia.parking.appservices.enumerations.QuoteItemType;

import java.io.IOException;

/**
 * TypeAdapter (JSON de-)serializer for type {@link com.quavivia.parking.appservices.dto.app.QuoteItemDTO.SubQuoteItemDTO}.
 * 
 * This adapter is pre-configured during its construction and uses no reflection during serialization.
 */
public class ValueTypeAdapter_QuoteItemDTO_SubQuoteItemDTO extends TypeAdapter<SubQuoteItemDTO> {
    private final TypeAdapter<String> adapter_name;
    private final TypeAdapter<QuoteItemType> adapter_quoteItemType;
    private final TypeAdapter<CostDTO> adapter_cost;

    public ValueTypeAdapter_QuoteItemDTO_SubQuoteItemDTO(final Gson gson, final TypeToken<SubQuoteItemDTO> type) {
        this.adapter_name = gson.getAdapter(String.class);
        this.adapter_quoteItemType = gson.getAdapter(QuoteItemType.class);
        this.adapter_cost = gson.getAdapter(CostDTO.class);
    }

    @Override
    public void write(final JsonWriter out, final SubQuoteItemDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // A null name, type or cost is still passed to its adapter after its key, so it comes out
        // as JSON null or is dropped, depending on the writer's serializeNulls setting.
        out.beginObject();
        out.name("name");
        adapter_name.write(out, value.getName());
        out.name("quoteItemType");
        adapter_quoteItemType.write(out, value.getQuoteItemType());
        out.name("costAmount");
        adapter_cost.write(out, value.getCost());
        out.endObject();
    }

    @Override
    @SuppressWarnings("incomplete-switch")
    public SubQuoteItemDTO read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // make the compiler happy...
        String name_value = null;
        QuoteItemType quoteItemType_value = null;
        CostDTO cost_value = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String field_name = reader.nextName();
            // For example {"costAmount":{...},"name":"fee","subQuoteItems":[]} reads name and
            // cost, skips subQuoteItems as an unknown key at this level, and leaves quoteItemType
            // null.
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
            default:
                reader.skipValue();
                break;
            }
        }
        reader.endObject();

        // Values are passed in the constructor's parameter order; none is checked, so missing keys
        // reach it as null.
        return new SubQuoteItemDTO(
            name_value,
            quoteItemType_value,
            cost_value
        );
    }
}
