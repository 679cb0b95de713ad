/*
 * Converts CreationStatusDTO to and from a JSON object with a "status" enum, a "failureReason"
 * string and a "cardValidations" list. The constructor fetches a separate delegate from Gson for
 * each field. The list delegate is built from a TypeToken so that each element is decoded by the
 * adapter Gson has for CardValidation. read collects the three fields in any order into
 * null-initialised locals and calls the three-argument constructor at the end.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_CreationStatusDTO extends TypeAdapter<CreationStatusDTO> {
  /**
   * Gson.getAdapter(CreationStatusDTO.CreationStatus.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<CreationStatusDTO.CreationStatus> statusAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> failureReasonAdapter;
  /**
   * Gson.getAdapter(new TypeToken<List<CreationStatusDTO.CardValidation>>() {}) will be called at the time the type is bound.
   */
  private final TypeAdapter<List<CreationStatusDTO.CardValidation>> cardValidationsAdapter;

  public ValueTypeAdapter_CreationStatusDTO(Gson gson, TypeToken<CreationStatusDTO> type) {
    statusAdapter = gson.getAdapter(CreationStatusDTO.CreationStatus.class);
    failureReasonAdapter = gson.getAdapter(String.class);
    // The anonymous TypeToken subclass keeps the List<CardValidation> element type at runtime. A
    // raw List.class would lose it, and Gson could not decode the elements as CardValidation
    // objects.
    cardValidationsAdapter = gson.getAdapter(new TypeToken<List<CreationStatusDTO.CardValidation>>() {});
  }

  @Override
  public void write(JsonWriter out, CreationStatusDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("status");
    statusAdapter.write(out, value.getStatus());
    out.name("failureReason");
    failureReasonAdapter.write(out, value.getFailureReason());
    out.name("cardValidations");
    // An empty list is written as [], while a null list goes through the delegate as null.
    cardValidationsAdapter.write(out, value.getCardValidations());
    out.endObject();
  }

  @Override
  public CreationStatusDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    CreationStatusDTO.CreationStatus _status = null;
    String _failureReason = null;
    // The list stays null only when the key is absent; an empty JSON array gives an empty list.
    List<CreationStatusDTO.CardValidation> _cardValidations = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "status": {
          _status = statusAdapter.read(in);
          continue;
        }
        case "failureReason": {
          _failureReason = failureReasonAdapter.read(in);
          continue;
        }
        case "cardValidations": {
          _cardValidations = cardValidationsAdapter.read(in);
          continue;
        }
        default: {
          in.skipValue(); // Skip unknown properties
          continue;
        }
      }
    }
    in.endObject();
    // Example: {"status":null,"cardValidations":[]} yields a null status, a null failureReason and
    // an empty list.
    return new CreationStatusDTO(
        _status,
        _failureReason,
        _cardValidations
        );
  }

}
