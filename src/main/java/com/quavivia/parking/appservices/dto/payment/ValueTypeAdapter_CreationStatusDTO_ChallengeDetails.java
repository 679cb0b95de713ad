/*
 * Serializes CreationStatusDTO.ChallengeDetails by passing every read and write to one adapter
 * fetched in the constructor. The challengeQuestion text goes through still encoded both ways,
 * since decoding happens only in the Kotlin class's decodedChallengeQuestion getter.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.network.GsonTypeAdapterFactory;

import java.io.IOException;

/**
 * Gson adapter for CreationStatusDTO.ChallengeDetails. Its keys are the @SerializedName of each
 * field, so it hands the work to Gson's field-by-field adapter.
 */
public class ValueTypeAdapter_CreationStatusDTO_ChallengeDetails extends TypeAdapter<CreationStatusDTO.ChallengeDetails> {
    private final TypeAdapter<CreationStatusDTO.ChallengeDetails> delegate;

    public ValueTypeAdapter_CreationStatusDTO_ChallengeDetails(Gson gson, TypeToken<CreationStatusDTO.ChallengeDetails> typeToken) {
        // getDelegateAdapter passes over the given factory when choosing, so the calls below reach
        // another adapter for this type instead of coming back to this one.
        this.delegate = gson.getDelegateAdapter(GsonTypeAdapterFactory.create(), typeToken);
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
