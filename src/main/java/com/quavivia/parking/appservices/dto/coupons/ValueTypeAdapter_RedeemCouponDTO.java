/*
 * Converts RedeemCouponDTO to and from a JSON object with three string members: locationId,
 * parkingSessionId and redemptionCode. Each string goes through the adapter Gson supplies for
 * String. The write and read methods use the same three names, so read accepts what write
 * produces, and a null DTO maps to JSON null in both directions.
 */
package com.quavivia.parking.appservices.dto.coupons;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_RedeemCouponDTO extends TypeAdapter<RedeemCouponDTO> {
  private final TypeAdapter<String> adapter_locationId;
  private final TypeAdapter<String> adapter_parkingSessionId;
  private final TypeAdapter<String> adapter_redemptionCode;

  public ValueTypeAdapter_RedeemCouponDTO(Gson gson, TypeToken<RedeemCouponDTO> type) {
    this.adapter_locationId = gson.getAdapter(String.class);
    this.adapter_parkingSessionId = gson.getAdapter(String.class);
    this.adapter_redemptionCode = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, RedeemCouponDTO value) throws IOException {
    // A null DTO is written as a JSON null rather than an empty object, which matches the null
    // check at the start of read.
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("locationId");
    adapter_locationId.write(out, value.getLocationId());
    out.name("parkingSessionId");
    adapter_parkingSessionId.write(out, value.getParkingSessionId());
    out.name("redemptionCode");
    adapter_redemptionCode.write(out, value.getRedemptionCode());
    out.endObject();
  }

  @Override
  public RedeemCouponDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) { 
      in.nextNull();
      return null;
    }
    // Members absent from the input stay null, and a name that appears twice keeps its last value.
    // Example: {"redemptionCode":"X","extra":[1],"locationId":null} yields null, null and "X", and
    // the array under extra is skipped whole.
    String locationId = null;
    String parkingSessionId = null;
    String redemptionCode = null;
    in.beginObject();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "locationId":
          locationId = adapter_locationId.read(in);
          break;
        case "parkingSessionId":
          parkingSessionId = adapter_parkingSessionId.read(in);
          break;
        case "redemptionCode":
          redemptionCode = adapter_redemptionCode.read(in);
          break;
        default:
          // Unknown name, skip it.
          in.skipValue();
          break;
      }
    }
    in.endObject();
    return new RedeemCouponDTO(
        locationId,
        parkingSessionId,
        redemptionCode);
  }
}
