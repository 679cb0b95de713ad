/*
 * Converts ProfileRegisterDTO to and from a JSON object holding memberId, type, username and a
 * credential object of string pairs. Each value goes through an adapter fetched from the Gson
 * instance when this adapter is built. read collects values in any key order, skips unknown keys
 * and calls the DTO constructor after the closing brace. A JSON null maps to a Java null either
 * way.
 */
package com.quavivia.parking.appservices.dto.profile;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class ValueTypeAdapter_ProfileRegisterDTO extends TypeAdapter<ProfileRegisterDTO>{
	 private final TypeAdapter<String> adapter_memberId;
	  private final TypeAdapter<String> adapter_type;
	  private final TypeAdapter<String> adapter_username;
	  /**
	   * Typed as Map<String, String>, so each credential entry is read as a string pair, and a
	   * nested object or array as an entry value makes read fail.
	   */
	  private final TypeAdapter<Map<String, String>> adapter_credential;


  public ValueTypeAdapter_ProfileRegisterDTO(Gson gson, TypeToken<ProfileRegisterDTO> typeToken) {
    this.adapter_memberId = gson.getAdapter(String.class /* memberId (java.lang.String) */);
    this.adapter_type = gson.getAdapter(String.class /* type (java.lang.String) */);
    this.adapter_username = gson.getAdapter(String.class /* username (java.lang.String) */);
    // The anonymous TypeToken subclass keeps the Map's generic arguments at runtime, so Gson
    // returns a map adapter that reads keys and values as strings rather than a raw Map adapter.
    this.adapter_credential = gson.getAdapter(new TypeToken<Map<String, String>>() {} /* credential (java.util.Map<java.lang.String,java.lang.String>) */);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void write(JsonWriter out, ProfileRegisterDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("memberId");
    adapter_memberId.write(out, value.getMemberId());
    out.name("type");
    adapter_type.write(out, value.getType());
    out.name("username");
    adapter_username.write(out, value.getUsername());
    out.name("credential");
    adapter_credential.write(out, value.getCredential());
    out.endObject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public ProfileRegisterDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String memberId__item = null;
    String type__item = null;
    String username__item = null;
    Map<String, String> credential__item = null;
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "memberId":
        memberId__item = adapter_memberId.read(in);
        break;
      case "type":
        type__item = adapter_type.read(in);
        break;
      case "username":
        username__item = adapter_username.read(in);
        break;
      // A credential object such as {"a":"1","b":"2"} becomes a two-entry map. An explicit JSON
      // null leaves credential__item null.
      case "credential":
        credential__item = adapter_credential.read(in);
        break;
      default:
        in.skipValue();
        break;
      }
    }
    in.endObject();
    return new ProfileRegisterDTO(
      memberId__item,
      type__item,
      username__item,
      credential__item
    );
  }

}
