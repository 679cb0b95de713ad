/*
 * Converts a merchant record to and from a flat JSON object of twenty-one members. These include
 * text fields, one nested monetary object, several numbers and a visibility flag. Each member is
 * handed to an adapter resolved once from the Gson instance. The nested balance goes to whatever
 * MonetaryValueDTO adapter Gson supplies. write emits the members in a fixed order. read accepts
 * any order and skips unknown names. Absent text and balance members stay null, while absent
 * numbers and the flag fall back to 0.0 and false because they are read into primitives.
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
 * GSON TypeAdapter for com.quavivia.parking.appservices.dto.coupons.MerchantDTO.
 * This adapter writes MerchantDTO into the JSON format as it exists on the wire.
 */
//@formatter:on
public class ValueTypeAdapter_MerchantDTO extends TypeAdapter<MerchantDTO> {
    private final TypeAdapter<String> adapter_merchantId;

    private final TypeAdapter<String> adapter_memberId;

    private final TypeAdapter<String> adapter_vendorId;

    private final TypeAdapter<String> adapter_vendorName;

    private final TypeAdapter<String> adapter_name;

    private final TypeAdapter<String> adapter_displayName;

    private final TypeAdapter<String> adapter_homeLocationNumber;

    private final TypeAdapter<String> adapter_homeLocationName;

    /**
     * The balance is a nested JSON object. The resolved MonetaryValueDTO adapter fully reads and
     * writes it, including its null case.
     */
    private final TypeAdapter<MonetaryValueDTO> adapter_currentParkingBalance;

    /**
     * This is a number handled by Gson's Double adapter. The code places no range on it.
     */
    private final TypeAdapter<Double> adapter_discountPercentage;

    /**
     * This member is handled as a plain String. A JSON object or array here makes the String
     * adapter throw rather than skip the value.
     */
    private final TypeAdapter<String> adapter_paymentVendorDetails;

    private final TypeAdapter<String> adapter_streetAddress;

    private final TypeAdapter<String> adapter_city;

    private final TypeAdapter<String> adapter_stateProvinceCode;

    private final TypeAdapter<String> adapter_postalCode;

    private final TypeAdapter<String> adapter_countryCode;

    private final TypeAdapter<Double> adapter_latitude;

    private final TypeAdapter<Double> adapter_longitude;

    private final TypeAdapter<Double> adapter_minPurchaseForDiscount;

    private final TypeAdapter<Boolean> adapter_visibleInApp;

    private final TypeAdapter<String> adapter_contact;

    /**
     * The order of assignments has no effect on output. The order of members on the wire comes
     * only from the sequence of name calls in write.
     */
    public ValueTypeAdapter_MerchantDTO(Gson gson, TypeToken<MerchantDTO> type) {
        adapter_merchantId = gson.getAdapter(String.class);
        adapter_memberId = gson.getAdapter(String.class);
        adapter_vendorId = gson.getAdapter(String.class);
        adapter_vendorName = gson.getAdapter(String.class);
        adapter_name = gson.getAdapter(String.class);
        adapter_displayName = gson.getAdapter(String.class);
        adapter_homeLocationNumber = gson.getAdapter(String.class);
        adapter_homeLocationName = gson.getAdapter(String.class);
        adapter_currentParkingBalance = gson.getAdapter(MonetaryValueDTO.class);
        adapter_discountPercentage = gson.getAdapter(double.class);
        adapter_paymentVendorDetails = gson.getAdapter(String.class);
        adapter_streetAddress = gson.getAdapter(String.class);
        adapter_city = gson.getAdapter(String.class);
        adapter_stateProvinceCode = gson.getAdapter(String.class);
        adapter_postalCode = gson.getAdapter(String.class);
        adapter_countryCode = gson.getAdapter(String.class);
        adapter_latitude = gson.getAdapter(double.class);
        adapter_longitude = gson.getAdapter(double.class);
        adapter_minPurchaseForDiscount = gson.getAdapter(double.class);
        adapter_visibleInApp = gson.getAdapter(boolean.class);
        adapter_contact = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter writer, MerchantDTO value) throws IOException {
        // A null merchant becomes JSON null rather than an object.
        if (value == null) {
            writer.nullValue();
            return;
        }
        // Members are emitted in this fixed order. read does not depend on that order, but any
        // consumer that compares raw JSON text would.
        writer.beginObject();
        writer.name("merchantId");
        adapter_merchantId.write(writer, value.getMerchantId());
        writer.name("memberId");
        adapter_memberId.write(writer, value.getMemberId());
        writer.name("vendorId");
        adapter_vendorId.write(writer, value.getVendorId());
        writer.name("vendorName");
        adapter_vendorName.write(writer, value.getVendorName());
        writer.name("name");
        adapter_name.write(writer, value.getName());
        writer.name("displayName");
        adapter_displayName.write(writer, value.getDisplayName());
        writer.name("homeLocationNumber");
        adapter_homeLocationNumber.write(writer, value.getHomeLocationNumber());
        writer.name("homeLocationName");
        adapter_homeLocationName.write(writer, value.getHomeLocationName());
        // The nested balance is written by its own adapter. If getCurrentParkingBalance returns
        // null, that adapter writes JSON null, and the writer's serializeNulls setting decides
        // whether the pair is kept.
        writer.name("currentParkingBalance");
        adapter_currentParkingBalance.write(writer, value.getCurrentParkingBalance());
        writer.name("discountPercentage");
        // With Gson's Double adapter, a NaN or infinite discount, coordinate or minimum purchase
        // makes the write throw IllegalArgumentException unless special floating-point values are
        // enabled on the Gson instance.
        adapter_discountPercentage.write(writer, value.getDiscountPercentage());
        writer.name("paymentVendorDetails");
        adapter_paymentVendorDetails.write(writer, value.getPaymentVendorDetails());
        writer.name("streetAddress");
        adapter_streetAddress.write(writer, value.getStreetAddress());
        writer.name("city");
        adapter_city.write(writer, value.getCity());
        writer.name("stateProvinceCode");
        adapter_stateProvinceCode.write(writer, value.getStateProvinceCode());
        writer.name("postalCode");
        adapter_postalCode.write(writer, value.getPostalCode());
        writer.name("countryCode");
        adapter_countryCode.write(writer, value.getCountryCode());
        writer.name("latitude");
        adapter_latitude.write(writer, value.getLatitude());
        writer.name("longitude");
        adapter_longitude.write(writer, value.getLongitude());
        writer.name("minPurchaseForDiscount");
        adapter_minPurchaseForDiscount.write(writer, value.getMinPurchaseForDiscount());
        writer.name("visibleInApp");
        adapter_visibleInApp.write(writer, value.getVisibleInApp());
        writer.name("contact");
        adapter_contact.write(writer, value.getContact());
        writer.endObject();
    }

