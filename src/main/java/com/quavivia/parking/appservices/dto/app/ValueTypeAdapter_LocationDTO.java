package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.network.GsonTypeAdapterFactory;

import java.io.IOException;

/**
 * Gson adapter for LocationDTO. Its keys are the @SerializedName of each field, so it hands the work to
 * Gson's field-by-field adapter; nested DTOs still go through their own adapters.
 */
public class ValueTypeAdapter_LocationDTO extends TypeAdapter<LocationDTO> {
    private final TypeAdapter<LocationDTO> delegate;

    public ValueTypeAdapter_LocationDTO(Gson gson, TypeToken<LocationDTO> typeToken) {
        // Skips past the app's own factory, which would hand back this adapter again.
        this.delegate = gson.getDelegateAdapter(GsonTypeAdapterFactory.create(), typeToken);
    }

    @Override
    public void write(JsonWriter out, LocationDTO value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public LocationDTO read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
