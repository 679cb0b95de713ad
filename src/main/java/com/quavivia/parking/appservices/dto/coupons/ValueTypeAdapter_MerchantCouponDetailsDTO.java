/*
 * Converts a merchant's coupon detail value to and from a JSON object made of an identifier and
 * two nested monetary objects. The monetary members are handed to whatever MonetaryValueDTO
 * adapter the Gson instance resolves. read tolerates any member order and ignores unknown names,
 * and members that are absent stay null.
 */
package com.quavivia.parking.appservices.dto.coupons;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

//@formatter:off
/**
 * GSON TypeAdapter for com.quavivia.parking.appservices.dto.coupons.MerchantCouponDetailsDTO.
 * This adapter writes MerchantCouponDetailsDTO into the JSON format as it exists on the wire.
 */
//@formatter:on
public class ValueTypeAdapter_MerchantCouponDetailsDTO extends TypeAdapter<MerchantCouponDetailsDTO> {
    private final TypeAdapter<String> adapter_couponId;

    private final TypeAdapter<MonetaryValueDTO> adapter_maxRedemptionValue;

    /**
     * The JSON name for this member is minPurchaseToQualify. The coupon adapter uses
     * minPurchaseToQualifyValue for a similar amount, so the two wire formats do not share field
     * names.
     */
    private final TypeAdapter<MonetaryValueDTO> adapter_minPurchaseToQualify;

    /**
     * Adapters are fetched once here and reused for every write and read call on this instance.
     */
    public ValueTypeAdapter_MerchantCouponDetailsDTO(Gson gson, TypeToken<MerchantCouponDetailsDTO> type) {
        adapter_couponId = gson.getAdapter(String.class);
        adapter_maxRedemptionValue = gson.getAdapter(MonetaryValueDTO.class);
        adapter_minPurchaseToQualify = gson.getAdapter(MonetaryValueDTO.class);
    }

    @Override
    public void write(JsonWriter writer, MerchantCouponDetailsDTO value) throws IOException {
        // A null value becomes JSON null instead of an object.
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("couponId");
        adapter_couponId.write(writer, value.getCouponId());
        writer.name("maxRedemptionValue");
        adapter_maxRedemptionValue.write(writer, value.getMaxRedemptionValue());
        // The name written here must stay identical to the case label in read, or values would be
        // written but never read back.
        writer.name("minPurchaseToQualify");
        adapter_minPurchaseToQualify.write(writer, value.getMinPurchaseToQualify());
        writer.endObject();
    }

    @Override
    public MerchantCouponDetailsDTO read(JsonReader reader) throws IOException {
        // A null token is consumed and returned as null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        reader.beginObject();
        String couponId = null;
        MonetaryValueDTO maxRedemptionValue = null;
        MonetaryValueDTO minPurchaseToQualify = null;
        while (reader.hasNext()) {
            String _name = reader.nextName();
            switch (_name) {
                case "couponId":
                    couponId = adapter_couponId.read(reader);
                    break;
                case "maxRedemptionValue":
                    maxRedemptionValue = adapter_maxRedemptionValue.read(reader);
                    break;
                case "minPurchaseToQualify":
                    minPurchaseToQualify = adapter_minPurchaseToQualify.read(reader);
                    break;
                default:
                    // Members this adapter does not know are skipped with their full value.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Arguments are passed by position and must match the constructor order. The two
        // MonetaryValueDTO arguments share a type, so swapping them would compile.
        return new MerchantCouponDetailsDTO(couponId, maxRedemptionValue, minPurchaseToQualify);
    }
}