    @Override
    public MerchantDTO read(JsonReader reader) throws IOException {
        // A JSON null is consumed and returned as a null merchant.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        reader.beginObject();
        String merchantId = null;
        String memberId = null;
        String vendorId = null;
        String vendorName = null;
        String name = null;
        String displayName = null;
        String homeLocationNumber = null;
        String homeLocationName = null;
        MonetaryValueDTO currentParkingBalance = null;
        // Primitive starting values mean that an input without discountPercentage reads as 0.0.
        // The same holds for the coordinates and the minimum purchase, and an absent visibleInApp
        // reads as false.
        double discountPercentage = (double) (double) 0;
        String paymentVendorDetails = null;
        String streetAddress = null;
        String city = null;
        String stateProvinceCode = null;
        String postalCode = null;
        String countryCode = null;
        double latitude = (double) (double) 0;
        double longitude = (double) (double) 0;
        double minPurchaseForDiscount = (double) (double) 0;
        boolean visibleInApp = (boolean) false;
        String contact = null;
        // The loop runs until the closing brace. Each known member overwrites its local, so if a
        // name repeats, the later value wins.
        while (reader.hasNext()) {
            String _name = reader.nextName();
            switch (_name) {
                case "merchantId":
                    merchantId = adapter_merchantId.read(reader);
                    break;
                case "memberId":
                    memberId = adapter_memberId.read(reader);
                    break;
                case "vendorId":
                    vendorId = adapter_vendorId.read(reader);
                    break;
                case "vendorName":
                    vendorName = adapter_vendorName.read(reader);
                    break;
                case "name":
                    name = adapter_name.read(reader);
                    break;
                case "displayName":
                    displayName = adapter_displayName.read(reader);
                    break;
                case "homeLocationNumber":
                    homeLocationNumber = adapter_homeLocationNumber.read(reader);
                    break;
                case "homeLocationName":
                    homeLocationName = adapter_homeLocationName.read(reader);
                    break;
                case "currentParkingBalance":
                    // This delegates the nested object to the MonetaryValueDTO adapter. An
                    // explicit JSON null yields a null balance.
                    currentParkingBalance = adapter_currentParkingBalance.read(reader);
                    break;
                case "discountPercentage":
                    // The returned Double is unboxed into the primitive local. A JSON null sent
                    // for this member, or for latitude, longitude or minPurchaseForDiscount,
                    // therefore throws NullPointerException.
                    discountPercentage = adapter_discountPercentage.read(reader);
                    break;
                case "paymentVendorDetails":
                    paymentVendorDetails = adapter_paymentVendorDetails.read(reader);
                    break;
                case "streetAddress":
                    streetAddress = adapter_streetAddress.read(reader);
                    break;
                case "city":
                    city = adapter_city.read(reader);
                    break;
                case "stateProvinceCode":
                    stateProvinceCode = adapter_stateProvinceCode.read(reader);
                    break;
                case "postalCode":
                    postalCode = adapter_postalCode.read(reader);
                    break;
                case "countryCode":
                    countryCode = adapter_countryCode.read(reader);
                    break;
                case "latitude":
                    latitude = adapter_latitude.read(reader);
                    break;
                case "longitude":
                    longitude = adapter_longitude.read(reader);
                    break;
                case "minPurchaseForDiscount":
                    minPurchaseForDiscount = adapter_minPurchaseForDiscount.read(reader);
                    break;
                case "visibleInApp":
                    // The Boolean is unboxed as well, so visibleInApp must be true or false on the
                    // wire, never null.
                    visibleInApp = adapter_visibleInApp.read(reader);
                    break;
                case "contact":
                    contact = adapter_contact.read(reader);
                    break;
                default:
                    // An unknown member is skipped with all of its nested content, so extra fields
                    // in the payload do not break parsing.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // All 21 arguments are positional and must follow the constructor's parameter order. Long
        // runs of Strings, such as streetAddress through countryCode, and of doubles, such as
        // latitude through minPurchaseForDiscount, would compile after a swap but silently
        // misplace values.
        return new MerchantDTO(merchantId, memberId, vendorId, vendorName, name, displayName, homeLocationNumber, homeLocationName, currentParkingBalance, discountPercentage, paymentVendorDetails, streetAddress, city, stateProvinceCode, postalCode, countryCode, latitude, longitude, minPurchaseForDiscount, visibleInApp, contact);
    }
}
