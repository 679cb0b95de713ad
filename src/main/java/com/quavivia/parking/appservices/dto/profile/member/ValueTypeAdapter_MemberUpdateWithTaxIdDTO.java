/*
 * Converts MemberUpdateWithTaxIdDTO, the member update fields plus a list of tax ids, to and from
 * a JSON object with Gson streaming. The constructor holds two sets of delegates for the six
 * member fields. Write uses the plain-named set and emits plain keys, while read uses the
 * underscore-named set and accepts each field under its plain or underscore-prefixed key. Tax ids
 * use one list adapter in both directions, and it relies on whatever adapter the Gson instance
 * holds for MemberTaxIdDTO.
 */
package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_MemberUpdateWithTaxIdDTO extends TypeAdapter<MemberUpdateWithTaxIdDTO> {

    /**
     * These are the read-side delegates. Each is looked up by the same type as its write-side twin
     * declared below.
     */
    private final TypeAdapter<String> adapter__phoneNumber;
    private final TypeAdapter<String> adapter__email;
    private final TypeAdapter<String> adapter__country;
    private final TypeAdapter<String> adapter__language;
    private final TypeAdapter<MemberNameDTO> adapter__name;
    private final TypeAdapter<MemberAddressDTO> adapter__address;
    /**
     * Shared by write and read. The generic type keeps each list entry typed as MemberTaxIdDTO
     * instead of a generic map.
     */
    private final TypeAdapter<List<MemberTaxIdDTO>> adapter_taxIds;
    private final TypeAdapter<String> adapter_phoneNumber;
    private final TypeAdapter<String> adapter_email;
    private final TypeAdapter<String> adapter_country;
    private final TypeAdapter<String> adapter_language;
    private final TypeAdapter<MemberNameDTO> adapter_name;
    private final TypeAdapter<MemberAddressDTO> adapter_address;

    public ValueTypeAdapter_MemberUpdateWithTaxIdDTO(Gson gson, TypeToken<MemberUpdateWithTaxIdDTO> type) {
        adapter__phoneNumber = gson.getAdapter(String.class);
        adapter__email = gson.getAdapter(String.class);
        adapter__country = gson.getAdapter(String.class);
        adapter__language = gson.getAdapter(String.class);
        adapter__name = gson.getAdapter(MemberNameDTO.class);
        adapter__address = gson.getAdapter(MemberAddressDTO.class);
        // An anonymous TypeToken subclass is needed because List<MemberTaxIdDTO>.class cannot be
        // written in Java; the subclass captures the generic argument.
        adapter_taxIds = gson.getAdapter(new TypeToken<List<MemberTaxIdDTO>>(){});
        adapter_phoneNumber = gson.getAdapter(String.class);
        adapter_email = gson.getAdapter(String.class);
        adapter_country = gson.getAdapter(String.class);
        adapter_language = gson.getAdapter(String.class);
        adapter_name = gson.getAdapter(MemberNameDTO.class);
        adapter_address = gson.getAdapter(MemberAddressDTO.class);
    }

    @Override
    public void write(JsonWriter out, MemberUpdateWithTaxIdDTO value) throws IOException {
        // A null DTO is written as JSON null, which read maps back to null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        // Output keys are always the plain names, never the underscore forms, so a written object
        // reads back through the plain case labels.
        out.name("phoneNumber");
        adapter_phoneNumber.write(out, value.getPhoneNumber());
        out.name("email");
        adapter_email.write(out, value.getEmail());
        out.name("country");
        adapter_country.write(out, value.getCountry());
        out.name("language");
        adapter_language.write(out, value.getLanguage());
        out.name("name");
        adapter_name.write(out, value.getName());
        out.name("address");
        adapter_address.write(out, value.getAddress());
        out.name("taxIds");
        // The list is written as a JSON array under "taxIds". Unlike the member fields, it has no
        // underscore alias on read.
        adapter_taxIds.write(out, value.getTaxIds());
        out.endObject();
    }

    @Override
    public MemberUpdateWithTaxIdDTO read(JsonReader in) throws IOException {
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
        MemberAddressDTO field_address = null;
        // All seven locals start null, so absent keys leave null in the DTO.
        List<MemberTaxIdDTO> field_taxIds = null;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                // Read takes the six member fields from plain keys and from underscore-prefixed
                // keys, so a plain "phoneNumber" key is read like "_phoneNumber".
                case "phoneNumber":
                case "_phoneNumber": {
                    field_phoneNumber = adapter__phoneNumber.read(in);
                    break;
                }
                // Example: {"_email":"a","email":"b"} gives email "b", because both labels assign
                // the same local and the second assignment overwrites the first.
                case "email":
                case "_email": {
                    field_email = adapter__email.read(in);
                    break;
                }
                case "country":
                case "_country": {
                    field_country = adapter__country.read(in);
                    break;
                }
                case "language":
                case "_language": {
                    field_language = adapter__language.read(in);
                    break;
                }
                case "name":
                // The string label "_name" is a JSON key and has nothing to do with the local
                // variable _name that holds the key being matched.
                case "_name": {
                    field_name = adapter__name.read(in);
                    break;
                }
                case "address":
                case "_address": {
                    field_address = adapter__address.read(in);
                    break;
                }
                case "taxIds": {
                    // The list delegate consumes the whole array, including each nested tax id
                    // object, before the loop moves on.
                    field_taxIds = adapter_taxIds.read(in);
                    break;
                }
                default: {
                    // Keys outside both the plain and underscore sets are skipped with their
                    // values.
                    in.skipValue();
                }
            }
        }
        // Consumes the closing brace, which leaves the reader positioned after this object.
        in.endObject();
        return new MemberUpdateWithTaxIdDTO(
            field_phoneNumber,
            field_email,
            field_country,
            field_language,
            field_name,
            field_address,
            field_taxIds
        );
    }

}
