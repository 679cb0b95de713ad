package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for CreationStatusDTO.ChallengeDetails. Its keys are the @SerializedName of each
 * field, so it hands the work to Gson's field-by-field adapter.
 */
public class ValueTypeAdapter_CreationStatusDTO_ChallengeDetails extends TypeAdapter<CreationStatusDTO.ChallengeDetails> {
    /** Not registered with Gson, so asking past it yields the field-by-field adapter. */
    private static final TypeAdapterFactory SKIP_PAST = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return null;
        }
    };

    private final TypeAdapter<CreationStatusDTO.ChallengeDetails> delegate;

    public ValueTypeAdapter_CreationStatusDTO_ChallengeDetails(Gson gson, TypeToken<CreationStatusDTO.ChallengeDetails> typeToken) {
        this.delegate = gson.getDelegateAdapter(SKIP_PAST, typeToken);
    }

    @Override
    public void write(JsonWriter out, CreationStatusDTO.ChallengeDetails value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public CreationStatusDTO.ChallengeDetails read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
