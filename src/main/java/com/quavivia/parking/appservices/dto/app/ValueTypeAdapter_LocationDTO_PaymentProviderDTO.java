/*
 * Converts a LocationDTO.PaymentProviderDTO to and from a JSON object with a "gateway" string, a
 * "supportedPaymentMethods" array of strings and a nested "configuration" object. The list goes
 * through Gson's adapter for List<String>, and the configuration goes through the adapter Gson
 * returns for its DTO type, so one call here also runs those adapters on the nested parts. Write
 * emits the three names in a fixed order, while read takes them in any order and skips unknown
 * names.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_LocationDTO_PaymentProviderDTO extends TypeAdapter<LocationDTO.PaymentProviderDTO> {
    private final TypeAdapter<String> gatewayAdapter;
    private final TypeAdapter<List<String>> supportedPaymentMethodsAdapter;
    private final TypeAdapter<LocationDTO.PaymentProviderDTO.ConfigurationDTO> configurationAdapter;

    public ValueTypeAdapter_LocationDTO_PaymentProviderDTO(
        final Gson gson,
        final TypeToken<LocationDTO.PaymentProviderDTO> typeToken) {

        this.gatewayAdapter = gson.getAdapter(String.class);
        // The anonymous TypeToken subclass keeps the String element type, which a lookup on plain
        // List.class would lose, so each array element is read as a String.
        this.supportedPaymentMethodsAdapter = gson.getAdapter(new TypeToken<List<String>>(){});
        this.configurationAdapter = gson.getAdapter(LocationDTO.PaymentProviderDTO.ConfigurationDTO.class);
    }

    @Override
    public void write(
        final JsonWriter out, 
        final LocationDTO.PaymentProviderDTO value) 
            throws IOException {

        // A null provider becomes a JSON null, which read maps back to null without entering the
        // object.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("gateway");
        this.gatewayAdapter.write(out, value.getGateway());
        out.name("supportedPaymentMethods");
        this.supportedPaymentMethodsAdapter.write(out, value.getSupportedPaymentMethods());
        out.name("configuration");
        this.configurationAdapter.write(out, value.getConfiguration());

        out.endObject();
    }

    @Override @SuppressWarnings("unchecked")
    public LocationDTO.PaymentProviderDTO read(
        final JsonReader in) 
            throws IOException {
        
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String temp$gateway = null;
        // Missing fields stay null, so an input without "supportedPaymentMethods" gives a null
        // list rather than an empty one.
        List<String> temp$supportedPaymentMethods = null;
        LocationDTO.PaymentProviderDTO.ConfigurationDTO temp$configuration = null;
        in.beginObject();
        while (in.hasNext()) {
            final String _name = in.nextName();
            switch (_name) {
                case "gateway": {
                    temp$gateway = this.gatewayAdapter.read(in);
                    break;
                }
                case "supportedPaymentMethods": {
                    // Gson's collection adapter builds a new list from the JSON array; a JSON null
                    // in this position gives a null list.
                    temp$supportedPaymentMethods = this.supportedPaymentMethodsAdapter.read(in);
                    break;
                }
                case "configuration": {
                    // The configuration adapter consumes the entire nested object before the loop
                    // moves on to the next outer name.
                    temp$configuration = this.configurationAdapter.read(in);
                    break;
                }
                default: {
                    // Names other than the three fields are skipped together with their values, so
                    // additions to the JSON are tolerated.
                    in.skipValue();
                    break;
                }
            }
        }
        in.endObject();
        
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LocationDTO.PaymentProviderDTO event =
            new LocationDTO.PaymentProviderDTO(
                temp$gateway,
                temp$supportedPaymentMethods,
                temp$configuration);
        return event;
    }
}
