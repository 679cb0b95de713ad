/*
 * Converts EventDTO to and from JSON with Gson's streaming API, mapping each property to a fixed
 * key by hand instead of by reflection. The constructor asks the supplied Gson for one delegate
 * adapter per property. Nested objects, numbers and dates therefore follow whatever adapters that
 * Gson instance supplies. write calls every delegate in one fixed order, even for null values.
 * read accepts keys in any order, skips unknown ones, and passes the collected values to
 * EventDTO's constructor by position. Several keys differ from the getter names, so the key
 * strings here, not the property names, define the wire format.
 */
package com.quavivia.parking.appservices.dto.app.events;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public class ValueTypeAdapter_EventDTO extends TypeAdapter<EventDTO> {
  private final TypeAdapter<String> adapter_type;
  private final TypeAdapter<String> adapter_failureReason;
  private final TypeAdapter<String> adapter_gatewayHtml;
  private final TypeAdapter<String> adapter_encodedChallengeQuestion;
  private final TypeAdapter<String> adapter_paymentOrderId;
  private final TypeAdapter<String> adapter_parkingSessionId;
  private final TypeAdapter<Long> adapter_segmentId;
  private final TypeAdapter<Date> adapter_startTime;
  private final TypeAdapter<Date> adapter_expireTime;
  private final TypeAdapter<Date> adapter_oldExpiryTime;
  private final TypeAdapter<Date> adapter_newExpiryTime;
  private final TypeAdapter<Date> adapter_parkingStopDate;
  private final TypeAdapter<Integer> adapter_vendorId;
  private final TypeAdapter<String> adapter_accountNumber;
  /**
   * The vehicle and amount objects are handled by whatever adapter this Gson returns for their
   * class, not by code in this file.
   */
  private final TypeAdapter<EventDTO.VehicleDTO> adapter_vehicle;
  private final TypeAdapter<Integer> adapter_locationId;
  private final TypeAdapter<String> adapter_stall;
  private final TypeAdapter<String> adapter_vendorLocationId;
  private final TypeAdapter<String> adapter_orderId;
  private final TypeAdapter<EventDTO.EventFinalAmountDTO> adapter_amount;
  /**
   * Only write uses this delegate; read has no case for its key.
   */
  private final TypeAdapter<String> adapter_decodedChallengeQuestion$appservices_release;

  /**
   * Delegates are resolved once here and reused for every call. Date fields use the Date adapter
   * of the Gson passed in, so the date text that is written and accepted depends on how that Gson
   * was built.
   */
  public ValueTypeAdapter_EventDTO(Gson gson, TypeToken<EventDTO> type) {
    this.adapter_type = gson.getAdapter(String.class);
    this.adapter_failureReason = gson.getAdapter(String.class);
    this.adapter_gatewayHtml = gson.getAdapter(String.class);
    this.adapter_encodedChallengeQuestion = gson.getAdapter(String.class);
    this.adapter_paymentOrderId = gson.getAdapter(String.class);
    this.adapter_parkingSessionId = gson.getAdapter(String.class);
    this.adapter_segmentId = gson.getAdapter(Long.class);
    this.adapter_startTime = gson.getAdapter(Date.class);
    this.adapter_expireTime = gson.getAdapter(Date.class);
    this.adapter_oldExpiryTime = gson.getAdapter(Date.class);
    this.adapter_newExpiryTime = gson.getAdapter(Date.class);
    this.adapter_parkingStopDate = gson.getAdapter(Date.class);
    this.adapter_vendorId = gson.getAdapter(Integer.class);
    this.adapter_accountNumber = gson.getAdapter(String.class);
    this.adapter_vehicle = gson.getAdapter(EventDTO.VehicleDTO.class);
    this.adapter_locationId = gson.getAdapter(Integer.class);
    this.adapter_stall = gson.getAdapter(String.class);
    this.adapter_vendorLocationId = gson.getAdapter(String.class);
    this.adapter_orderId = gson.getAdapter(String.class);
    this.adapter_amount = gson.getAdapter(EventDTO.EventFinalAmountDTO.class);
    this.adapter_decodedChallengeQuestion$appservices_release = gson.getAdapter(String.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void write(JsonWriter out, EventDTO value) throws IOException {
    // A null event becomes a JSON null rather than an empty object, and read maps that null back
    // to null.
    if (value == null) {
      out.nullValue();
      return;
    }
    // For a null property, each delegate writes null. JsonWriter drops that null together with its
    // key when serializeNulls is off.
    out.beginObject();
    out.name("$type");
    adapter_type.write(out, value.getType());
    out.name("failureReason");
    adapter_failureReason.write(out, value.getFailureReason());
    out.name("gatewayHtml");
    adapter_gatewayHtml.write(out, value.getGatewayHtml());
    out.name("challengeQuestion");
    adapter_encodedChallengeQuestion.write(out, value.getChallengeQuestion());
    out.name("paymentOrderId");
    adapter_paymentOrderId.write(out, value.getPaymentOrderId());
    out.name("parkingSessionId");
    adapter_parkingSessionId.write(out, value.getParkingSessionId());
    // Keys differ from the getters in three places: getSegmentId goes to parkingSegmentId,
    // getParkingStopDate to stopDateTime, and getAccountNumber to userAccountId. read uses the
    // same keys, so renaming only one side breaks round trips.
    out.name("parkingSegmentId");
    adapter_segmentId.write(out, value.getSegmentId());
    out.name("startTime");
    adapter_startTime.write(out, value.getStartTime());
    out.name("expireTime");
    adapter_expireTime.write(out, value.getExpireTime());
    out.name("oldExpiryTime");
    adapter_oldExpiryTime.write(out, value.getOldExpiryTime());
    out.name("newExpiryTime");
    adapter_newExpiryTime.write(out, value.getNewExpiryTime());
    out.name("stopDateTime");
    adapter_parkingStopDate.write(out, value.getParkingStopDate());
    out.name("vendorId");
    adapter_vendorId.write(out, value.getVendorId());
    out.name("userAccountId");
    adapter_accountNumber.write(out, value.getAccountNumber());
    out.name("vehicle");
    adapter_vehicle.write(out, value.getVehicle());
    out.name("locationId");
    adapter_locationId.write(out, value.getLocationId());
    out.name("stall");
    adapter_stall.write(out, value.getStall());
    out.name("vendorLocationId");
    adapter_vendorLocationId.write(out, value.getVendorLocationId());
    out.name("orderId");
    adapter_orderId.write(out, value.getOrderId());
    out.name("amount");
    adapter_amount.write(out, value.getAmount());
    // Written last, under a key that contains a dollar sign. On input this key has no case, so it
    // reaches skipValue and EventDTO receives nothing for it from this adapter.
    out.name("decodedChallengeQuestion$appservices_release");
    adapter_decodedChallengeQuestion$appservices_release.write(out, value.getDecodedChallengeQuestion$appservices_release());
    out.endObject();
  }

  @Override
  @SuppressWarnings("unchecked")
  public EventDTO read(JsonReader in) throws IOException {
    // Peeking first lets a JSON null map to a null event. Any token other than null or an object
    // makes beginObject throw IllegalStateException.
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // Every property starts as null, so a key absent from the input leaves that argument null. For
    // example, {"vendorId":7} yields vendorId 7 and nulls everywhere else.
    String read$type = null;
    String failureReason = null;
    String gatewayHtml = null;
    String challengeQuestion = null;
    String paymentOrderId = null;
    String parkingSessionId = null;
    Long segmentId = null;
    Date startTime = null;
    Date expireTime = null;
    Date oldExpiryTime = null;
    Date newExpiryTime = null;
    Date stopDateTime = null;
    Integer vendorId = null;
    String userAccountId = null;
    EventDTO.VehicleDTO vehicle = null;
    Integer locationId = null;
    String stall = null;
    String vendorLocationId = null;
    String orderId = null;
    EventDTO.EventFinalAmountDTO amount = null;
    // Keys may arrive in any order. If a key repeats, the later value wins: two orderId entries
    // "a" then "b" leave orderId as "b".
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "$type": {
          read$type = adapter_type.read(in);
          break;
        }
        case "failureReason": {
          failureReason = adapter_failureReason.read(in);
          break;
        }
        case "gatewayHtml": {
          gatewayHtml = adapter_gatewayHtml.read(in);
          break;
        }
        case "challengeQuestion": {
          challengeQuestion = adapter_encodedChallengeQuestion.read(in);
          break;
        }
        case "paymentOrderId": {
          paymentOrderId = adapter_paymentOrderId.read(in);
          break;
        }
        case "parkingSessionId": {
          parkingSessionId = adapter_parkingSessionId.read(in);
          break;
        }
        case "parkingSegmentId": {
          segmentId = adapter_segmentId.read(in);
          break;
        }
        case "startTime": {
          startTime = adapter_startTime.read(in);
          break;
        }
        case "expireTime": {
          expireTime = adapter_expireTime.read(in);
          break;
        }
        case "oldExpiryTime": {
          oldExpiryTime = adapter_oldExpiryTime.read(in);
          break;
        }
        case "newExpiryTime": {
          newExpiryTime = adapter_newExpiryTime.read(in);
          break;
        }
        case "stopDateTime": {
          stopDateTime = adapter_parkingStopDate.read(in);
          break;
        }
        // Integer and Long properties go through Gson's number adapters. These also accept numeric
        // strings such as "42". They throw JsonSyntaxException for text like "abc", or for a
        // vendorId outside the int range such as 3000000000.
        case "vendorId": {
          vendorId = adapter_vendorId.read(in);
          break;
        }
        case "userAccountId": {
          userAccountId = adapter_accountNumber.read(in);
          break;
        }
        case "vehicle": {
          vehicle = adapter_vehicle.read(in);
          break;
        }
        case "locationId": {
          locationId = adapter_locationId.read(in);
          break;
        }
        case "stall": {
          stall = adapter_stall.read(in);
          break;
        }
        case "vendorLocationId": {
          vendorLocationId = adapter_vendorLocationId.read(in);
          break;
        }
        case "orderId": {
          orderId = adapter_orderId.read(in);
          break;
        }
        case "amount": {
          amount = adapter_amount.read(in);
          break;
        }
        // An unrecognized key is consumed whole, nested objects and arrays included, so the next
        // nextName call starts at the following key.
        default: {
          in.skipValue();
          break;
        }
      }
    }
    // Consumes the closing brace, leaving the reader just after this object for any enclosing
    // adapter.
    in.endObject();
    // Arguments are positional and many share the type String or Date. Their order must match
    // EventDTO's constructor exactly, because swapping two would still compile and silently
    // exchange the values.
    return new EventDTO(
        read$type,
        failureReason,
        gatewayHtml,
        challengeQuestion,
        paymentOrderId,
        parkingSessionId,
        segmentId,
        startTime,
        expireTime,
        oldExpiryTime,
        newExpiryTime,
        stopDateTime,
        vendorId,
        userAccountId,
        vehicle,
        locationId,
        stall,
        vendorLocationId,
        orderId,
        amount
        );
  }
}
