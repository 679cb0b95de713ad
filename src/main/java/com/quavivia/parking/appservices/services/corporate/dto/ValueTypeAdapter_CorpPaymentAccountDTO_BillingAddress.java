/*
 * Converts CorpPaymentAccountDTO.BillingAddress, which carries only a zip code, to and from a JSON
 * object with a single zipCode key. JSON null maps to a null address in both directions.
 */
package com.quavivia.parking.appservices.services.corporate.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_CorpPaymentAccountDTO_BillingAddress extends TypeAdapter<CorpPaymentAccountDTO.BillingAddress> {
    private final TypeAdapter<String> zipCodeAdapter;

    public ValueTypeAdapter_CorpPaymentAccountDTO_BillingAddress(final Gson gson, final TypeToken<CorpPaymentAccountDTO.BillingAddress> typeToken) {
        this.zipCodeAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter out, final CorpPaymentAccountDTO.BillingAddress value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("zipCode");
        // A null zip code is passed to the String adapter as null. Depending on the writer's
        // null-serialization setting, the object comes out as {} or {"zipCode":null}.
        this.zipCodeAdapter.write(out, value.getZipCode());
        out.endObject();
    }

    @Override
    public CorpPaymentAccountDTO.BillingAddress read(final JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();
        String zipCode = null;

        while (in.hasNext()) {
            String _name = in.nextName();
            // Any key other than zipCode is skipped, so {"street":"x"} reads as an address with a
            // null zip code.
            switch (_name) {
                case "zipCode": {
                    zipCode = this.zipCodeAdapter.read(in);
                    break;
                }
                default: {
                    in.skipValue();
                }
            }
        }

        in.endObject();
        return new CorpPaymentAccountDTO.BillingAddress(zipCode);
    }
}
