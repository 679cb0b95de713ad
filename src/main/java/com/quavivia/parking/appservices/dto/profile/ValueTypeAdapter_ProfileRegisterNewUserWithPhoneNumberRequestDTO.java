/*
 * Converts ProfileRegisterNewUserWithPhoneNumberRequestDTO to and from a JSON object with four
 * string keys and a credential object whose entries are string pairs. The constructor resolves one
 * adapter per field from the Gson instance. write emits the five keys in declaration order, and
 * read gathers values in any order into locals before a single constructor call. Unknown keys are
 * skipped, and a JSON null stands for a null DTO in both directions.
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

public class ValueTypeAdapter_ProfileRegisterNewUserWithPhoneNumberRequestDTO extends TypeAdapter<ProfileRegisterNewUserWithPhoneNumberRequestDTO> {
  private final TypeAdapter<String> adapter_phoneNumber;
  private final TypeAdapter<String> adapter_country;
  private final TypeAdapter<String> adapter_language;
  private final TypeAdapter<String> adapter_contactEmail;
  private final TypeAdapter<Map<String, String>> adapter_credential;


  public ValueTypeAdapter_ProfileRegisterNewUserWithPhoneNumberRequestDTO(Gson gson, TypeToken<ProfileRegisterNewUserWithPhoneNumberRequestDTO> typeToken) {
    this.adapter_phoneNumber = gson.getAdapter(String.class /* phoneNumber (java.lang.String) */);
    this.adapter_country = gson.getAdapter(String.class /* country (java.lang.String) */);
    this.adapter_language = gson.getAdapter(String.class /* language (java.lang.String) */);
    this.adapter_contactEmail = gson.getAdapter(String.class /* contactEmail (java.lang.String) */);
    // Passing an anonymous TypeToken subclass preserves the String, String type arguments, so
    // credential values are read and written as strings rather than through a raw Map adapter.
    this.adapter_credential = gson.getAdapter(new TypeToken<Map<String, String>>() {} /* credential (java.util.Map<java.lang.String,java.lang.String>) */);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void write(JsonWriter out, ProfileRegisterNewUserWithPhoneNumberRequestDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // A null field is either written as JSON null or dropped along with its key, depending on the
    // JsonWriter's serializeNulls setting.
    out.beginObject();
    out.name("phoneNumber");
    adapter_phoneNumber.write(out, value.getPhoneNumber());
    out.name("country");
    adapter_country.write(out, value.getCountry());
    out.name("language");
    adapter_language.write(out, value.getLanguage());
    out.name("contactEmail");
    adapter_contactEmail.write(out, value.getContactEmail());
    out.name("credential");
    adapter_credential.write(out, value.getCredential());
    out.endObject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public ProfileRegisterNewUserWithPhoneNumberRequestDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String phoneNumber__item = null;
    String country__item = null;
    String language__item = null;
    String contactEmail__item = null;
    Map<String, String> credential__item = null;
    // If a key repeats, the later value replaces the earlier one. A key that never appears leaves
    // its local null, so {"phoneNumber":"123"} yields a DTO with only the phone number set.
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "phoneNumber":
        phoneNumber__item = adapter_phoneNumber.read(in);
        break;
      case "country":
        country__item = adapter_country.read(in);
        break;
      case "language":
        language__item = adapter_language.read(in);
        break;
      case "contactEmail":
        contactEmail__item = adapter_contactEmail.read(in);
        break;
      case "credential":
        credential__item = adapter_credential.read(in);
        break;
      default:
        in.skipValue();
        break;
      }
    }
    in.endObject();
    return new ProfileRegisterNewUserWithPhoneNumberRequestDTO(
      phoneNumber__item,
      country__item,
      language__item,
      contactEmail__item,
      credential__item
    );
  }

}
