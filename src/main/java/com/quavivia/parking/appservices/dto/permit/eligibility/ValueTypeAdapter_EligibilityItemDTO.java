/*
 * Converts EligibilityItemDTO to and from a JSON object with ten members. Eight are handled by
 * String and list-of-String adapters, and two are nested objects, personal info and address. Each
 * member has its own adapter taken from the Gson instance in the constructor. The two nested
 * adapters are resolved by class, so they are whatever that instance holds for PersonalInfoDTO and
 * AddressDTO. read gathers members in any order into locals and builds the DTO once the object
 * ends, leaving absent members null.
 */
package com.quavivia.parking.appservices.dto.permit.eligibility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_EligibilityItemDTO extends TypeAdapter<EligibilityItemDTO> {
    private final TypeAdapter<String> adapter_id;
    private final TypeAdapter<String> adapter_memberId;
    private final TypeAdapter<String> adapter_eligibilityType;
    /**
     * Times are carried as plain strings; no parsing or format check happens here, so any text
     * passes through unchanged.
     */
    private final TypeAdapter<String> adapter_startTime;
    private final TypeAdapter<String> adapter_expireTime;
    /**
     * Resolved by class at construction, so the Gson instance must already be able to supply these
     * adapters when this one is created.
     */
    private final TypeAdapter<PersonalInfoDTO> adapter_personalInfo;
    private final TypeAdapter<AddressDTO> adapter_address;
    private final TypeAdapter<String> adapter_productId;
    private final TypeAdapter<List<String>> adapter_zones;
    private final TypeAdapter<String> adapter_status;

    public ValueTypeAdapter_EligibilityItemDTO(Gson gson, TypeToken<EligibilityItemDTO> type) {
        adapter_id = gson.getAdapter(String.class);
        adapter_memberId = gson.getAdapter(String.class);
        adapter_eligibilityType = gson.getAdapter(String.class);
        adapter_startTime = gson.getAdapter(String.class);
        adapter_expireTime = gson.getAdapter(String.class);
        adapter_personalInfo = gson.getAdapter(PersonalInfoDTO.class);
        adapter_address = gson.getAdapter(AddressDTO.class);
        adapter_productId = gson.getAdapter(String.class);
        // The anonymous TypeToken keeps the String element type, so zones is read from a JSON
        // array as a list of strings.
        adapter_zones = gson.getAdapter(new TypeToken<List<String>>() {});
        adapter_status = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, EligibilityItemDTO model) throws IOException {
        // A null item is written as a bare JSON null, so a list holding nulls still serialises as
        // a valid array.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        adapter_id.write(jsonWriter, model.getId());
        jsonWriter.name("memberId");
        adapter_memberId.write(jsonWriter, model.getMemberId());
        jsonWriter.name("eligibilityType");
        adapter_eligibilityType.write(jsonWriter, model.getEligibilityType());
        jsonWriter.name("startTime");
        adapter_startTime.write(jsonWriter, model.getStartTime());
        jsonWriter.name("expireTime");
        adapter_expireTime.write(jsonWriter, model.getExpireTime());
        // Nested objects are written inline by their own adapters, and a null personalInfo or
        // address reaches that adapter as null.
        jsonWriter.name("personalInfo");
        adapter_personalInfo.write(jsonWriter, model.getPersonalInfo());
        jsonWriter.name("address");
        adapter_address.write(jsonWriter, model.getAddress());
        jsonWriter.name("productId");
        adapter_productId.write(jsonWriter, model.getProductId());
        jsonWriter.name("zones");
        adapter_zones.write(jsonWriter, model.getZones());
        jsonWriter.name("status");
        adapter_status.write(jsonWriter, model.getStatus());
        jsonWriter.endObject();
    }

    @Override
    public EligibilityItemDTO read(JsonReader jsonReader) throws IOException {
        // A null item read from an array comes back as a null element rather than causing an
        // error.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // These locals stay null for any member the input omits.
        String id = null;
        String memberId = null;
        String eligibilityType = null;
        String startTime = null;
        String expireTime = null;
        PersonalInfoDTO personalInfo = null;
        AddressDTO address = null;
        String productId = null;
        List<String> zones = null;
        String status = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "id": {
                    id = adapter_id.read(jsonReader);
                    break;
                }
                case "memberId": {
                    memberId = adapter_memberId.read(jsonReader);
                    break;
                }
                case "eligibilityType": {
                    eligibilityType = adapter_eligibilityType.read(jsonReader);
                    break;
                }
                case "startTime": {
                    startTime = adapter_startTime.read(jsonReader);
                    break;
                }
                case "expireTime": {
                    expireTime = adapter_expireTime.read(jsonReader);
                    break;
                }
                // The nested adapter consumes the whole personalInfo value, whether object or
                // null, so the loop resumes at the next member name.
                case "personalInfo": {
                    personalInfo = adapter_personalInfo.read(jsonReader);
                    break;
                }
                case "address": {
                    address = adapter_address.read(jsonReader);
                    break;
                }
                case "productId": {
                    productId = adapter_productId.read(jsonReader);
                    break;
                }
                case "zones": {
                    // A JSON null here gives a null list rather than an empty one, while an empty
                    // array [] gives an empty list.
                    zones = adapter_zones.read(jsonReader);
                    break;
                }
                case "status": {
                    status = adapter_status.read(jsonReader);
                    break;
                }
                // An unknown member's value is skipped in full, including any nested objects or
                // arrays it contains.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        // The arguments follow the constructor's order. id, memberId and most other members are
        // Strings, so a swap would compile and silently misassign values.
        return new EligibilityItemDTO(id, memberId, eligibilityType, startTime, expireTime, personalInfo, address, productId, zones, status);
    }
}
