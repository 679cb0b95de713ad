/*
 * Maps one parking session between PBSessionItemDTO and a JSON object of seventeen keys covering
 * identifiers, times, pricing, flags and vehicle lists. Seventeen delegate adapters are resolved
 * from the Gson instance in the constructor. Write sends each getter's value through its delegate
 * under a fixed key, and read collects the values by key, in any order, before calling the DTO
 * constructor once. Dates go through the Gson instance's Date adapter, so their JSON form follows
 * how that instance formats dates.
 */
package com.quavivia.parking.appservices.dto.premierbays;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Date;

/**
 * Gson adapter for PBSessionItemDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_PBSessionItemDTO extends TypeAdapter<PBSessionItemDTO> {
    /**
     * Only id, transactionAmount and isExtensionAllowed use primitive adapters; all the other
     * fields are object types and can round-trip as null.
     */
    private final TypeAdapter<Long> adapter_id;
    private final TypeAdapter<String> adapter_location;
    private final TypeAdapter<String> adapter_memberId;
    /**
     * All three Date fields use the Date adapter from the same Gson instance, so they are
     * serialized and parsed in the same format.
     */
    private final TypeAdapter<Date> adapter_startTime;
    private final TypeAdapter<Date> adapter_endTime;
    private final TypeAdapter<Date> adapter_createdAt;
    private final TypeAdapter<String> adapter_createdBy;
    private final TypeAdapter<String> adapter_locationName;
    private final TypeAdapter<String> adapter_ticketType;
    private final TypeAdapter<String> adapter_extBay;
    /**
     * transactionAmount is numeric while vatAmount is carried as a string, so the two amounts use
     * different JSON value types.
     */
    private final TypeAdapter<Double> adapter_transactionAmount;
    private final TypeAdapter<String> adapter_vatAmount;
    private final TypeAdapter<String> adapter_currency;
    private final TypeAdapter<Boolean> adapter_isExtensionAllowed;
    private final TypeAdapter<String> adapter_periodType;
    /**
     * The plate list and the vehicle-ID list are both JSON arrays of strings, resolved through the
     * same TypeToken shape.
     */
    private final TypeAdapter<List<String>> adapter_licensePlates;
    private final TypeAdapter<List<String>> adapter_vehicleIDs;

    public ValueTypeAdapter_PBSessionItemDTO(Gson gson, TypeToken<PBSessionItemDTO> type) {
        adapter_id = gson.getAdapter(Long.TYPE);
        adapter_location = gson.getAdapter(String.class);
        adapter_memberId = gson.getAdapter(String.class);
        adapter_startTime = gson.getAdapter(Date.class);
        adapter_endTime = gson.getAdapter(Date.class);
        adapter_createdAt = gson.getAdapter(Date.class);
        adapter_createdBy = gson.getAdapter(String.class);
        adapter_locationName = gson.getAdapter(String.class);
        adapter_ticketType = gson.getAdapter(String.class);
        adapter_extBay = gson.getAdapter(String.class);
        adapter_transactionAmount = gson.getAdapter(Double.TYPE);
        adapter_vatAmount = gson.getAdapter(String.class);
        adapter_currency = gson.getAdapter(String.class);
        adapter_isExtensionAllowed = gson.getAdapter(Boolean.TYPE);
        adapter_periodType = gson.getAdapter(String.class);
        // The anonymous TypeToken subclass carries List<String> at runtime, so the elements are
        // read as strings.
        adapter_licensePlates = gson.getAdapter(new TypeToken<List<String>>() {});
        adapter_vehicleIDs = gson.getAdapter(new TypeToken<List<String>>() {});
    }

    @Override
    public void write(JsonWriter jsonWriter, PBSessionItemDTO model) throws IOException {
        // A null model becomes a JSON null.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        adapter_id.write(jsonWriter, model.getId());
        jsonWriter.name("location");
        adapter_location.write(jsonWriter, model.getLocation());
        jsonWriter.name("memberId");
        adapter_memberId.write(jsonWriter, model.getMemberId());
        jsonWriter.name("startTime");
        // For a null Date the delegate writes a null value, which the JsonWriter either keeps or
        // drops along with its key, depending on its serializeNulls setting.
        adapter_startTime.write(jsonWriter, model.getStartTime());
        jsonWriter.name("endTime");
        adapter_endTime.write(jsonWriter, model.getEndTime());
        jsonWriter.name("createdAt");
        adapter_createdAt.write(jsonWriter, model.getCreatedAt());
        jsonWriter.name("createdBy");
        adapter_createdBy.write(jsonWriter, model.getCreatedBy());
        jsonWriter.name("locationName");
        adapter_locationName.write(jsonWriter, model.getLocationName());
        jsonWriter.name("ticketType");
        adapter_ticketType.write(jsonWriter, model.getTicketType());
        jsonWriter.name("extBay");
        adapter_extBay.write(jsonWriter, model.getExtBay());
        jsonWriter.name("transactionAmount");
        adapter_transactionAmount.write(jsonWriter, model.getTransactionAmount());
        jsonWriter.name("vatAmount");
        adapter_vatAmount.write(jsonWriter, model.getVatAmount());
        jsonWriter.name("currency");
        adapter_currency.write(jsonWriter, model.getCurrency());
        jsonWriter.name("isExtensionAllowed");
        // The getter is isExtensionAllowed() and the key is "isExtensionAllowed", matched exactly
        // by read; changing one side alone makes the flag read back as false.
        adapter_isExtensionAllowed.write(jsonWriter, model.isExtensionAllowed());
        jsonWriter.name("periodType");
        adapter_periodType.write(jsonWriter, model.getPeriodType());
        jsonWriter.name("licensePlates");
        adapter_licensePlates.write(jsonWriter, model.getLicensePlates());
        jsonWriter.name("vehicleIDs");
        adapter_vehicleIDs.write(jsonWriter, model.getVehicleIDs());
        jsonWriter.endObject();
    }

    @Override
    public PBSessionItemDTO read(JsonReader jsonReader) throws IOException {
        // Checked before beginObject so that a JSON null is consumed and returned as a null
        // session.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Defaults when keys are missing: for {"id":7,"currency":"EUR"} the result has id 7,
        // currency "EUR", transactionAmount 0.0, isExtensionAllowed false and every other field
        // null.
        long id = 0L;
        String location = null;
        String memberId = null;
        Date startTime = null;
        Date endTime = null;
        Date createdAt = null;
        String createdBy = null;
        String locationName = null;
        String ticketType = null;
        String extBay = null;
        double transactionAmount = 0;
        String vatAmount = null;
        String currency = null;
        boolean isExtensionAllowed = false;
        String periodType = null;
        List<String> licensePlates = null;
        List<String> vehicleIDs = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "id": {
                    // The boxed Long from the delegate is unboxed into the primitive local.
                    id = adapter_id.read(jsonReader);
                    break;
                }
                case "location": {
                    location = adapter_location.read(jsonReader);
                    break;
                }
                case "memberId": {
                    memberId = adapter_memberId.read(jsonReader);
                    break;
                }
                case "startTime": {
                    startTime = adapter_startTime.read(jsonReader);
                    break;
                }
                case "endTime": {
                    endTime = adapter_endTime.read(jsonReader);
                    break;
                }
                case "createdAt": {
                    createdAt = adapter_createdAt.read(jsonReader);
                    break;
                }
                case "createdBy": {
                    createdBy = adapter_createdBy.read(jsonReader);
                    break;
                }
                case "locationName": {
                    locationName = adapter_locationName.read(jsonReader);
                    break;
                }
                case "ticketType": {
                    ticketType = adapter_ticketType.read(jsonReader);
                    break;
                }
                case "extBay": {
                    extBay = adapter_extBay.read(jsonReader);
                    break;
                }
                case "transactionAmount": {
                    // The same unboxing applies to the double amount: a JSON number such as 12.5
                    // lands here as 12.5, whereas vatAmount below is read as text.
                    transactionAmount = adapter_transactionAmount.read(jsonReader);
                    break;
                }
                case "vatAmount": {
                    vatAmount = adapter_vatAmount.read(jsonReader);
                    break;
                }
                case "currency": {
                    currency = adapter_currency.read(jsonReader);
                    break;
                }
                case "isExtensionAllowed": {
                    isExtensionAllowed = adapter_isExtensionAllowed.read(jsonReader);
                    break;
                }
                case "periodType": {
                    periodType = adapter_periodType.read(jsonReader);
                    break;
                }
                // A repeated key replaces the earlier list rather than merging with it.
                case "licensePlates": {
                    licensePlates = adapter_licensePlates.read(jsonReader);
                    break;
                }
                case "vehicleIDs": {
                    vehicleIDs = adapter_vehicleIDs.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped, so added fields do not break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // Closes this object so the reader sits just after it, whether this session is top-level,
        // inside an array or nested in another object.
        jsonReader.endObject();
        // Seventeen arguments in constructor order; the many adjacent String and Date parameters
        // mean a reordering still compiles, so this list must be kept aligned with the constructor
        // by hand.
        return new PBSessionItemDTO(id, location, memberId, startTime, endTime, createdAt, createdBy, locationName, ticketType, extBay, transactionAmount, vatAmount, currency, isExtensionAllowed, periodType, licensePlates, vehicleIDs);
    }
}
