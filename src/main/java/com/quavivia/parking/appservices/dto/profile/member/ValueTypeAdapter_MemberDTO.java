package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_MemberDTO extends TypeAdapter<MemberDTO> {

    private final TypeAdapter<String> adapter_memberId;
    private final TypeAdapter<String> adapter_phoneNumber;
    private final TypeAdapter<MemberPhoneDTO> adapter_phone;
    private final TypeAdapter<String> adapter_type;
    private final TypeAdapter<String> adapter_status;
    private final TypeAdapter<String> adapter_contactEmail;
    private final TypeAdapter<MemberEmailDTO> adapter_email;
    private final TypeAdapter<String> adapter_country;
    private final TypeAdapter<String> adapter_language;
    private final TypeAdapter<MemberNameDTO> adapter_name;
    private final TypeAdapter<MemberAddressDTO> adapter_address;
    /**
     * Resolved through a TypeToken so that Gson reads and writes a JSON array whose elements go
     * through the adapter for MemberTaxIdDTO.
     */
    private final TypeAdapter<List<MemberTaxIdDTO>> adapter_taxIds;
    private final TypeAdapter<String> adapter_emailAddress;
    /**
     * Asking for boolean.class yields Gson's Boolean adapter, which also writes a JSON null if a
     * getter hands it a null Boolean.
     */
    private final TypeAdapter<Boolean> adapter_hasPhoneNumber;
    private final TypeAdapter<Boolean> adapter_phoneNumberValidAndVerified;
    /**
     * Holds a Boolean adapter despite the field name; it serializes the value of isUserName.
     */
    private final TypeAdapter<Boolean> adapter_userName;
    private final TypeAdapter<Boolean> adapter_registeredUser;
    private final TypeAdapter<Boolean> adapter_socialUser;
    private final TypeAdapter<Boolean> adapter_guest;

    public ValueTypeAdapter_MemberDTO(Gson gson, TypeToken<MemberDTO> type) {
        adapter_memberId = gson.getAdapter(String.class);
        adapter_phoneNumber = gson.getAdapter(String.class);
        adapter_phone = gson.getAdapter(MemberPhoneDTO.class);
        adapter_type = gson.getAdapter(String.class);
        adapter_status = gson.getAdapter(String.class);
        adapter_contactEmail = gson.getAdapter(String.class);
        adapter_email = gson.getAdapter(MemberEmailDTO.class);
        adapter_country = gson.getAdapter(String.class);
        adapter_language = gson.getAdapter(String.class);
        adapter_name = gson.getAdapter(MemberNameDTO.class);
        adapter_address = gson.getAdapter(MemberAddressDTO.class);
        adapter_taxIds = gson.getAdapter(new TypeToken<List<MemberTaxIdDTO>>() {});
        adapter_emailAddress = gson.getAdapter(String.class);
        adapter_hasPhoneNumber = gson.getAdapter(boolean.class);
        adapter_phoneNumberValidAndVerified = gson.getAdapter(boolean.class);
        adapter_userName = gson.getAdapter(boolean.class);
        adapter_registeredUser = gson.getAdapter(boolean.class);
        adapter_socialUser = gson.getAdapter(boolean.class);
        adapter_guest = gson.getAdapter(boolean.class);
    }

    public void write( JsonWriter w, MemberDTO p ) throws IOException {
        if ( p == null)
            { w.nullValue(); return; }
        w.beginObject();
        // The order of these name and value pairs is the key order of the output; each name call
        // must be followed by exactly one value write, or the writer throws.
        w.name("memberId");
        adapter_memberId.write( w, p.getMemberId());
        w.name("phoneNumber");
        adapter_phoneNumber.write( w, p.getPhoneNumber());
        // phone, email, name and address are written as nested objects by their own adapters;
        // taxIds is written as an array.
        w.name("phone");
        adapter_phone.write( w, p.getPhone());
        w.name("type");
        adapter_type.write( w, p.getType());
        w.name("status");
        adapter_status.write( w, p.getStatus());
        w.name("contactEmail");
        adapter_contactEmail.write( w, p.getContactEmail());
        w.name("email");
        adapter_email.write( w, p.getEmail());
        w.name("country");
        adapter_country.write( w, p.getCountry());
        w.name("language");
        adapter_language.write( w, p.getLanguage());
        w.name("name");
        adapter_name.write( w, p.getName());
        w.name("address");
        adapter_address.write( w, p.getAddress());
        w.name("taxIds");
        adapter_taxIds.write( w, p.getTaxIds());
        // From here on, each key written (emailAddress and the six flags) has no case in read
        // below, so these values go out but do not come back in.
        w.name("emailAddress");
        adapter_emailAddress.write( w, p.getEmailAddress());
        w.name("hasPhoneNumber");
        adapter_hasPhoneNumber.write( w, p.getHasPhoneNumber());
        w.name("phoneNumberValidAndVerified");
        adapter_phoneNumberValidAndVerified.write( w, p.isPhoneNumberValidAndVerified());
        w.name("userName");
        adapter_userName.write( w, p.isUserName());
        w.name("registeredUser");
        adapter_registeredUser.write( w, p.isRegisteredUser());
        w.name("socialUser");
        adapter_socialUser.write( w, p.isSocialUser());
        w.name("guest");
        adapter_guest.write( w, p.isGuest());
        w.endObject();
    }

    public MemberDTO read( JsonReader r ) throws IOException {

        // Only the twelve constructor inputs get locals; everything else in the payload is
        // discarded during the loop.
        String memberId = null;
        String phoneNumber = null;
        MemberPhoneDTO phone = null;
        String type = null;
        String status = null;
        String contactEmail = null;
        MemberEmailDTO email = null;
        String country = null;
        String language = null;
        MemberNameDTO name = null;
        MemberAddressDTO address = null;
        List<MemberTaxIdDTO> taxIds = null;

        if ( r.peek() == JsonToken.NULL) {
            r.nextNull();
            return null;
        }

        r.beginObject();
        while ( r.hasNext()) {
            // Keys may come in any order and a repeated key overwrites its earlier value; for
            // example "status":"A" followed later by "status":"B" leaves status as "B".
            switch( r.nextName()) {
                case "memberId":
                    memberId = adapter_memberId.read( r );
                    break;
                case "phoneNumber":
                    phoneNumber = adapter_phoneNumber.read( r );
                    break;
                case "phone":
                    phone = adapter_phone.read( r );
                    break;
                case "type":
                    type = adapter_type.read( r );
                    break;
                case "status":
                    status = adapter_status.read( r );
                    break;
                case "contactEmail":
                    contactEmail = adapter_contactEmail.read( r );
                    break;
                case "email":
                    email = adapter_email.read( r );
                    break;
                case "country":
                    country = adapter_country.read( r );
                    break;
                case "language":
                    language = adapter_language.read( r );
                    break;
                case "name":
                    name = adapter_name.read( r );
                    break;
                case "address":
                    // The nested reads consume their whole sub-object or array, leaving the reader
                    // at the next key of this object.
                    address = adapter_address.read( r );
                    break;
                case "taxIds":
                    taxIds = adapter_taxIds.read( r );
                    break;
                default:
                    // Reached by emailAddress, hasPhoneNumber, phoneNumberValidAndVerified,
                    // userName, registeredUser, socialUser and guest as well as by truly unknown
                    // keys.
                    r.skipValue(); // unknown field !
                    break;
            }
        }
        r.endObject();
        // The argument order must match the MemberDTO constructor's parameter order; swapping two
        // adjacent String arguments such as type and status would compile and silently exchange
        // them.
        MemberDTO p = new MemberDTO(
            memberId,
            phoneNumber,
            phone,
            type,
            status,
            contactEmail,
            email,
            country,
            language,
            name,
            address,
            taxIds
        );

        return p;
    }
}
