/*
 * Converts a ParkingSessionCouponDTO to and from a JSON object with six keys. These are a coupon
 * id, four money values and an applied date. write and read use matching key names. The four money
 * values are nested objects handled by whatever PSQMoneyDTO adapter Gson returns, so each may be
 * null or an object with its own amount and currency. read starts every field as null and skips
 * unknown keys. It then builds the coupon through its constructor.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.PSQMoneyDTO;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.ParkingSessionCouponDTO;

import java.io.IOException;

public class ValueTypeAdapter_ParkingSessionDTO_ParkingSessionCouponDTO extends TypeAdapter<ParkingSessionCouponDTO> {
    private final TypeAdapter<String> adapter_couponId;
    private final TypeAdapter<PSQMoneyDTO> adapter_maxRedemptionValue;
    private final TypeAdapter<PSQMoneyDTO> adapter_redeemedAmount;
    private final TypeAdapter<PSQMoneyDTO> adapter_oldTotalSessionCost;
    private final TypeAdapter<PSQMoneyDTO> adapter_newTotalSessionCost;
    /**
     * The applied date is handled as a plain String adapter, so it is neither parsed nor validated
     * as a date here.
     */
    private final TypeAdapter<String> adapter_appliedDate;


    public ValueTypeAdapter_ParkingSessionDTO_ParkingSessionCouponDTO(Gson gson, TypeToken<ParkingSessionCouponDTO> type) {
      adapter_couponId = gson.getAdapter(String.class);
      // All four money fields share one nested type and are delegated to the PSQMoneyDTO adapter
      // from Gson, so a change there changes all four.
      adapter_maxRedemptionValue = gson.getAdapter(PSQMoneyDTO.class);
      adapter_redeemedAmount = gson.getAdapter(PSQMoneyDTO.class);
      adapter_oldTotalSessionCost = gson.getAdapter(PSQMoneyDTO.class);
      adapter_newTotalSessionCost = gson.getAdapter(PSQMoneyDTO.class);
      adapter_appliedDate = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, ParkingSessionCouponDTO object) throws IOException {
      // A null coupon is written as JSON null, and read turns that back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Each key written here has a matching case in read, so a written coupon reads back.
      jsonWriter.beginObject();
      jsonWriter.name("couponId");
      adapter_couponId.write(jsonWriter, object.getCouponId());
      jsonWriter.name("maxRedemptionValue");
      adapter_maxRedemptionValue.write(jsonWriter, object.getMaxRedemptionValue());
      jsonWriter.name("redeemedAmount");
      adapter_redeemedAmount.write(jsonWriter, object.getRedeemedAmount());
      jsonWriter.name("oldTotalSessionCost");
      adapter_oldTotalSessionCost.write(jsonWriter, object.getOldTotalSessionCost());
      jsonWriter.name("newTotalSessionCost");
      adapter_newTotalSessionCost.write(jsonWriter, object.getNewTotalSessionCost());
      jsonWriter.name("appliedDate");
      adapter_appliedDate.write(jsonWriter, object.getAppliedDate());
      jsonWriter.endObject();
    }

    @Override
    public ParkingSessionCouponDTO read(JsonReader jsonReader) throws IOException {
      // A JSON null coupon is consumed before returning, so the enclosing session read can
      // continue with its next key.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String couponId = null;
      PSQMoneyDTO maxRedemptionValue = null;
      PSQMoneyDTO redeemedAmount = null;
      PSQMoneyDTO oldTotalSessionCost = null;
      PSQMoneyDTO newTotalSessionCost = null;
      String appliedDate = null;
      // The keys may arrive in any order; a repeated key overwrites the earlier value.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "couponId": {
            couponId = adapter_couponId.read(jsonReader);
            continue;
          }
          case "maxRedemptionValue": {
            maxRedemptionValue = adapter_maxRedemptionValue.read(jsonReader);
            continue;
          }
          case "redeemedAmount": {
            redeemedAmount = adapter_redeemedAmount.read(jsonReader);
            continue;
          }
          case "oldTotalSessionCost": {
            oldTotalSessionCost = adapter_oldTotalSessionCost.read(jsonReader);
            continue;
          }
          case "newTotalSessionCost": {
            newTotalSessionCost = adapter_newTotalSessionCost.read(jsonReader);
            continue;
          }
          case "appliedDate": {
            appliedDate = adapter_appliedDate.read(jsonReader);
            continue;
          }
          // Unknown keys are skipped, and their nested values are consumed whole.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // The four PSQMoneyDTO arguments share a type, so their order must match the constructor's,
      // or for example the old and new totals would swap silently.
      return new ParkingSessionCouponDTO(couponId,maxRedemptionValue,redeemedAmount,oldTotalSessionCost,newTotalSessionCost,appliedDate);
    }
}
