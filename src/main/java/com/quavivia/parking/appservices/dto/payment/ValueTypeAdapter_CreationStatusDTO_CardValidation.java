/*
 * Converts CreationStatusDTO.CardValidation, the element type of the card-validation list, to and
 * from a JSON object with two nested objects, "challengeDetails" and "initiateAuthentication".
 * Both nested values go to adapters fetched once from Gson in the constructor, so those adapters
 * decide their layout. read fills whichever of the two keys appear, in either order, leaves the
 * other null, and builds the result through the two-argument constructor.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_CreationStatusDTO_CardValidation extends TypeAdapter<CreationStatusDTO.CardValidation> {
  /**
   * Gson.getAdapter(CreationStatusDTO.ChallengeDetails.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<CreationStatusDTO.ChallengeDetails> challengeDetailsAdapter;
  /**
   * Gson.getAdapter(CreationStatusDTO.InitiateAuthentication.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<CreationStatusDTO.InitiateAuthentication> initiateAuthenticationAdapter;

  public ValueTypeAdapter_CreationStatusDTO_CardValidation(Gson gson, TypeToken<CreationStatusDTO.CardValidation> type) {
    // Both lookups happen at construction, so each nested class's adapter is shared by every read
    // and write of this instance.
    challengeDetailsAdapter = gson.getAdapter(CreationStatusDTO.ChallengeDetails.class);
    initiateAuthenticationAdapter = gson.getAdapter(CreationStatusDTO.InitiateAuthentication.class);
  }

  @Override
  public void write(JsonWriter out, CreationStatusDTO.CardValidation value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    // Both keys are always named on write, even when a nested value is null.
    out.name("challengeDetails");
    challengeDetailsAdapter.write(out, value.getChallengeDetails());
    out.name("initiateAuthentication");
    initiateAuthenticationAdapter.write(out, value.getInitiateAuthentication());
    out.endObject();
  }

  @Override
  public CreationStatusDTO.CardValidation read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    // beginObject throws if the next token is neither null nor the start of an object, for example
    // a bare string.
    in.beginObject();
    CreationStatusDTO.ChallengeDetails _challengeDetails = null;
    CreationStatusDTO.InitiateAuthentication _initiateAuthentication = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "challengeDetails": {
          _challengeDetails = challengeDetailsAdapter.read(in);
          continue;
        }
        case "initiateAuthentication": {
          _initiateAuthentication = initiateAuthenticationAdapter.read(in);
          continue;
        }
        default: {
          in.skipValue(); // Skip unknown properties
          continue;
        }
      }
    }
    in.endObject();
    // Example: {"initiateAuthentication":{...}} gives a CardValidation with a null
    // challengeDetails.
    return new CreationStatusDTO.CardValidation(
        _challengeDetails,
        _initiateAuthentication
        );
  }

}
