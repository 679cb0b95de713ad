/*
 * Converts a monetary value to and from a JSON object of a numeric amount and a currency code. The
 * amount is read into a primitive double and the code into a String. Other adapters in this
 * package use the MonetaryValueDTO lookup for their nested money members.
 */
package com.quavivia.parking.appservices.dto.coupons;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

//@formatter:off
/**
 * GSON TypeAdapter for com.quavivia.parking.appservices.dto.coupons.MonetaryValueDTO.
 * This adapter writes MonetaryValueDTO into the JSON format as it exists on the wire.
 */
//@formatter:on
public class ValueTypeAdapter_MonetaryValueDTO extends TypeAdapter<MonetaryValueDTO> {
    /**
     * The amount travels as a JSON number held in a double, so a value such as 12.34 is stored as
     * the nearest binary double rather than as an exact decimal.
     */
    private final TypeAdapter<Double> adapter_amount;

    private final TypeAdapter<String> adapter_currencyCode;

    public ValueTypeAdapter_MonetaryValueDTO(Gson gson, TypeToken<MonetaryValueDTO> type) {
        adapter_amount = gson.getAdapter(double.class);
        adapter_currencyCode = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter writer, MonetaryValueDTO value) throws IOException {
        // A null value is written as JSON null.
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("amount");
        // For example, an amount of 12.5 in USD is written as
        // {"amount":12.5,"currencyCode":"USD"}.
        adapter_amount.write(writer, value.getAmount());
        writer.name("currencyCode");
        adapter_currencyCode.write(writer, value.getCurrencyCode());
        writer.endObject();
    }

    @Override
    public MonetaryValueDTO read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        reader.beginObject();
        // An absent amount becomes 0.0 and an absent currency code stays null, so a bare {} reads
        // as a zero amount with no currency.
        double amount = (double) (double) 0;
        String currencyCode = null;
        while (reader.hasNext()) {
            String _name = reader.nextName();
            switch (_name) {
                case "amount":
                    // The Double read is unboxed, so a JSON null for amount throws
                    // NullPointerException rather than keeping 0.0.
                    amount = adapter_amount.read(reader);
                    break;
                case "currencyCode":
                    currencyCode = adapter_currencyCode.read(reader);
                    break;
                default:
                    // Unknown members are skipped with their nested values.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // The amount comes first and the currency code second, matching the constructor's order.
        return new MonetaryValueDTO(amount, currencyCode);
    }
}
