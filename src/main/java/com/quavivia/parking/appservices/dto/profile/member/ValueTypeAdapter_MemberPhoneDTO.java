/*
 * Converts MemberPhoneDTO to and from a JSON object with Gson streaming, field by field, instead
 * of by reflection. The constructor fetches one delegate adapter per field from the Gson instance,
 * and write and read hand each value to those delegates under fixed keys. Read collects values
 * into locals as keys arrive, in any order, and then builds the DTO through its seven-argument
 * constructor in one step once the object closes.
 */
package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.enumerations.VerificationStatus;

import java.io.IOException;

public class ValueTypeAdapter_MemberPhoneDTO extends TypeAdapter<MemberPhoneDTO> {

    private final TypeAdapter<String> adapter_number;
    private final TypeAdapter<VerificationStatus> adapter_status;
    private final TypeAdapter<Boolean> adapter_isUserName;
    private final TypeAdapter<String> adapter_country;
    private final TypeAdapter<String> adapter_countryCode;
    private final TypeAdapter<String> adapter_nationalNumber;
    private final TypeAdapter<String> adapter_operator;
    private final TypeAdapter<Boolean> adapter_userName;

    /**
     * Each delegate is looked up once here and reused by every write and read. The flag gets two
     * boolean delegates: adapter_userName serves write and adapter_isUserName serves read.
     */
    public ValueTypeAdapter_MemberPhoneDTO(Gson gson, TypeToken<MemberPhoneDTO> type) {
        adapter_number = gson.getAdapter(String.class);
        adapter_status = gson.getAdapter(VerificationStatus.class);
        adapter_isUserName = gson.getAdapter(boolean.class);
        adapter_country = gson.getAdapter(String.class);
        adapter_countryCode = gson.getAdapter(String.class);
        adapter_nationalNumber = gson.getAdapter(String.class);
        adapter_operator = gson.getAdapter(String.class);
        adapter_userName = gson.getAdapter(boolean.class);
    }

    @Override
    public void write(JsonWriter out, MemberPhoneDTO value) throws IOException {
        // A null DTO is written as JSON null rather than an empty object, and read turns that back
        // into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        // Key order here is fixed, but read does not depend on it. A null field is written as
        // "key": null or dropped entirely, depending on the writer's serializeNulls setting.
        out.name("number");
        adapter_number.write(out, value.getNumber());
        out.name("status");
        adapter_status.write(out, value.getStatus());
        // The flag is written only under "userName", never "isUsername", so output that is read
        // back matches the first of the two accepted keys.
        out.name("userName");
        adapter_userName.write(out, value.isUserName());
        out.name("country");
        adapter_country.write(out, value.getCountry());
        out.name("countryCode");
        adapter_countryCode.write(out, value.getCountryCode());
        out.name("nationalNumber");
        adapter_nationalNumber.write(out, value.getNationalNumber());
        out.name("operator");
        adapter_operator.write(out, value.getOperator());
        out.endObject();
    }

    @Override
    public MemberPhoneDTO read(JsonReader in) throws IOException {
        // Peeking lets a JSON null stand for the whole DTO. Any other non-object token makes
        // beginObject throw.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        String field_number = null;
        VerificationStatus field_status = null;
        // Locals start at null, or false for the flag, so any key missing from the input leaves
        // that default in the DTO. If a key repeats, the later value overwrites the earlier one.
        boolean field_userName = false;
        String field_country = null;
        String field_countryCode = null;
        String field_nationalNumber = null;
        String field_operator = null;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "number": {
                    field_number = adapter_number.read(in);
                    break;
                }
                case "status": {
                    field_status = adapter_status.read(in);
                    break;
                }
                // Example: {"isUsername":true,"number":"123"} yields userName true and number
                // "123", with the other five fields null. If both spellings appear, whichever
                // comes later wins.
                case "userName":
                case "isUsername": {   // both keys are accepted on input
                    field_userName = adapter_isUserName.read(in);
                    break;
                }
                case "country": {
                    field_country = adapter_country.read(in);
                    break;
                }
                case "countryCode": {
                    field_countryCode = adapter_countryCode.read(in);
                    break;
                }
                case "nationalNumber": {
                    field_nationalNumber = adapter_nationalNumber.read(in);
                    break;
                }
                case "operator": {
                    field_operator = adapter_operator.read(in);
                    break;
                }
                // Unknown keys are skipped together with their values, nested ones included, so
                // extra input fields are ignored rather than rejected.
                default: {
                    in.skipValue();
                }
            }
        }
        // Consumes the closing brace, which leaves the reader positioned at whatever follows this
        // object.
        in.endObject();
        return new MemberPhoneDTO(
            field_number,
            field_status,
            field_userName,
            field_country,
            field_countryCode,
            field_nationalNumber,
            field_operator
        );
    }

}
