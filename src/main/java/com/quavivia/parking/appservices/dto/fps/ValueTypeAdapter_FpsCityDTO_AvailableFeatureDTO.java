/*
 * Converts FpsCityDTO.AvailableFeatureDTO to and from a two-key JSON object, using the same keys
 * in both directions. The "feature" key holds a string, and the "configuration" key holds a nested
 * object. The nested object's conversion is handed to the adapter Gson resolves for
 * ConfigurationDTO.
 */
package com.quavivia.parking.appservices.dto.fps;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_FpsCityDTO_AvailableFeatureDTO extends TypeAdapter<FpsCityDTO.AvailableFeatureDTO> {
    private final TypeAdapter<String> featureAdapter;
    private final TypeAdapter<FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO> configurationAdapter;

    public ValueTypeAdapter_FpsCityDTO_AvailableFeatureDTO(final Gson gson, final TypeToken<FpsCityDTO.AvailableFeatureDTO> typeToken) {

        this.featureAdapter = gson.getAdapter(java.lang.String.class);
        // The nested configuration is delegated, so any change to its JSON shape belongs in the
        // ConfigurationDTO adapter rather than here.
        this.configurationAdapter = gson.getAdapter(FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO.class);
    }

    @Override
    public void write(JsonWriter out, FpsCityDTO.AvailableFeatureDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("feature");
        this.featureAdapter.write(out, value.getFeature());
        out.name("configuration");
        this.configurationAdapter.write(out, value.getConfiguration());
        out.endObject();
    }

    @Override
    public FpsCityDTO.AvailableFeatureDTO read(JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();
        // Both members start null. Example: {"feature":"x"} gives feature "x" and a null
        // configuration.
        String feature = null;
        com.quavivia.parking.appservices.dto.fps.FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO configuration = null;
        while (in.hasNext()) {
            String _name = in.nextName();

            switch (_name) {
                case "feature": {
                    feature = this.featureAdapter.read(in);
                    break;
                }
                case "configuration": {
                    configuration = this.configurationAdapter.read(in);
                    break;
                }
                // Unrecognized keys and their nested values are skipped rather than rejected.
                default: {
                    in.skipValue();
                }
            }
        }
        in.endObject();
        // The arguments are passed in the constructor's order: feature, then configuration.
        return new FpsCityDTO.AvailableFeatureDTO(feature, configuration);

    }
}
