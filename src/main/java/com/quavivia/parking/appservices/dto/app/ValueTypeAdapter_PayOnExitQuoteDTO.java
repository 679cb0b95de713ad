/*
 * Converts a pay-on-exit quote to and from a flat JSON object of fifteen properties, some of which
 * are themselves nested structures. The constructor asks Gson once for an adapter per property:
 * Strings, four Dates, an OperationLatestStatusEnum, a MonetaryValueDTO for the total and a list
 * of QuoteItemDTO, so how dates, the enum, money and items look in JSON is decided by the adapters
 * that Gson instance has for those types. write emits every key in a fixed order; read fills
 * locals from keys in any order, skips unknown keys and passes all fifteen values to the
 * PayOnExitQuoteDTO constructor.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.enumerations.OperationLatestStatusEnum;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * TypeAdapter (JSON de-)serializer for type {@link com.quavivia.parking.appservices.dto.app.PayOnExitQuoteDTO}.
 * 
 * This adapter is pre-configured during its construction and uses no reflection during serialization.
 */
public class ValueTypeAdapter_PayOnExitQuoteDTO extends TypeAdapter<PayOnExitQuoteDTO> {
    private final TypeAdapter<String> adapter_itemId;
    private final TypeAdapter<String> adapter_licencePlate;
    private final TypeAdapter<String> adapter_locationId;
    private final TypeAdapter<String> adapter_memberId;
    /**
     * Under Gson's default enum handling a constant is written by its name unless annotated
     * otherwise, and an unrecognized name reads back as null rather than raising an error.
     */
    private final TypeAdapter<OperationLatestStatusEnum> adapter_operationLatestStatus;
    private final TypeAdapter<String> adapter_operationLatestStatusError;
    /**
     * The four Date adapters come from the same Gson lookup, so every timestamp in the quote
     * shares one date format, whichever that Gson instance is configured with.
     */
    private final TypeAdapter<Date> adapter_operationLatestStatusTime;
    private final TypeAdapter<Date> adapter_parkingExpiryTime;
    private final TypeAdapter<Date> adapter_parkingStartTime;
    private final TypeAdapter<String> adapter_paymentMode;
    private final TypeAdapter<Date> adapter_quoteDate;
    private final TypeAdapter<String> adapter_quoteId;
    private final TypeAdapter<List<QuoteItemDTO>> adapter_quoteItems;
    private final TypeAdapter<MonetaryValueDTO> adapter_totalCost;
    private final TypeAdapter<String> adapter_vehicleId;

    public ValueTypeAdapter_PayOnExitQuoteDTO(final Gson gson, final TypeToken<PayOnExitQuoteDTO> type) {
        this.adapter_itemId = gson.getAdapter(String.class);
        this.adapter_licencePlate = gson.getAdapter(String.class);
        this.adapter_locationId = gson.getAdapter(String.class);
        this.adapter_memberId = gson.getAdapter(String.class);
        this.adapter_operationLatestStatus = gson.getAdapter(OperationLatestStatusEnum.class);
        this.adapter_operationLatestStatusError = gson.getAdapter(String.class);
        this.adapter_operationLatestStatusTime = gson.getAdapter(Date.class);
        this.adapter_parkingExpiryTime = gson.getAdapter(Date.class);
        this.adapter_parkingStartTime = gson.getAdapter(Date.class);
        this.adapter_paymentMode = gson.getAdapter(String.class);
        this.adapter_quoteDate = gson.getAdapter(Date.class);
        this.adapter_quoteId = gson.getAdapter(String.class);
        // An anonymous TypeToken subclass keeps the List<QuoteItemDTO> element type at runtime;
        // asking for List.class alone would lose it and elements would not be read as
        // QuoteItemDTO.
        this.adapter_quoteItems = gson.getAdapter(new TypeToken<List<QuoteItemDTO>>(){});
        this.adapter_totalCost = gson.getAdapter(MonetaryValueDTO.class);
        this.adapter_vehicleId = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter out, final PayOnExitQuoteDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // Null properties are still named and passed to their adapters; with serializeNulls off,
        // Gson's JsonWriter omits those pairs, so a null quoteItems list or totalCost becomes a
        // JSON null or is dropped rather than failing.
        out.beginObject();
        out.name("itemId");
        adapter_itemId.write(out, value.getItemId());
        out.name("licencePlate");
        adapter_licencePlate.write(out, value.getLicencePlate());
        out.name("locationId");
        adapter_locationId.write(out, value.getLocationId());
        out.name("memberId");
        adapter_memberId.write(out, value.getMemberId());
        out.name("operationLatestStatus");
        adapter_operationLatestStatus.write(out, value.getOperationLatestStatus());
        out.name("operationLatestStatusError");
        adapter_operationLatestStatusError.write(out, value.getOperationLatestStatusError());
        out.name("operationLatestStatusTime");
        adapter_operationLatestStatusTime.write(out, value.getOperationLatestStatusTime());
        out.name("parkingExpiryTime");
        adapter_parkingExpiryTime.write(out, value.getParkingExpiryTime());
        out.name("parkingStartTime");
        adapter_parkingStartTime.write(out, value.getParkingStartTime());
        out.name("paymentMode");
        adapter_paymentMode.write(out, value.getPaymentMode());
        out.name("quoteDate");
        adapter_quoteDate.write(out, value.getQuoteDate());
        out.name("quoteId");
        adapter_quoteId.write(out, value.getQuoteId());
        out.name("quoteItems");
        // The list adapter writes a JSON array and delegates each element to the adapter Gson
        // holds for QuoteItemDTO.
        adapter_quoteItems.write(out, value.getQuoteItems());
        out.name("totalCost");
        adapter_totalCost.write(out, value.getTotalCost());
        out.name("vehicleId");
        adapter_vehicleId.write(out, value.getVehicleId());
        out.endObject();
    }

