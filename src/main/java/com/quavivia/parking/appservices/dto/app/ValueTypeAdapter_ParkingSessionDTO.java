/*
 * Converts a ParkingSessionDTO to and from a JSON object, field by field, using the Gson streaming
 * API. The constructor fetches one TypeAdapter per field from the supplied Gson. write and read
 * then hand each field's value to that adapter, and nested DTOs go to whatever adapters Gson
 * returns for their types. write emits get-prefixed keys, apart from the three is- flags. read
 * accepts those keys and also a second, plain spelling for most fields, so JSON produced by write
 * reads back. Fields missing from the input stay null, and read passes them to the
 * ParkingSessionDTO constructor in a fixed order.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.CostDTO;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.LocationDTO;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.ParkingSessionCouponDTO;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.RateOptionDTO;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.VehicleDTO;
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetPaymentDetails;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleAccessStatusDTO;

import java.io.IOException;
import java.util.Date;

public class ValueTypeAdapter_ParkingSessionDTO extends TypeAdapter<ParkingSessionDTO> {
    /**
     * Adapters used by read, one for each field that read accepts; the three is- flag adapters are
     * also used by write.
     */
    private final TypeAdapter<String> adapter_parkingSessionId;
    private final TypeAdapter<ParkingSessionTypeEnum> adapter_type;
    private final TypeAdapter<String> adapter_locationId;
    private final TypeAdapter<LocationDTO> adapter_location;
    private final TypeAdapter<Date> adapter_startTime;
    private final TypeAdapter<String> adapter_stall;
    private final TypeAdapter<Date> adapter_expireTime;
    private final TypeAdapter<VehicleDTO> adapter_vehicle;
    private final TypeAdapter<RateOptionDTO> adapter_rateOption;
    private final TypeAdapter<Boolean> adapter_isStoppable;
    private final TypeAdapter<Boolean> adapter_fpsApplies;
    private final TypeAdapter<CostDTO> adapter_totalCost;
    private final TypeAdapter<Boolean> adapter_isExtendable;
    private final TypeAdapter<Boolean> adapter_isRenewable;
    private final TypeAdapter<Date> adapter_renewableAfter;
    private final TypeAdapter<OffStreetVehicleAccessStatusDTO> adapter_offStreetVehicleAccessStatusDTO;
    private final TypeAdapter<OffStreetPaymentDetails> adapter_offStreetPaymentDetails;
    private final TypeAdapter<ParkingSessionCouponDTO> adapter_couponApplied;
    /**
     * Adapters used by write, paired with the get-prefixed keys; the is- flags have no get- twin
     * here, so write falls back to the read-side adapters for them.
     */
    private final TypeAdapter<String> adapter_getParkingSessionId;
    private final TypeAdapter<ParkingSessionTypeEnum> adapter_getType;
    private final TypeAdapter<String> adapter_getLocationId;
    private final TypeAdapter<LocationDTO> adapter_getLocation;
    private final TypeAdapter<Date> adapter_getStartTime;
    private final TypeAdapter<String> adapter_getStall;
    private final TypeAdapter<Date> adapter_getExpireTime;
    private final TypeAdapter<VehicleDTO> adapter_getVehicle;
    private final TypeAdapter<RateOptionDTO> adapter_getRateOption;
    private final TypeAdapter<Boolean> adapter_getFpsApplies;
    private final TypeAdapter<CostDTO> adapter_getTotalCost;
    private final TypeAdapter<Date> adapter_getRenewableAfter;
    private final TypeAdapter<OffStreetVehicleAccessStatusDTO> adapter_getOffStreetVehicleAccessStatusDTO;
    private final TypeAdapter<OffStreetPaymentDetails> adapter_getOffStreetPaymentDetails;
    private final TypeAdapter<ParkingSessionCouponDTO> adapter_getCouponApplied;


    /**
     * Each adapter is resolved once, here, so read and write do no Gson lookups per call; nested
     * DTO fields use whichever adapter the given Gson returns for their class.
     */
    public ValueTypeAdapter_ParkingSessionDTO(Gson gson, TypeToken<ParkingSessionDTO> type) {
      adapter_parkingSessionId = gson.getAdapter(String.class);
      adapter_type = gson.getAdapter(ParkingSessionTypeEnum.class);
      adapter_locationId = gson.getAdapter(String.class);
      adapter_location = gson.getAdapter(LocationDTO.class);
      adapter_startTime = gson.getAdapter(Date.class);
      adapter_stall = gson.getAdapter(String.class);
      adapter_expireTime = gson.getAdapter(Date.class);
      adapter_vehicle = gson.getAdapter(VehicleDTO.class);
      adapter_rateOption = gson.getAdapter(RateOptionDTO.class);
      adapter_isStoppable = gson.getAdapter(Boolean.class);
      adapter_fpsApplies = gson.getAdapter(Boolean.class);
      adapter_totalCost = gson.getAdapter(CostDTO.class);
      adapter_isExtendable = gson.getAdapter(Boolean.class);
      adapter_isRenewable = gson.getAdapter(Boolean.class);
      adapter_renewableAfter = gson.getAdapter(Date.class);
      adapter_offStreetVehicleAccessStatusDTO = gson.getAdapter(OffStreetVehicleAccessStatusDTO.class);
      adapter_offStreetPaymentDetails = gson.getAdapter(OffStreetPaymentDetails.class);
      adapter_couponApplied = gson.getAdapter(ParkingSessionCouponDTO.class);
      adapter_getParkingSessionId = gson.getAdapter(String.class);
      adapter_getType = gson.getAdapter(ParkingSessionTypeEnum.class);
      adapter_getLocationId = gson.getAdapter(String.class);
      adapter_getLocation = gson.getAdapter(LocationDTO.class);
      adapter_getStartTime = gson.getAdapter(Date.class);
      adapter_getStall = gson.getAdapter(String.class);
      adapter_getExpireTime = gson.getAdapter(Date.class);
      adapter_getVehicle = gson.getAdapter(VehicleDTO.class);
      adapter_getRateOption = gson.getAdapter(RateOptionDTO.class);
      adapter_getFpsApplies = gson.getAdapter(Boolean.class);
      adapter_getTotalCost = gson.getAdapter(CostDTO.class);
      adapter_getRenewableAfter = gson.getAdapter(Date.class);
      adapter_getOffStreetVehicleAccessStatusDTO = gson.getAdapter(OffStreetVehicleAccessStatusDTO.class);
      adapter_getOffStreetPaymentDetails = gson.getAdapter(OffStreetPaymentDetails.class);
      adapter_getCouponApplied = gson.getAdapter(ParkingSessionCouponDTO.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, ParkingSessionDTO object) throws IOException {
      // A null session becomes JSON null, so a null session nested in a larger payload still gives
      // valid JSON.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Each key written below matches a case in read, so the output of write can be read back by
      // this adapter.
      jsonWriter.beginObject();
      jsonWriter.name("getParkingSessionId");
      adapter_getParkingSessionId.write(jsonWriter, object.getParkingSessionId());
      jsonWriter.name("getType");
      adapter_getType.write(jsonWriter, object.getType());
      jsonWriter.name("getLocationId");
      adapter_getLocationId.write(jsonWriter, object.getLocationId());
      jsonWriter.name("getLocation");
      adapter_getLocation.write(jsonWriter, object.getLocation());
      jsonWriter.name("getStartTime");
      adapter_getStartTime.write(jsonWriter, object.getStartTime());
      jsonWriter.name("getStall");
      adapter_getStall.write(jsonWriter, object.getStall());
      jsonWriter.name("getExpireTime");
      adapter_getExpireTime.write(jsonWriter, object.getExpireTime());
      jsonWriter.name("getVehicle");
      adapter_getVehicle.write(jsonWriter, object.getVehicle());
      jsonWriter.name("getRateOption");
      adapter_getRateOption.write(jsonWriter, object.getRateOption());
      // isStoppable, isExtendable and isRenewable keep their is- names on output and use the
      // read-side adapters.
      jsonWriter.name("isStoppable");
      adapter_isStoppable.write(jsonWriter, object.isStoppable());
      jsonWriter.name("getFpsApplies");
      adapter_getFpsApplies.write(jsonWriter, object.getFpsApplies());
      jsonWriter.name("getTotalCost");
      adapter_getTotalCost.write(jsonWriter, object.getTotalCost());
      jsonWriter.name("isExtendable");
      adapter_isExtendable.write(jsonWriter, object.isExtendable());
      jsonWriter.name("isRenewable");
      adapter_isRenewable.write(jsonWriter, object.isRenewable());
      jsonWriter.name("getRenewableAfter");
      adapter_getRenewableAfter.write(jsonWriter, object.getRenewableAfter());
      jsonWriter.name("getOffStreetVehicleAccessStatusDTO");
      adapter_getOffStreetVehicleAccessStatusDTO.write(jsonWriter, object.getOffStreetVehicleAccessStatusDTO());
      jsonWriter.name("getOffStreetPaymentDetails");
      adapter_getOffStreetPaymentDetails.write(jsonWriter, object.getOffStreetPaymentDetails());
      jsonWriter.name("getCouponApplied");
      adapter_getCouponApplied.write(jsonWriter, object.getCouponApplied());
      jsonWriter.endObject();
    }

    @Override
    public ParkingSessionDTO read(JsonReader jsonReader) throws IOException {
      // A JSON null is consumed and returned as null, mirroring write, so the reader stays
      // positioned after the value.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // beginObject throws IllegalStateException if the next token is not the start of an object,
      // for example a bare string.
      jsonReader.beginObject();
      // Every local starts as null, so a key absent from the input reaches the constructor as
      // null; nothing here rejects missing fields.
      String parkingSessionId = null;
      ParkingSessionTypeEnum type = null;
      String locationId = null;
      LocationDTO location = null;
      Date startTime = null;
      String stall = null;
      Date expireTime = null;
      VehicleDTO vehicle = null;
      RateOptionDTO rateOption = null;
      Boolean isStoppable = null;
      Boolean fpsApplies = null;
      CostDTO totalCost = null;
      Boolean isExtendable = null;
      Boolean isRenewable = null;
      Date renewableAfter = null;
      OffStreetVehicleAccessStatusDTO offStreetVehicleAccessStatusDTO = null;
      OffStreetPaymentDetails offStreetPaymentDetails = null;
      ParkingSessionCouponDTO couponApplied = null;
      // Keys are handled in whatever order they arrive; if one field appears twice, the later
      // value wins, so {"type":A,"getType":B} yields B.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Most fields match two keys: the get-prefixed one that write emits, and a plain
        // field-style name.
        switch (_name) {
          case "getParkingSessionId":
          case "parkingSessionId": {
            parkingSessionId = adapter_parkingSessionId.read(jsonReader);
            continue;
          }
          case "getType":
          case "type": {
            type = adapter_type.read(jsonReader);
            continue;
          }
          case "getLocationId":
          case "locationId": {
            locationId = adapter_locationId.read(jsonReader);
            continue;
          }
          case "getLocation":
          case "location": {
            location = adapter_location.read(jsonReader);
            continue;
          }
          case "getStartTime":
          case "startTime": {
            startTime = adapter_startTime.read(jsonReader);
            continue;
          }
          case "getStall":
          case "stall": {
            stall = adapter_stall.read(jsonReader);
            continue;
          }
          case "getExpireTime":
          case "expireTime": {
            expireTime = adapter_expireTime.read(jsonReader);
            continue;
          }
          case "getVehicle":
          case "vehicle": {
            vehicle = adapter_vehicle.read(jsonReader);
            continue;
          }
          case "getRateOption":
          case "rateOption": {
            rateOption = adapter_rateOption.read(jsonReader);
            continue;
          }
          // The is- flags accept only this one spelling; a key such as "stoppable" falls to the
          // default branch and is skipped.
          case "isStoppable": {
            isStoppable = adapter_isStoppable.read(jsonReader);
            continue;
          }
          case "getFpsApplies":
          case "fpsApplies": {
            fpsApplies = adapter_fpsApplies.read(jsonReader);
            continue;
          }
          case "getTotalCost":
          case "totalCost": {
            totalCost = adapter_totalCost.read(jsonReader);
            continue;
          }
          case "isExtendable": {
            isExtendable = adapter_isExtendable.read(jsonReader);
            continue;
          }
          case "isRenewable": {
            isRenewable = adapter_isRenewable.read(jsonReader);
            continue;
          }
          case "getRenewableAfter":
          case "renewableAfter": {
            renewableAfter = adapter_renewableAfter.read(jsonReader);
            continue;
          }
          // The access status can also arrive under "accessMedia", a key that does not mirror the
          // field name.
          case "getOffStreetVehicleAccessStatusDTO":
          case "accessMedia": {
            offStreetVehicleAccessStatusDTO = adapter_offStreetVehicleAccessStatusDTO.read(jsonReader);
            continue;
          }
          // The payment details can also arrive under "paymentDetails".
          case "getOffStreetPaymentDetails":
          case "paymentDetails": {
            offStreetPaymentDetails = adapter_offStreetPaymentDetails.read(jsonReader);
            continue;
          }
          case "getCouponApplied":
          case "couponApplied": {
            couponApplied = adapter_couponApplied.read(jsonReader);
            continue;
          }
          // Unknown keys are skipped, and skipValue consumes a nested object or array whole, so
          // extra properties in the input do not break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consuming the closing brace leaves the reader at the next value when this object sits
      // inside an array or an enclosing object.
      jsonReader.endObject();
      // The arguments are positional and several share a type (String, Date, Boolean), so a
      // reordering here would still compile while silently swapping values.
      return new ParkingSessionDTO(parkingSessionId, type, locationId, location, startTime, stall, expireTime, vehicle, rateOption, isStoppable, fpsApplies, totalCost, isExtendable, isRenewable, renewableAfter, offStreetVehicleAccessStatusDTO, offStreetPaymentDetails, couponApplied);
    }
}
