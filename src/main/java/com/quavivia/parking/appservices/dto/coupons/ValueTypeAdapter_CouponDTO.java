/*
 * Converts a coupon value to and from a flat JSON object by handing each member to its own
 * adapter, which is looked up once from the Gson instance when this adapter is built. write emits
 * the seven members in a fixed order. read accepts them in any order, skips names it does not
 * know, and builds the coupon through its positional constructor once the object closes. Every
 * field here is a reference type, so a member missing from the input stays null.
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
 * GSON TypeAdapter for com.quavivia.parking.appservices.dto.coupons.CouponDTO.
 * This adapter writes CouponDTO into the JSON format as it exists on the wire.
 */
//@formatter:on
public class ValueTypeAdapter_CouponDTO extends TypeAdapter<CouponDTO> {
    /**
     * Each field holds the adapter for one JSON member. Several are the same Gson lookup, either
     * String or MonetaryValueDTO, but each member is still written and read through its own
     * reference.
     */
    private final TypeAdapter<String> adapter_couponId;

    private final TypeAdapter<String> adapter_merchantId;

    private final TypeAdapter<String> adapter_name;

    private final TypeAdapter<String> adapter_couponOffer;

    private final TypeAdapter<MonetaryValueDTO> adapter_maxRedemptionValue;

    private final TypeAdapter<String> adapter_productType;

    private final TypeAdapter<MonetaryValueDTO> adapter_minPurchaseToQualifyValue;

    /**
     * All adapters are resolved eagerly, so the Gson instance must be able to supply a
     * MonetaryValueDTO adapter at the moment this adapter is created.
     */
    public ValueTypeAdapter_CouponDTO(Gson gson, TypeToken<CouponDTO> type) {
        adapter_couponId = gson.getAdapter(String.class);
        adapter_merchantId = gson.getAdapter(String.class);
        adapter_name = gson.getAdapter(String.class);
        adapter_couponOffer = gson.getAdapter(String.class);
        adapter_maxRedemptionValue = gson.getAdapter(MonetaryValueDTO.class);
        adapter_productType = gson.getAdapter(String.class);
        adapter_minPurchaseToQualifyValue = gson.getAdapter(MonetaryValueDTO.class);
    }

    @Override
    public void write(JsonWriter writer, CouponDTO value) throws IOException {
        // A null coupon is written as JSON null rather than an empty object, which matches the
        // null check at the top of read.
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        // Every member name is written even when its value is null. The writer's serializeNulls
        // setting decides whether such a name and null pair stays in the output or is dropped.
        writer.name("couponId");
        adapter_couponId.write(writer, value.getCouponId());
        writer.name("merchantId");
        adapter_merchantId.write(writer, value.getMerchantId());
        writer.name("name");
        adapter_name.write(writer, value.getName());
        writer.name("couponOffer");
        adapter_couponOffer.write(writer, value.getCouponOffer());
        writer.name("maxRedemptionValue");
        adapter_maxRedemptionValue.write(writer, value.getMaxRedemptionValue());
        writer.name("productType");
        adapter_productType.write(writer, value.getProductType());
        writer.name("minPurchaseToQualifyValue");
        adapter_minPurchaseToQualifyValue.write(writer, value.getMinPurchaseToQualifyValue());
        writer.endObject();
    }

    @Override
    public CouponDTO read(JsonReader reader) throws IOException {
        // A JSON null gives a null coupon. nextNull must consume the token so the enclosing reader
        // stays positioned on the next value.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        reader.beginObject();
        // These starting values apply to members that are absent. A member that appears twice
        // keeps the last value read.
        String couponId = null;
        String merchantId = null;
        String name = null;
        String couponOffer = null;
        MonetaryValueDTO maxRedemptionValue = null;
        String productType = null;
        MonetaryValueDTO minPurchaseToQualifyValue = null;
        while (reader.hasNext()) {
            String _name = reader.nextName();
            switch (_name) {
                case "couponId":
                    couponId = adapter_couponId.read(reader);
                    break;
                case "merchantId":
                    merchantId = adapter_merchantId.read(reader);
                    break;
                case "name":
                    name = adapter_name.read(reader);
                    break;
                case "couponOffer":
                    couponOffer = adapter_couponOffer.read(reader);
                    break;
                case "maxRedemptionValue":
                    maxRedemptionValue = adapter_maxRedemptionValue.read(reader);
                    break;
                case "productType":
                    productType = adapter_productType.read(reader);
                    break;
                case "minPurchaseToQualifyValue":
                    minPurchaseToQualifyValue = adapter_minPurchaseToQualifyValue.read(reader);
                    break;
                default:
                    // An unrecognized member is skipped together with its whole value, including
                    // any nested object or array, so payloads with extra members still parse.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Arguments are passed by position and must follow the constructor's parameter order. Most
        // of them are Strings, so a swap would still compile and silently misassign values, for
        // example a couponId landing in merchantId.
        return new CouponDTO(couponId, merchantId, name, couponOffer, maxRedemptionValue, productType, minPurchaseToQualifyValue);
    }
}
