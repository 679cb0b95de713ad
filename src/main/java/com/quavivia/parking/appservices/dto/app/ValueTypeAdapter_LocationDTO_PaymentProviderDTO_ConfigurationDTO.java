/*
 * Converts a LocationDTO.PaymentProviderDTO.ConfigurationDTO to and from a JSON object of three
 * strings: "terminalId", "merchantAccountId" and "tokenizationKey". Each field has its own adapter
 * reference, and all three are looked up from the same String type in the constructor. Write emits
 * the names in that fixed order. Read matches them in any order, skips anything else, and passes
 * the three values to the DTO constructor in the order terminal id, merchant account id,
 * tokenization key, with null for any value that is absent.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_LocationDTO_PaymentProviderDTO_ConfigurationDTO extends TypeAdapter<LocationDTO.PaymentProviderDTO.ConfigurationDTO> {
    private final TypeAdapter<String> terminalIdAdapter;
    private final TypeAdapter<String> merchantAccountIdAdapter;
    private final TypeAdapter<String> tokenizationKeyAdapter;

    public ValueTypeAdapter_LocationDTO_PaymentProviderDTO_ConfigurationDTO(
        final Gson gson,
        final TypeToken<LocationDTO.PaymentProviderDTO.ConfigurationDTO> typeToken) {

        // All three lookups ask Gson for String.class, so every field reads and writes through the
        // same String handling, including any String adapter registered on this Gson instance.
        this.terminalIdAdapter = gson.getAdapter(String.class);
        this.merchantAccountIdAdapter = gson.getAdapter(String.class);
        this.tokenizationKeyAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(
        final JsonWriter out, 
        final LocationDTO.PaymentProviderDTO.ConfigurationDTO value) 
            throws IOException {

        // A null configuration becomes a JSON null rather than an object of three nulls.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("terminalId");
        this.terminalIdAdapter.write(out, value.getTerminalId());
        out.name("merchantAccountId");
        this.merchantAccountIdAdapter.write(out, value.getMerchantAccountId());
        out.name("tokenizationKey");
        this.tokenizationKeyAdapter.write(out, value.getTokenizationKey());

        out.endObject();
    }

    @Override @SuppressWarnings("unchecked")
    public LocationDTO.PaymentProviderDTO.ConfigurationDTO read(
        final JsonReader in) 
            throws IOException {
        
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // Absent fields stay null; for example, {"terminalId":"T1"} reads as terminal id "T1" with
        // the other two fields null.
        String temp$terminalId = null;
        String temp$merchantAccountId = null;
        String temp$tokenizationKey = null;
        in.beginObject();
        while (in.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one.
            final String _name = in.nextName();
            switch (_name) {
                case "terminalId": {
                    temp$terminalId = this.terminalIdAdapter.read(in);
                    break;
                }
                case "merchantAccountId": {
                    temp$merchantAccountId = this.merchantAccountIdAdapter.read(in);
                    break;
                }
                case "tokenizationKey": {
                    temp$tokenizationKey = this.tokenizationKeyAdapter.read(in);
                    break;
                }
                default: {
                    // Unknown names are skipped with their values, so the reader stays aligned on
                    // the next name.
                    in.skipValue();
                    break;
                }
            }
        }
        in.endObject();
        
        // The three arguments are all Strings, so swapping two of them would still compile but
        // would put values into the wrong fields; their order must match the constructor's
        // parameter order.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LocationDTO.PaymentProviderDTO.ConfigurationDTO event =
            new LocationDTO.PaymentProviderDTO.ConfigurationDTO(
                temp$terminalId,
                temp$merchantAccountId,
                temp$tokenizationKey);
        return event;
    }
}
