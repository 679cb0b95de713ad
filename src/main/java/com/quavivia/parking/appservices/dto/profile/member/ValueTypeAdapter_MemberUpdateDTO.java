/*
 * Converts MemberUpdateDTO to and from a JSON object with Gson streaming. The four string fields
 * go through the String adapter. Name and address are handed to whatever adapters the Gson
 * instance holds for MemberNameDTO and MemberAddressDTO, so their nested JSON shape is set there,
 * not here. Read collects values as keys arrive, in any order, and builds the DTO once the object
 * closes.
 */
package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberUpdateDTO extends TypeAdapter<MemberUpdateDTO> {

    private final TypeAdapter<String> adapter_phoneNumber;
    private final TypeAdapter<String> adapter_email;
    private final TypeAdapter<String> adapter_country;
    private final TypeAdapter<String> adapter_language;
    private final TypeAdapter<MemberNameDTO> adapter_name;
    private final TypeAdapter<MemberAddressDTO> adapter_address;

    /**
     * Delegates are looked up once per adapter instance and reused by every read and write.
     */
    public ValueTypeAdapter_MemberUpdateDTO(Gson gson, TypeToken<MemberUpdateDTO> type) {
        adapter_phoneNumber = gson.getAdapter(String.class);
        adapter_email = gson.getAdapter(String.class);
        adapter_country = gson.getAdapter(String.class);
        adapter_language = gson.getAdapter(String.class);
        adapter_name = gson.getAdapter(MemberNameDTO.class);
        adapter_address = gson.getAdapter(MemberAddressDTO.class);
    }

    @Override
    public void write(JsonWriter out, MemberUpdateDTO value) throws IOException {
        // A null DTO is written as JSON null rather than {}.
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
        // Name and address are written inline as nested values. A null name or address is passed
        // to its delegate, which decides how the null appears.
        out.name("name");
        adapter_name.write(out, value.getName());
        out.name("address");
        adapter_address.write(out, value.getAddress());
        out.endObject();
    }

    @Override
    public MemberUpdateDTO read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        String field_phoneNumber = null;
        String field_email = null;
        String field_country = null;
        String field_language = null;
        MemberNameDTO field_name = null;
        // Every field starts null, so keys absent from the input leave nulls in the DTO, and a key
        // seen twice keeps its last value.
        MemberAddressDTO field_address = null;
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
                case "name": {
                    // The nested read consumes the whole sub-object, so the loop resumes at the
                    // next key of this object.
                    field_name = adapter_name.read(in);
                    break;
                }
                case "address": {
                    field_address = adapter_address.read(in);
                    break;
                }
                default: {
                    // Unknown keys and their values are skipped, so extra input fields are
                    // ignored.
                    in.skipValue();
                }
            }
        }
        // Consumes the closing brace before the DTO is built, leaving the reader after this
        // object.
        in.endObject();
        return new MemberUpdateDTO(
            field_phoneNumber,
            field_email,
            field_country,
            field_language,
            field_name,
            field_address
        );
    }

}
