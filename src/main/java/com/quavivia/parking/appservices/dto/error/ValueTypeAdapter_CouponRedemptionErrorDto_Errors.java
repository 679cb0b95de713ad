/*
 * Turns a coupon redemption error's Errors value into a JSON object with one
 * couponRedemptionStatus key, and back again. The string list itself goes to an adapter resolved
 * once from the supplied Gson. This class handles only JSON null and the surrounding object.
 */
package com.quavivia.parking.appservices.dto.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_CouponRedemptionErrorDto_Errors extends TypeAdapter<CouponRedemptionErrorDto.Errors> {

  @SuppressWarnings("unused")
  private final TypeAdapter<List<String>> couponRedemptionStatusAdapter;

  public ValueTypeAdapter_CouponRedemptionErrorDto_Errors(final Gson gson, final TypeToken<CouponRedemptionErrorDto.Errors> couponRedemptionErrorDtoErrorsTypeToken) {
    // The anonymous TypeToken subclass keeps the List<String> type argument at runtime, so Gson
    // returns a string-list adapter instead of one for a raw List.
    this.couponRedemptionStatusAdapter = gson.getAdapter(new TypeToken<List<String>>() {
    });
  }

  @Override
  public void write(final JsonWriter out, final CouponRedemptionErrorDto.Errors value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("couponRedemptionStatus");
    couponRedemptionStatusAdapter.write(out, value.getCouponRedemptionStatus());
    out.endObject();
  }

  @Override
  public CouponRedemptionErrorDto.Errors read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    List<String> couponRedemptionStatus = null;
    in.beginObject();
    // Keys are matched case-sensitively and any other key is skipped. For example,
    // {"couponRedemptionStatus":["A"],"x":1} yields a one-element list, and an object without the
    // key yields an Errors with a null list.
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "couponRedemptionStatus":
          couponRedemptionStatus = couponRedemptionStatusAdapter.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();
    return new CouponRedemptionErrorDto.Errors(couponRedemptionStatus);
  }

}
