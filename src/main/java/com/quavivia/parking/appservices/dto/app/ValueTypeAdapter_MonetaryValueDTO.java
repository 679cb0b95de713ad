/*
 * Converts a MonetaryValueDTO to and from a JSON object with a numeric "amount" and a "currency"
 * enum value. The currency goes through the adapter Gson returns for CurrencyEnum; for an enum
 * with no adapter of its own, that adapter maps constants by name or by their @SerializedName
 * value. Write emits "amount" then "currency", while read takes them in any order and skips
 * unknown names.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;

import java.io.IOException;

public class ValueTypeAdapter_MonetaryValueDTO extends TypeAdapter<MonetaryValueDTO> {
    private final TypeAdapter<Double> amountAdapter;
    private final TypeAdapter<CurrencyEnum> currencyAdapter;

    public ValueTypeAdapter_MonetaryValueDTO(
        final Gson gson,
        final TypeToken<MonetaryValueDTO> typeToken) {

        // Gson's double.class adapter also handles Double, which is why it fits the
        // TypeAdapter<Double> field.
        this.amountAdapter = gson.getAdapter(double.class);
        this.currencyAdapter = gson.getAdapter(CurrencyEnum.class);
    }

    @Override
    public void write(
        final JsonWriter out, 
        final MonetaryValueDTO value) 
            throws IOException {

        // A null value is written as a JSON null, and read returns null for it.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("amount");
        this.amountAdapter.write(out, value.getAmount());
        out.name("currency");
        this.currencyAdapter.write(out, value.getCurrency());

        out.endObject();
    }

    @Override @SuppressWarnings("unchecked")
    public MonetaryValueDTO read(
        final JsonReader in) 
            throws IOException {
        
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // A missing "amount" leaves 0.0 because the local is a primitive, while a missing
        // "currency" leaves null.
        double temp$amount = 0.0;
        CurrencyEnum temp$currency = null;
        in.beginObject();
        while (in.hasNext()) {
            final String _name = in.nextName();
            switch (_name) {
                case "amount": {
                    temp$amount = this.amountAdapter.read(in);
                    break;
                }
                case "currency": {
                    // Under Gson's default enum handling, a currency string that matches no
                    // constant reads as null rather than failing.
                    temp$currency = this.currencyAdapter.read(in);
                    break;
                }
                default: {
                    in.skipValue();
                    break;
                }
            }
        }
        // Consuming the closing brace here leaves the reader just after this object for the
        // enclosing adapter.
        in.endObject();
        
        @SuppressWarnings("UnnecessaryLocalVariable")
        final MonetaryValueDTO event =
            new MonetaryValueDTO(
                temp$amount,
                temp$currency);
        return event;
    }
}
