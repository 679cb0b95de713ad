package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberAddressDTO extends TypeAdapter<MemberAddressDTO> {

    private final TypeAdapter<String> adapter_street;
    private final TypeAdapter<String> adapter_city;
    private final TypeAdapter<String> adapter_provinceState;
    private final TypeAdapter<String> adapter_postalCode;
    /**
     * Holds the countryCode property, but both write and read use the JSON key country, so the two
     * string literals must stay in step for a value to survive a round trip.
     */
    private final TypeAdapter<String> adapter_countryCode;

    public ValueTypeAdapter_MemberAddressDTO(Gson gson, TypeToken<MemberAddressDTO> type) {
        adapter_street = gson.getAdapter(String.class);
        adapter_city = gson.getAdapter(String.class);
        adapter_provinceState = gson.getAdapter(String.class);
        adapter_postalCode = gson.getAdapter(String.class);
        adapter_countryCode = gson.getAdapter(String.class);
    }

    public void write( JsonWriter w, MemberAddressDTO p ) throws IOException {
        if ( p == null)
            { w.nullValue(); return; }
        // Emits all five names even for null fields; with a writer whose serializeNulls setting is
        // off, Gson's JsonWriter drops a name together with its null value.
        w.beginObject();
        w.name("street");
        adapter_street.write( w, p.getStreet());
        w.name("city");
        adapter_city.write( w, p.getCity());
        w.name("provinceState");
        adapter_provinceState.write( w, p.getProvinceState());
        w.name("postalCode");
        adapter_postalCode.write( w, p.getPostalCode());
        w.name("country");
        adapter_countryCode.write( w, p.getCountryCode());
        w.endObject();
    }

    public MemberAddressDTO read( JsonReader r ) throws IOException {

        String street = null;
        String city = null;
        String provinceState = null;
        String postalCode = null;
        String countryCode = null;

        if ( r.peek() == JsonToken.NULL) {
            r.nextNull();
            return null;
        }

        r.beginObject();
        // Each key is dispatched by exact, case-sensitive name; a field whose key never arrives
        // stays null in the constructor call below.
        while ( r.hasNext()) {
            switch( r.nextName()) {
                case "street":
                    street = adapter_street.read( r );
                    break;
                case "city":
                    city = adapter_city.read( r );
                    break;
                case "provinceState":
                    provinceState = adapter_provinceState.read( r );
                    break;
                case "postalCode":
                    postalCode = adapter_postalCode.read( r );
                    break;
                // Matches the name written for countryCode; a payload that uses countryCode as the
                // key falls to the default branch and leaves countryCode null.
                case "country":
                    countryCode = adapter_countryCode.read( r );
                    break;
                default:
                    r.skipValue(); // unknown field !
                    break;
            }
        }
        r.endObject();
        // Arguments follow the constructor's parameter order, not the order the keys arrived in,
        // so {"city":"X","street":"Y"} still passes Y first and X second.
        MemberAddressDTO p = new MemberAddressDTO(
            street,
            city,
            provinceState,
            postalCode,
            countryCode
        );

        return p;
    }
}
