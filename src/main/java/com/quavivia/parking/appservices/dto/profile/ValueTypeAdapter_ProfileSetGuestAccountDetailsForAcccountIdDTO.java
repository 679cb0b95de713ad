/*
 * Converts ProfileSetGuestAccountDetailsForAcccountIdDTO to and from a JSON object with four
 * string keys, phoneNumber, contactEmail, country and language. Each key is handled by a String
 * adapter obtained from the Gson instance at construction. write emits the keys in that fixed
 * order, while read accepts them in any order, skips keys it does not recognise and creates the
 * DTO once the object has been fully consumed. A JSON null maps to a Java null in both directions.
 */
package com.quavivia.parking.appservices.dto.profile;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ProfileSetGuestAccountDetailsForAcccountIdDTO extends TypeAdapter<ProfileSetGuestAccountDetailsForAcccountIdDTO>{
    private final TypeAdapter<String> adapter_phoneNumber;
    private final TypeAdapter<String> adapter_contactEmail;
    private final TypeAdapter<String> adapter_country;
    private final TypeAdapter<String> adapter_language;

    public ValueTypeAdapter_ProfileSetGuestAccountDetailsForAcccountIdDTO(Gson gson, TypeToken<ProfileSetGuestAccountDetailsForAcccountIdDTO> typeToken) {
    this.adapter_phoneNumber = gson.getAdapter(String.class /* phoneNumber (java.lang.String) */);
    this.adapter_contactEmail = gson.getAdapter(String.class /* contactEmail (java.lang.String) */);
    this.adapter_country = gson.getAdapter(String.class /* country (java.lang.String) */);
    this.adapter_language = gson.getAdapter(String.class /* language (java.lang.String) */);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void write(JsonWriter out, ProfileSetGuestAccountDetailsForAcccountIdDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Whether a null field appears as "key": null or is omitted is decided by the writer's
    // serializeNulls setting, not by this method.
    out.beginObject();
    out.name("phoneNumber");
    adapter_phoneNumber.write(out, value.getPhoneNumber());
    out.name("contactEmail");
    adapter_contactEmail.write(out, value.getContactEmail());
    out.name("country");
    adapter_country.write(out, value.getCountry());
    out.name("language");
    adapter_language.write(out, value.getLanguage());
    out.endObject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public ProfileSetGuestAccountDetailsForAcccountIdDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // Every field starts null, so a key absent from the input leaves its field null. For example,
    // {"country":"DE","language":"de"} gives a null phone number and contact email.
    String phoneNumber__item = null;
    String contactEmail__item = null;
    String country__item = null;
    String language__item = null;
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "phoneNumber":
        phoneNumber__item = adapter_phoneNumber.read(in);
        break;
      case "contactEmail":
        contactEmail__item = adapter_contactEmail.read(in);
        break;
      case "country":
        country__item = adapter_country.read(in);
        break;
      case "language":
        language__item = adapter_language.read(in);
        break;
      default:
        // Unknown keys are consumed whole with skipValue, so the next nextName call sees the
        // following key.
        in.skipValue();
        break;
      }
    }
    in.endObject();
    return new ProfileSetGuestAccountDetailsForAcccountIdDTO(
      phoneNumber__item,
      contactEmail__item,
      country__item,
      language__item
    );
  }

}
