/*
 * Converts CorpParkerProfileDTO.ContactDTO to and from a flat JSON object with four string
 * properties: firstName, lastName, mobilePhoneNumber and email. write emits the keys in that fixed
 * order, while read accepts them in any order. Both methods map JSON null to a null contact.
 */
package com.quavivia.parking.appservices.services.corporate.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_CorpParkerProfileDTO_ContactDTO extends TypeAdapter<CorpParkerProfileDTO.ContactDTO> {
    private final TypeAdapter<String> firstNameAdapter;
    private final TypeAdapter<String> lastNameAdapter;
    private final TypeAdapter<String> mobilePhoneNumberAdapter;
    private final TypeAdapter<String> emailAdapter;

    /**
     * All four fields hold the String adapter from the same Gson instance, so any custom String
     * handling registered there applies to every property.
     */
    public ValueTypeAdapter_CorpParkerProfileDTO_ContactDTO(final Gson gson, final TypeToken<CorpParkerProfileDTO.ContactDTO> typeToken) {
        this.firstNameAdapter = gson.getAdapter(String.class);
        this.lastNameAdapter = gson.getAdapter(String.class);
        this.mobilePhoneNumberAdapter = gson.getAdapter(String.class);
        this.emailAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter out, final CorpParkerProfileDTO.ContactDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("firstName");
        this.firstNameAdapter.write(out, value.getFirstName());
        out.name("lastName");
        this.lastNameAdapter.write(out, value.getLastName());
        out.name("mobilePhoneNumber");
        this.mobilePhoneNumberAdapter.write(out, value.getMobilePhoneNumber());
        out.name("email");
        this.emailAdapter.write(out, value.getEmail());
        out.endObject();
    }

    @Override
    public CorpParkerProfileDTO.ContactDTO read(final JsonReader in) throws IOException {
        // The null token is consumed with nextNull before returning. This leaves the reader
        // positioned after the value, which the enclosing object's read loop relies on.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();
        String firstName = null;
        String lastName = null;
        String mobilePhoneNumber = null;
        String email = null;

        // Missing keys leave their local null. A repeated key keeps its last value, so
        // {"email":"a","email":"b"} yields the email "b".
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "firstName": {
                    firstName = this.firstNameAdapter.read(in);
                    break;
                }
                case "lastName": {
                    lastName = this.lastNameAdapter.read(in);
                    break;
                }
                case "mobilePhoneNumber": {
                    mobilePhoneNumber = this.mobilePhoneNumberAdapter.read(in);
                    break;
                }
                case "email": {
                    email = this.emailAdapter.read(in);
                    break;
                }
                default: {
                    in.skipValue();
                }
            }
        }

        in.endObject();
        // All four arguments are Strings, so their order must match the constructor's parameter
        // order. A swap would compile and silently exchange, say, the first and last name.
        return new CorpParkerProfileDTO.ContactDTO(firstName, lastName, mobilePhoneNumber, email);
    }
}
