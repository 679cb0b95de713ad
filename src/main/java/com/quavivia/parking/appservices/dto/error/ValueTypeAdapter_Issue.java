/*
 * Maps an Issue to a JSON object with the string keys reason, message and propertyName, and back
 * again. write emits all three keys in that fixed order on every call. read accepts them in any
 * order and passes what it found to the three-argument Issue constructor.
 */
package com.quavivia.parking.appservices.dto.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_Issue extends TypeAdapter<Issue> {

  @SuppressWarnings("unused")
  private final TypeAdapter<String> reasonAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> messageAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> propertyNameAdapter;

  public ValueTypeAdapter_Issue(final Gson gson, final TypeToken<Issue> issueTypeToken) {
    this.reasonAdapter = gson.getAdapter(String.class);
    this.messageAdapter = gson.getAdapter(String.class);
    this.propertyNameAdapter = gson.getAdapter(String.class);
  }

  @Override
  public void write(final JsonWriter out, final Issue value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // A getter that returns null still goes through its adapter. The writer then emits a JSON null
    // or, when it does not serialize nulls, drops that key entirely.
    out.beginObject();
    out.name("reason");
    reasonAdapter.write(out, value.getReason());
    out.name("message");
    messageAdapter.write(out, value.getMessage());
    out.name("propertyName");
    propertyNameAdapter.write(out, value.getPropertyName());
    out.endObject();
  }

  @Override
  public Issue read(JsonReader in) throws IOException {
    // A JSON null in place of the object is consumed and returned as a null Issue, not as an Issue
    // with three null fields.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String reason = null;
    String message = null;
    String propertyName = null;
    in.beginObject();
    // An absent key leaves its local null, and a repeated key overwrites the earlier value, so
    // {"reason":"a","reason":"b"} yields reason b.
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "reason":
          reason = reasonAdapter.read(in);
          break;
        case "message":
          message = messageAdapter.read(in);
          break;
        case "propertyName":
          propertyName = propertyNameAdapter.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();
    return new Issue(reason, message, propertyName);
  }

}
