package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Maps MnoDto to a flat object. Every field except creationStatus is a string, including
 * expiryMonth, expiryYear and createdOn, so none is parsed or range-checked here.
 */
public class ValueTypeAdapter_MnoDto extends TypeAdapter<MnoDto> {
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> idAdapter;
  /**
   * Gson.getAdapter(CreationStatusDTO.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<CreationStatusDTO> _creationStatusAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> accountTypeAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> phoneNumberAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> operatorAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> expiryMonthAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> expiryYearAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> paymentScopeAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> createdOnAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> paymentAccountIdAdapter;
  /**
   * Gson.getAdapter(CreationStatusDTO.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<CreationStatusDTO> creationStatusAdapter;

  public ValueTypeAdapter_MnoDto(Gson gson, TypeToken<MnoDto> type) {
    idAdapter = gson.getAdapter(String.class);
    _creationStatusAdapter = gson.getAdapter(CreationStatusDTO.class);
    accountTypeAdapter = gson.getAdapter(String.class);
    phoneNumberAdapter = gson.getAdapter(String.class);
    operatorAdapter = gson.getAdapter(String.class);
    expiryMonthAdapter = gson.getAdapter(String.class);
    expiryYearAdapter = gson.getAdapter(String.class);
    paymentScopeAdapter = gson.getAdapter(String.class);
    createdOnAdapter = gson.getAdapter(String.class);
    paymentAccountIdAdapter = gson.getAdapter(String.class);
    creationStatusAdapter = gson.getAdapter(CreationStatusDTO.class);
  }

  @Override
  public void write(JsonWriter out, MnoDto value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("paymentAccountId");
    idAdapter.write(out, value.get_id());
    out.name("creationStatus");
    _creationStatusAdapter.write(out, value.get_creationStatus());
    out.name("accountType");
    accountTypeAdapter.write(out, value.getAccountType());
    out.name("phoneNumber");
    phoneNumberAdapter.write(out, value.getPhoneNumber());
    out.name("operator");
    operatorAdapter.write(out, value.getOperator());
    out.name("expiryMonth");
    expiryMonthAdapter.write(out, value.getExpiryMonth());
    out.name("expiryYear");
    expiryYearAdapter.write(out, value.getExpiryYear());
    out.name("paymentScope");
    paymentScopeAdapter.write(out, value.getPaymentScope());
    out.name("createdOn");
    createdOnAdapter.write(out, value.getCreatedOn());
    out.endObject();
  }

  @Override
  public MnoDto read(JsonReader in) throws IOException {
    // A JSON null becomes a null MnoDto. nextNull consumes the token so the caller's reader
    // position stays correct.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String _id = null;
    CreationStatusDTO _creationStatus = null;
    String _accountType = null;
    String _phoneNumber = null;
    String _operator = null;
    String _expiryMonth = null;
    String _expiryYear = null;
    String _paymentScope = null;
    String _createdOn = null;
    // Keys may arrive in any order. A key that appears twice keeps its last value, and a key that
    // is absent leaves its constructor argument null.
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        // The JSON key "paymentAccountId" fills the constructor's first argument, held locally as
        // _id.
        case "paymentAccountId": {
          _id = idAdapter.read(in);
          continue;
        }
        // creationStatus is a nested object decoded by the CreationStatusDTO adapter. That adapter
        // returns null for a JSON null and skips keys it does not know.
        case "creationStatus": {
          _creationStatus = _creationStatusAdapter.read(in);
          continue;
        }
        case "accountType": {
          _accountType = accountTypeAdapter.read(in);
          continue;
        }
        case "phoneNumber": {
          _phoneNumber = phoneNumberAdapter.read(in);
          continue;
        }
        case "operator": {
          _operator = operatorAdapter.read(in);
          continue;
        }
        case "expiryMonth": {
          _expiryMonth = expiryMonthAdapter.read(in);
          continue;
        }
        case "expiryYear": {
          _expiryYear = expiryYearAdapter.read(in);
          continue;
        }
        case "paymentScope": {
          _paymentScope = paymentScopeAdapter.read(in);
          continue;
        }
        case "createdOn": {
          _createdOn = createdOnAdapter.read(in);
          continue;
        }
        default: {
          in.skipValue(); // Skip unknown properties
          continue;
        }
      }
    }
    in.endObject();
    // The constructor takes nine values in the order declared above. Reordering these arguments
    // would silently shift values between fields, because eight of them are Strings and the
    // compiler cannot tell them apart.
    return new MnoDto(
        _id,
        _creationStatus,
        _accountType,
        _phoneNumber,
        _operator,
        _expiryMonth,
        _expiryYear,
        _paymentScope,
        _createdOn
        );
  }

}
