/*
 * Converts PromotionCostDTO to and from a JSON object holding a numeric amount and a currency
 * string. The keys are written in that order and read in any order, with unknown ones skipped.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PromotionCostDTO extends TypeAdapter<PromotionCostDTO> {

    private final TypeAdapter<Double> amountAdapter;

    private final TypeAdapter<String> currencyAdapter;

    public ValueTypeAdapter_PromotionCostDTO(Gson gson, TypeToken<PromotionCostDTO> type) {
        // The boxed Double adapter lets amount be null; with Gson's default settings, writing a
        // NaN or infinite amount throws instead of producing JSON.
        this.amountAdapter = gson.getAdapter(Double.class);
        this.currencyAdapter = gson.getAdapter(String.class);
    }

    public void write(JsonWriter jsonWriter, PromotionCostDTO promotionCostDTO) throws IOException {
        if (promotionCostDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("amount");
        amountAdapter.write(jsonWriter, promotionCostDTO.getAmount());
        jsonWriter.name("currency");
        currencyAdapter.write(jsonWriter, promotionCostDTO.getCurrency());
        jsonWriter.endObject();
    }
    
    public PromotionCostDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Both locals start null, so {"amount":2.5,"currency":"EUR"} gives PromotionCostDTO(2.5,
        // "EUR"), and {} gives null for both fields.
        Double amount = null;
        String currency = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
            case "amount": {
                // A whole number such as 3 reads as 3.0.
                amount = amountAdapter.read(jsonReader);
                continue;
            }
            case "currency": {
                currency = currencyAdapter.read(jsonReader);
                continue;
            }
            default:
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new PromotionCostDTO(amount, currency);
    }
    
}
