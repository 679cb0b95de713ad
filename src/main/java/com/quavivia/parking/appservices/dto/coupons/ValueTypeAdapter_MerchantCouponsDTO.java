/*
 * Converts a merchant's coupon listing to and from a JSON object that holds text, coordinates, two
 * flags and a nested array of coupon details. Each array element is handled through Gson's list
 * adapter, which delegates to the MerchantCouponDetailsDTO adapter. The numeric and boolean
 * members are read into primitives. An absent member therefore ends up as 0.0 or false rather than
 * null, while the text and list members stay null.
 */
package com.quavivia.parking.appservices.dto.coupons;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

//@formatter:off
/**
 * GSON TypeAdapter for com.quavivia.parking.appservices.dto.coupons.MerchantCouponsDTO.
 * This adapter writes MerchantCouponsDTO into the JSON format as it exists on the wire.
 */
//@formatter:on
public class ValueTypeAdapter_MerchantCouponsDTO extends TypeAdapter<MerchantCouponsDTO> {
    private final TypeAdapter<String> adapter_merchantDisplayName;

    private final TypeAdapter<String> adapter_streetAddress;

    private final TypeAdapter<Double> adapter_latitude;

    private final TypeAdapter<Double> adapter_longitude;

    /**
     * This list is written and read under the JSON name coupons, not merchantCouponsDetails. Both
     * sides use that name, so the two must be changed together.
     */
    private final TypeAdapter<List<MerchantCouponDetailsDTO>> adapter_merchantCouponsDetails;

    private final TypeAdapter<Boolean> adapter_visibleInApp;

    private final TypeAdapter<Boolean> adapter_lowBalance;

    public ValueTypeAdapter_MerchantCouponsDTO(Gson gson, TypeToken<MerchantCouponsDTO> type) {
        adapter_merchantDisplayName = gson.getAdapter(String.class);
        adapter_streetAddress = gson.getAdapter(String.class);
        // Gson serves double.class with its Double adapter, which is why the field is typed
        // TypeAdapter<Double>. The same applies to boolean.class below.
        adapter_latitude = gson.getAdapter(double.class);
        adapter_longitude = gson.getAdapter(double.class);
        // The anonymous TypeToken subclass keeps the generic element type. A lookup by the raw
        // List class would lose it, and elements would not be read as MerchantCouponDetailsDTO.
        adapter_merchantCouponsDetails = gson.getAdapter(new TypeToken<List<MerchantCouponDetailsDTO>>() {
        });
        adapter_visibleInApp = gson.getAdapter(boolean.class);
        adapter_lowBalance = gson.getAdapter(boolean.class);
    }

    @Override
    public void write(JsonWriter writer, MerchantCouponsDTO value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("merchantDisplayName");
        adapter_merchantDisplayName.write(writer, value.getMerchantDisplayName());
        writer.name("streetAddress");
        adapter_streetAddress.write(writer, value.getStreetAddress());
        writer.name("latitude");
        // With Gson's Double adapter, a NaN or infinite coordinate makes the write throw
        // IllegalArgumentException unless the Gson instance allows special floating-point values.
        adapter_latitude.write(writer, value.getLatitude());
        writer.name("longitude");
        adapter_longitude.write(writer, value.getLongitude());
        writer.name("coupons");
        adapter_merchantCouponsDetails.write(writer, value.getMerchantCouponsDetails());
        writer.name("visibleInApp");
        adapter_visibleInApp.write(writer, value.getVisibleInApp());
        writer.name("lowBalance");
        adapter_lowBalance.write(writer, value.getLowBalance());
        writer.endObject();
    }

    @Override
    public MerchantCouponsDTO read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        reader.beginObject();
        String merchantDisplayName = null;
        String streetAddress = null;
        // Because these are primitives, an absent latitude or longitude reads as 0.0 and an absent
        // flag as false. Such a value cannot be told apart from one that was sent explicitly.
        double latitude = (double) (double) 0;
        double longitude = (double) (double) 0;
        List<MerchantCouponDetailsDTO> merchantCouponsDetails = null;
        boolean visibleInApp = (boolean) false;
        boolean lowBalance = (boolean) false;
        while (reader.hasNext()) {
            String _name = reader.nextName();
            switch (_name) {
                case "merchantDisplayName":
                    merchantDisplayName = adapter_merchantDisplayName.read(reader);
                    break;
                case "streetAddress":
                    streetAddress = adapter_streetAddress.read(reader);
                    break;
                case "latitude":
                    // The Double returned here is unboxed into a primitive, so the member must be
                    // a number on the wire. A JSON null here throws NullPointerException instead
                    // of keeping the default.
                    latitude = adapter_latitude.read(reader);
                    break;
                case "longitude":
                    longitude = adapter_longitude.read(reader);
                    break;
                case "coupons":
                    // The list adapter reads the whole array and delegates each element. A JSON
                    // null yields a null list, and an empty array yields an empty list.
                    merchantCouponsDetails = adapter_merchantCouponsDetails.read(reader);
                    break;
                case "visibleInApp":
                    // The Boolean read is unboxed, so it needs a true or false token. A JSON null
                    // here throws, just as it does for the coordinates.
                    visibleInApp = adapter_visibleInApp.read(reader);
                    break;
                case "lowBalance":
                    lowBalance = adapter_lowBalance.read(reader);
                    break;
                default:
                    // Unknown members and their nested values are skipped, and a repeated member
                    // keeps its last value.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Arguments are positional. latitude and longitude are both doubles, and the two flags are
        // both booleans, so swapping either pair compiles but corrupts the result.
        return new MerchantCouponsDTO(merchantDisplayName, streetAddress, latitude, longitude, merchantCouponsDetails, visibleInApp, lowBalance);
    }
}
