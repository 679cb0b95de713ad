/*
 * Converts RedemptionStatusDTO to and from a JSON object holding two strings, merchantDisplayName
 * and couponRedemptionStatus, and three nested MonetaryValueDTO members: originalCost,
 * couponAmountRedeemed and newTotal. Strings go through Gson's String adapter. The three amounts
 * go through whatever adapter the Gson instance resolves for MonetaryValueDTO, so their JSON shape
 * is decided there. Write and read use the same five names, and read accepts them in any order.
 */
package com.quavivia.parking.appservices.dto.coupons;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_RedemptionStatusDTO extends TypeAdapter<RedemptionStatusDTO> {
  private final TypeAdapter<String> adapter_merchantDisplayName;
  private final TypeAdapter<String> adapter_couponRedemptionStatus;
  /**
   * Each amount adapter is fetched once in the constructor for the MonetaryValueDTO class. A
   * change to how amounts serialize belongs in the adapter Gson resolves for that class, not in
   * this one.
   */
  private final TypeAdapter<MonetaryValueDTO> adapter_originalCost;
  private final TypeAdapter<MonetaryValueDTO> adapter_couponAmountRedeemed;
  private final TypeAdapter<MonetaryValueDTO> adapter_newTotal;

  public ValueTypeAdapter_RedemptionStatusDTO(Gson gson, TypeToken<RedemptionStatusDTO> type) {
    this.adapter_merchantDisplayName = gson.getAdapter(String.class);
    this.adapter_couponRedemptionStatus = gson.getAdapter(String.class);
    this.adapter_originalCost = gson.getAdapter(MonetaryValueDTO.class);
    this.adapter_couponAmountRedeemed = gson.getAdapter(MonetaryValueDTO.class);
    this.adapter_newTotal = gson.getAdapter(MonetaryValueDTO.class);
  }

  @Override
  public void write(JsonWriter out, RedemptionStatusDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Members are written in a fixed order. Whether a null member appears as null or is left out
    // depends on the writer's serializeNulls setting.
    out.beginObject();
    out.name("merchantDisplayName");
    adapter_merchantDisplayName.write(out, value.getMerchantDisplayName());
    out.name("couponRedemptionStatus");
    adapter_couponRedemptionStatus.write(out, value.getCouponRedemptionStatus());
    out.name("originalCost");
    adapter_originalCost.write(out, value.getOriginalCost());
    out.name("couponAmountRedeemed");
    adapter_couponAmountRedeemed.write(out, value.getCouponAmountRedeemed());
    out.name("newTotal");
    adapter_newTotal.write(out, value.getNewTotal());
    out.endObject();
  }

  @Override
  public RedemptionStatusDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) { 
      in.nextNull();
      return null;
    }
    String merchantDisplayName = null;
    String couponRedemptionStatus = null;
    MonetaryValueDTO originalCost = null;
    MonetaryValueDTO couponAmountRedeemed = null;
    MonetaryValueDTO newTotal = null;
    // beginObject throws IllegalStateException when the next token is an array or primitive, so
    // only an object or null is accepted here.
    in.beginObject();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "merchantDisplayName":
          merchantDisplayName = adapter_merchantDisplayName.read(in);
          break;
        case "couponRedemptionStatus":
          couponRedemptionStatus = adapter_couponRedemptionStatus.read(in);
          break;
        // The nested adapter consumes the whole amount value, including any inner object, so the
        // loop resumes at the next member name.
        case "originalCost":
          originalCost = adapter_originalCost.read(in);
          break;
        case "couponAmountRedeemed":
          couponAmountRedeemed = adapter_couponAmountRedeemed.read(in);
          break;
        case "newTotal":
          newTotal = adapter_newTotal.read(in);
          break;
        default:
          // Unknown name, skip it.
          in.skipValue();
          break;
      }
    }
    in.endObject();
    return new RedemptionStatusDTO(
        merchantDisplayName,
        couponRedemptionStatus,
        originalCost,
        couponAmountRedeemed,
        newTotal);
  }
}