    @Override
    @SuppressWarnings("incomplete-switch")
    public PayOnExitQuoteDTO read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // make the compiler happy...
        String itemId_value = null;
        String licencePlate_value = null;
        String locationId_value = null;
        String memberId_value = null;
        OperationLatestStatusEnum operationLatestStatus_value = null;
        String operationLatestStatusError_value = null;
        Date operationLatestStatusTime_value = null;
        Date parkingExpiryTime_value = null;
        Date parkingStartTime_value = null;
        String paymentMode_value = null;
        Date quoteDate_value = null;
        String quoteId_value = null;
        List<QuoteItemDTO> quoteItems_value = null;
        MonetaryValueDTO totalCost_value = null;
        String vehicleId_value = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String field_name = reader.nextName();
            // Keys must match write's names exactly, case included; for example
            // {"quoteId":"Q1","quoteItems":[],"extra":true} yields a quote with quoteId Q1, an
            // empty item list and every other field null.
            switch (field_name) {
            case "itemId":
                itemId_value = adapter_itemId.read(reader);
                break;
            case "licencePlate":
                licencePlate_value = adapter_licencePlate.read(reader);
                break;
            case "locationId":
                locationId_value = adapter_locationId.read(reader);
                break;
            case "memberId":
                memberId_value = adapter_memberId.read(reader);
                break;
            case "operationLatestStatus":
                operationLatestStatus_value = adapter_operationLatestStatus.read(reader);
                break;
            case "operationLatestStatusError":
                operationLatestStatusError_value = adapter_operationLatestStatusError.read(reader);
                break;
            case "operationLatestStatusTime":
                operationLatestStatusTime_value = adapter_operationLatestStatusTime.read(reader);
                break;
            case "parkingExpiryTime":
                parkingExpiryTime_value = adapter_parkingExpiryTime.read(reader);
                break;
            case "parkingStartTime":
                parkingStartTime_value = adapter_parkingStartTime.read(reader);
                break;
            case "paymentMode":
                paymentMode_value = adapter_paymentMode.read(reader);
                break;
            case "quoteDate":
                quoteDate_value = adapter_quoteDate.read(reader);
                break;
            case "quoteId":
                quoteId_value = adapter_quoteId.read(reader);
                break;
            case "quoteItems":
                // A JSON array is read element by element through the QuoteItemDTO adapter; a JSON
                // null here leaves quoteItems_value null, not an empty list.
                quoteItems_value = adapter_quoteItems.read(reader);
                break;
            case "totalCost":
                totalCost_value = adapter_totalCost.read(reader);
                break;
            case "vehicleId":
                vehicleId_value = adapter_vehicleId.read(reader);
                break;
            // Unrecognized keys and their whole values, nested or not, are consumed so the loop
            // stays aligned on the next name.
            default:
                reader.skipValue();
                break;
            }
        }
        // Consumes the closing brace so a caller reading an enclosing array or object resumes at
        // the next token.
        reader.endObject();

        // Fifteen arguments are passed by position; many share the type String or Date, so a
        // reordering here or in the constructor would compile yet swap values silently.
        return new PayOnExitQuoteDTO(
            itemId_value,
            licencePlate_value,
            locationId_value,
            memberId_value,
            operationLatestStatus_value,
            operationLatestStatusError_value,
            operationLatestStatusTime_value,
            parkingExpiryTime_value,
            parkingStartTime_value,
            paymentMode_value,
            quoteDate_value,
            quoteId_value,
            quoteItems_value,
            totalCost_value,
            vehicleId_value
        );
    }
}
