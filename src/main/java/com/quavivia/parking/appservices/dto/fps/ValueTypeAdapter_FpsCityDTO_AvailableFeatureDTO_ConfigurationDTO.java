/*
 * Converts FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO to and from a JSON object that holds
 * one string under the key "url". In both directions, that key maps to the externalPaymentLinkUrl
 * member.
 */
package com.quavivia.parking.appservices.dto.fps;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_FpsCityDTO_AvailableFeatureDTO_ConfigurationDTO extends TypeAdapter<FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO> {
    private final TypeAdapter<String> externalPaymentLinkUrlAdapter;

    public ValueTypeAdapter_FpsCityDTO_AvailableFeatureDTO_ConfigurationDTO(final Gson gson, final TypeToken<FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO> typeToken) {

        this.externalPaymentLinkUrlAdapter = gson.getAdapter(java.lang.String.class);
    }

    @Override
    public void write(JsonWriter out, FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        // The JSON key differs from the accessor name. Renaming it means changing this line and
        // the read case together, or written values will not read back.
        out.name("url");
        this.externalPaymentLinkUrlAdapter.write(out, value.getExternalPaymentLinkUrl());
        out.endObject();
    }

    @Override
    public FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO read(JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();
        // The member stays null when "url" is absent or holds JSON null.
        String externalPaymentLinkUrl = null;
        while (in.hasNext()) {
            String _name = in.nextName();

            switch (_name) {
                case "url": {
                    externalPaymentLinkUrl = this.externalPaymentLinkUrlAdapter.read(in);
                    break;
                }
                default: {
                    // Other keys are skipped whole. Example: {"url":"a","other":[1,2]} gives "a",
                    // and the array is ignored.
                    in.skipValue();
                }
            }
        }
        in.endObject();
        return new FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO(externalPaymentLinkUrl);

    }
}
