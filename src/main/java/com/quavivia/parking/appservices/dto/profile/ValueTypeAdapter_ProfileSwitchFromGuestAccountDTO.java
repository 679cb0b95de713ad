/*
 * Converts ProfileSwitchFromGuestAccountDTO to and from a JSON object with two string keys,
 * memberId and type, each passed through the String adapter obtained from the Gson instance. read
 * accepts either key order, skips other keys and builds the DTO after the closing brace. A JSON
 * null maps to a Java null both ways.
 */
package com.quavivia.parking.appservices.dto.profile;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ProfileSwitchFromGuestAccountDTO extends TypeAdapter<ProfileSwitchFromGuestAccountDTO>{
    
	private final TypeAdapter<String> adapter_memberId;
    private final TypeAdapter<String> adapter_type;
	
    public ValueTypeAdapter_ProfileSwitchFromGuestAccountDTO(Gson gson, TypeToken<ProfileSwitchFromGuestAccountDTO> typeToken) {
    this.adapter_memberId = gson.getAdapter(String.class /* memberId (java.lang.String) */);
    this.adapter_type = gson.getAdapter(String.class /* type (java.lang.String) */);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void write(JsonWriter out, ProfileSwitchFromGuestAccountDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("memberId");
    adapter_memberId.write(out, value.getMemberId());
    out.name("type");
    adapter_type.write(out, value.getType());
    out.endObject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public ProfileSwitchFromGuestAccountDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    // Missing keys leave their field null, and a repeated key keeps its last value, so
    // {"type":"a","type":"b"} yields type b.
    in.beginObject();
    String memberId__item = null;
    String type__item = null;
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "memberId":
        memberId__item = adapter_memberId.read(in);
        break;
      case "type":
        type__item = adapter_type.read(in);
        break;
      default:
        // Extra keys are discarded with skipValue, including any nested values.
        in.skipValue();
        break;
      }
    }
    in.endObject();
    return new ProfileSwitchFromGuestAccountDTO(
      memberId__item,
      type__item
    );
  }

}
