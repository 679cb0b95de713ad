/*
 * Converts a ParkingQuoteDTO to and from a JSON object of twelve fields, handing each one to the
 * Gson adapter for its type: five strings, three Dates, a DurationAdjustmentEnum, a CostDTO, a
 * nested PromotionDTO, a list of QuoteItemDTO and a ProfileDTO. Four JSON names differ from the
 * accessor names: "parkingStartTime", "parkingExpiryTime", "parkingDurationAdjustment" and
 * "totalCost" carry start time, expiry time, duration adjustment and cost. Write emits all twelve
 * names in a fixed order. Read accepts them in any order, skips unknown names, and passes the
 * collected values to the twelve-argument constructor.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.parking.ProfileDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationAdjustmentEnum;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class ValueTypeAdapter_ParkingQuoteDTO extends TypeAdapter<ParkingQuoteDTO> {
    private final TypeAdapter<String> quoteIdAdapter;
    private final TypeAdapter<String> locationIdAdapter;
    private final TypeAdapter<String> stallAdapter;
    /**
     * All three Date fields use the Date adapter held by this Gson instance, so their JSON format
     * on both write and read follows that adapter's settings, and changing it changes all three
     * fields at once.
     */
    private final TypeAdapter<Date> startTimeAdapter;
    private final TypeAdapter<Date> expiryTimeAdapter;
    private final TypeAdapter<Date> quoteDateAdapter;
    private final TypeAdapter<String> licensePlateAdapter;
    private final TypeAdapter<DurationAdjustmentEnum> durationAdjustmentAdapter;
    private final TypeAdapter<CostDTO> costAdapter;
    private final TypeAdapter<ParkingQuoteDTO.PromotionDTO> promotionAppliedAdapter;
    private final TypeAdapter<List<QuoteItemDTO>> quoteItemsAdapter;
    private final TypeAdapter<ProfileDTO> profileAdapter;

    public ValueTypeAdapter_ParkingQuoteDTO(
        final Gson gson,
        final TypeToken<ParkingQuoteDTO> typeToken) {

        this.quoteIdAdapter = gson.getAdapter(String.class);
        this.locationIdAdapter = gson.getAdapter(String.class);
        this.stallAdapter = gson.getAdapter(String.class);
        this.startTimeAdapter = gson.getAdapter(Date.class);
        this.expiryTimeAdapter = gson.getAdapter(Date.class);
        this.quoteDateAdapter = gson.getAdapter(Date.class);
        this.licensePlateAdapter = gson.getAdapter(String.class);
        this.durationAdjustmentAdapter = gson.getAdapter(DurationAdjustmentEnum.class);
        this.costAdapter = gson.getAdapter(CostDTO.class);
        this.promotionAppliedAdapter = gson.getAdapter(ParkingQuoteDTO.PromotionDTO.class);
        // The anonymous TypeToken keeps QuoteItemDTO as the element type, so each array element is
        // read as a QuoteItemDTO and not as a generic map.
        this.quoteItemsAdapter = gson.getAdapter(new TypeToken<List<QuoteItemDTO>>(){});
        this.profileAdapter = gson.getAdapter(ProfileDTO.class);
    }

    @Override
    public void write(
        final JsonWriter out, 
        final ParkingQuoteDTO value) 
            throws IOException {

        // A null quote becomes a JSON null, which read maps back to null without entering the
        // object.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("quoteId");
        this.quoteIdAdapter.write(out, value.getQuoteId());
        out.name("locationId");
        this.locationIdAdapter.write(out, value.getLocationId());
        out.name("stall");
        this.stallAdapter.write(out, value.getStall());
        // The JSON name is "parkingStartTime", not the accessor's name; read matches the same
        // string, so changing one without the other would make written start times come back null.
        out.name("parkingStartTime");
        this.startTimeAdapter.write(out, value.getStartTime());
        // The same pairing holds for "parkingExpiryTime" here and in the read switch.
        out.name("parkingExpiryTime");
        this.expiryTimeAdapter.write(out, value.getExpiryTime());
        out.name("quoteDate");
        this.quoteDateAdapter.write(out, value.getQuoteDate());
        out.name("licensePlate");
        this.licensePlateAdapter.write(out, value.getLicensePlate());
        // The duration adjustment is written under "parkingDurationAdjustment", and read must
        // match that exact name.
        out.name("parkingDurationAdjustment");
        this.durationAdjustmentAdapter.write(out, value.getDurationAdjustment());
        // The cost is written as "totalCost" and read back under that name into the cost argument.
        out.name("totalCost");
        this.costAdapter.write(out, value.getCost());
        out.name("promotionApplied");
        this.promotionAppliedAdapter.write(out, value.getPromotionApplied());
        out.name("quoteItems");
        this.quoteItemsAdapter.write(out, value.getQuoteItems());
        out.name("profile");
        this.profileAdapter.write(out, value.getProfile());

        out.endObject();
    }

    @Override @SuppressWarnings("unchecked")
    public ParkingQuoteDTO read(
        final JsonReader in) 
            throws IOException {
        
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // All twelve locals start as null and none is a primitive, so a field absent from the
        // input reaches the constructor as null and never as a default number or false.
        String temp$quoteId = null;
        String temp$locationId = null;
        String temp$stall = null;
        Date temp$startTime = null;
        Date temp$expiryTime = null;
        Date temp$quoteDate = null;
        String temp$licensePlate = null;
        DurationAdjustmentEnum temp$durationAdjustment = null;
        CostDTO temp$cost = null;
        ParkingQuoteDTO.PromotionDTO temp$promotionApplied = null;
        List<QuoteItemDTO> temp$quoteItems = null;
        ProfileDTO temp$profile = null;
        in.beginObject();
        while (in.hasNext()) {
            // If a name appears more than once, the value read last replaces any earlier one.
            final String _name = in.nextName();
            switch (_name) {
                case "quoteId": {
                    temp$quoteId = this.quoteIdAdapter.read(in);
                    break;
                }
                case "locationId": {
                    temp$locationId = this.locationIdAdapter.read(in);
                    break;
                }
                case "stall": {
                    temp$stall = this.stallAdapter.read(in);
                    break;
                }
                case "parkingStartTime": {
                    temp$startTime = this.startTimeAdapter.read(in);
                    break;
                }
                case "parkingExpiryTime": {
                    temp$expiryTime = this.expiryTimeAdapter.read(in);
                    break;
                }
                case "quoteDate": {
                    temp$quoteDate = this.quoteDateAdapter.read(in);
                    break;
                }
                case "licensePlate": {
                    temp$licensePlate = this.licensePlateAdapter.read(in);
                    break;
                }
                case "parkingDurationAdjustment": {
                    // The enum adapter decides how an unrecognised adjustment string is turned
                    // into a value; the result is stored as it comes back.
                    temp$durationAdjustment = this.durationAdjustmentAdapter.read(in);
                    break;
                }
                case "totalCost": {
                    temp$cost = this.costAdapter.read(in);
                    break;
                }
                case "promotionApplied": {
                    temp$promotionApplied = this.promotionAppliedAdapter.read(in);
                    break;
                }
                case "quoteItems": {
                    // A JSON null in "quoteItems" yields a null list, and an empty array yields an
                    // empty list, so these two cases stay distinct.
                    temp$quoteItems = this.quoteItemsAdapter.read(in);
                    break;
                }
                case "profile": {
                    temp$profile = this.profileAdapter.read(in);
                    break;
                }
                default: {
                    // Names that match no field are skipped along with their whole value, nested
                    // objects and arrays included.
                    in.skipValue();
                    break;
                }
            }
        }
        // The closing brace must be consumed before the DTO is built, so that the reader is left
        // past this object.
        in.endObject();
        
        // Several neighbouring arguments share a type (the strings and the three Dates), so a swap
        // would compile but mix up fields; the order must match the constructor's parameters.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final ParkingQuoteDTO event =
            new ParkingQuoteDTO(
                temp$quoteId,
                temp$locationId,
                temp$stall,
                temp$startTime,
                temp$expiryTime,
                temp$quoteDate,
                temp$licensePlate,
                temp$durationAdjustment,
                temp$cost,
                temp$promotionApplied,
                temp$quoteItems,
                temp$profile);
        return event;
    }
}
