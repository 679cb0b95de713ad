/*
 * Converts MemberUpgradeDTO to and from a JSON object with Gson streaming. It carries four strings
 * plus a credential object, which is passed to whatever adapter the Gson instance holds for
 * MemberCredentialDTO. Write emits the five keys in a fixed order. Read accepts them in any order,
 * skips unknown keys and calls the five-argument constructor once the object closes.
 */
package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberUpgradeDTO extends TypeAdapter<MemberUpgradeDTO> {

    private final TypeAdapter<String> adapter_phoneNumber;
    private final TypeAdapter<String> adapter_email;
    private final TypeAdapter<String> adapter_country;
    private final TypeAdapter<String> adapter_language;
    private final TypeAdapter<MemberCredentialDTO> adapter_credential;

    /**
     * All delegates are fetched here once, so read and write need no lookups per call.
     */
    public ValueTypeAdapter_MemberUpgradeDTO(Gson gson, TypeToken<MemberUpgradeDTO> type) {
        adapter_phoneNumber = gson.getAdapter(String.class);
        adapter_email = gson.getAdapter(String.class);
        adapter_country = gson.getAdapter(String.class);
        adapter_language = gson.getAdapter(String.class);
        adapter_credential = gson.getAdapter(MemberCredentialDTO.class);
    }

    @Override
    public void write(JsonWriter out, MemberUpgradeDTO value) throws IOException {
        // A null DTO is written as JSON null rather than an empty object.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("phoneNumber");
        adapter_phoneNumber.write(out, value.getPhoneNumber());
        out.name("email");
        adapter_email.write(out, value.getEmail());
        out.name("country");
        adapter_country.write(out, value.getCountry());
        out.name("language");
        adapter_language.write(out, value.getLanguage());
        // The credential is written inline as a nested value whose shape comes from its own
        // delegate, not from this class.
        out.name("credential");
        adapter_credential.write(out, value.getCredential());
        out.endObject();
    }

    @Override
    public MemberUpgradeDTO read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        String field_phoneNumber = null;
        String field_email = null;
        String field_country = null;
        String field_language = null;
        // Absent keys leave null, and a repeated key keeps its last value. Example:
        // {"email":"e","credential":{...},"extra":5} yields email "e" and the read credential,
        // with phoneNumber, country and language null and "extra" skipped.
        MemberCredentialDTO field_credential = null;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "phoneNumber": {
                    field_phoneNumber = adapter_phoneNumber.read(in);
                    break;
                }
                case "email": {
                    field_email = adapter_email.read(in);
                    break;
                }
                case "country": {
                    field_country = adapter_country.read(in);
                    break;
                }
                case "language": {
                    field_language = adapter_language.read(in);
                    break;
                }
                case "credential": {
                    // The delegate consumes the whole nested object, leaving the reader at the
                    // next key of this object.
                    field_credential = adapter_credential.read(in);
                    break;
                }
                default: {
                    // Unknown keys are skipped together with any nested value they hold.
                    in.skipValue();
                }
            }
        }
        // Consumes the closing brace before construction, leaving the reader after this object.
        in.endObject();
        return new MemberUpgradeDTO(
            field_phoneNumber,
            field_email,
            field_country,
            field_language,
            field_credential
        );
    }

}
