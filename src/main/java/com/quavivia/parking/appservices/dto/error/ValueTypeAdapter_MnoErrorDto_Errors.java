/*
 * Converts MnoErrorDto.Errors to and from a JSON object with a single recognized key,
 * CreatePaymentAccount. Its string list is handled by an adapter resolved once from the supplied
 * Gson.
 */
package com.quavivia.parking.appservices.dto.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_MnoErrorDto_Errors extends TypeAdapter<MnoErrorDto.Errors> {

  @SuppressWarnings("unused")
  private final TypeAdapter<List<String>> createPaymentAccountAdapter;

  public ValueTypeAdapter_MnoErrorDto_Errors(final Gson gson, final TypeToken<MnoErrorDto.Errors> mnoErrorsDtoErrorsTypeToken) {
    // The TypeToken subclass carries the String element type through to Gson.
    this.createPaymentAccountAdapter = gson.getAdapter(new TypeToken<List<String>>() {
    });
  }

  @Override
  public void write(final JsonWriter out, final MnoErrorDto.Errors value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    // The key begins with a capital C and read matches it case-sensitively. Input carrying
    // createPaymentAccount is therefore skipped and yields an Errors with a null list.
    out.name("CreatePaymentAccount");
    createPaymentAccountAdapter.write(out, value.getCreatePaymentAccount());
    out.endObject();
  }

  @Override
  public MnoErrorDto.Errors read(JsonReader in) throws IOException {
    // A JSON null yields a null Errors, not an Errors holding a null list.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    List<String> createPaymentAccount = null;
    in.beginObject();
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "CreatePaymentAccount":
          createPaymentAccount = createPaymentAccountAdapter.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();
    return new MnoErrorDto.Errors(createPaymentAccount);
  }

}
