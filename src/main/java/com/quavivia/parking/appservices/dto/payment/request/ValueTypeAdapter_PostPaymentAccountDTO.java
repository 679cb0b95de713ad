/*
 * Converts PostPaymentAccountDTO to and from a JSON object with thirteen named members. Each
 * member's value goes through its own adapter, which the constructor takes once from the Gson
 * instance. write emits the names in a fixed order. read accepts the names in any order, stores
 * each value in a local, and calls the thirteen-argument constructor once the object has been
 * fully consumed. A JSON null at the top level maps to a null model in both directions, and read
 * skips members it does not recognise rather than rejecting them.
 */
package com.quavivia.parking.appservices.dto.payment.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ValueTypeAdapter_PostPaymentAccountDTO extends TypeAdapter<PostPaymentAccountDTO> {
    /**
     * The adapters are resolved once in the constructor and reused on every call, so write and
     * read do no type lookup per value; each field name only ties an adapter to the member it
     * handles.
     */
    private final TypeAdapter<String> adapter_cvv;
    private final TypeAdapter<String> adapter_nameOnCard;
    /**
     * Handles an arbitrary nested JSON object. Under Gson's default number policy for Object
     * values, a number such as 5 inside the payload reads back as the Double 5.0.
     */
    private final TypeAdapter<HashMap<String, Object>> adapter_payload;
    private final TypeAdapter<String> adapter_countryCode;
    private final TypeAdapter<String> adapter_startMonth;
    private final TypeAdapter<String> adapter_expiryMonth;
    private final TypeAdapter<String> adapter_startYear;
    private final TypeAdapter<String> adapter_expiryYear;
    private final TypeAdapter<String> adapter_cardNumber;
    private final TypeAdapter<String> adapter_issueNumber;
    /**
     * This adapter is looked up by class through gson, so the one actually used is whatever that
     * Gson instance supplies for BillingAddress.
     */
    private final TypeAdapter<PostPaymentAccountDTO.BillingAddress> adapter_billingAddress;
    private final TypeAdapter<String> adapter_accountType;
    private final TypeAdapter<Map<String, String>> adapter_clientBrowserDetails;

    /**
     * The Gson instance must be able to supply an adapter for every field type. getAdapter runs
     * here for each one, so a lookup failure surfaces at construction rather than on first use.
     */
    public ValueTypeAdapter_PostPaymentAccountDTO(Gson gson, TypeToken<PostPaymentAccountDTO> type) {
        adapter_cvv = gson.getAdapter(String.class);
        adapter_nameOnCard = gson.getAdapter(String.class);
        // The anonymous TypeToken subclass keeps the generic arguments available at runtime, so
        // the map adapter knows its key and value types; a plain class literal could not express
        // them.
        adapter_payload = gson.getAdapter(new TypeToken<HashMap<String, Object>>() {});
        adapter_countryCode = gson.getAdapter(String.class);
        adapter_startMonth = gson.getAdapter(String.class);
        adapter_expiryMonth = gson.getAdapter(String.class);
        adapter_startYear = gson.getAdapter(String.class);
        adapter_expiryYear = gson.getAdapter(String.class);
        adapter_cardNumber = gson.getAdapter(String.class);
        adapter_issueNumber = gson.getAdapter(String.class);
        adapter_billingAddress = gson.getAdapter(PostPaymentAccountDTO.BillingAddress.class);
        adapter_accountType = gson.getAdapter(String.class);
        adapter_clientBrowserDetails = gson.getAdapter(new TypeToken<Map<String, String>>() {});
    }

    @Override
    public void write(JsonWriter jsonWriter, PostPaymentAccountDTO model) throws IOException {
        // Writing a bare JSON null for a null model keeps the output valid when this object is
        // nested as a member value or an array element.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // Every name is written even when its value is null, and the null is passed to the field
        // adapter. Whether that name/null pair stays in the output depends on the writer's
        // serialize-nulls setting.
        jsonWriter.name("cvv");
        adapter_cvv.write(jsonWriter, model.getCvv());
        jsonWriter.name("nameOnCard");
        adapter_nameOnCard.write(jsonWriter, model.getNameOnCard());
        jsonWriter.name("payload");
        adapter_payload.write(jsonWriter, model.getPayload());
        jsonWriter.name("countryCode");
        adapter_countryCode.write(jsonWriter, model.getCountryCode());
        jsonWriter.name("startMonth");
        adapter_startMonth.write(jsonWriter, model.getStartMonth());
        jsonWriter.name("expiryMonth");
        adapter_expiryMonth.write(jsonWriter, model.getExpiryMonth());
        jsonWriter.name("startYear");
        adapter_startYear.write(jsonWriter, model.getStartYear());
        jsonWriter.name("expiryYear");
        adapter_expiryYear.write(jsonWriter, model.getExpiryYear());
        jsonWriter.name("cardNumber");
        adapter_cardNumber.write(jsonWriter, model.getCardNumber());
        jsonWriter.name("issueNumber");
        adapter_issueNumber.write(jsonWriter, model.getIssueNumber());
        jsonWriter.name("billingAddress");
        adapter_billingAddress.write(jsonWriter, model.getBillingAddress());
        jsonWriter.name("accountType");
        adapter_accountType.write(jsonWriter, model.getAccountType());
        jsonWriter.name("clientBrowserDetails");
        adapter_clientBrowserDetails.write(jsonWriter, model.getClientBrowserDetails());
        jsonWriter.endObject();
    }

    @Override
    public PostPaymentAccountDTO read(JsonReader jsonReader) throws IOException {
        // peek chooses the branch without consuming anything; nextNull then consumes the null, so
        // the caller's reader is left just past this value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Each local starts as null, so any member missing from the input becomes null in the
        // constructed DTO.
        String cvv = null;
        String nameOnCard = null;
        HashMap<String, Object> payload = null;
        String countryCode = null;
        String startMonth = null;
        String expiryMonth = null;
        String startYear = null;
        String expiryYear = null;
        String cardNumber = null;
        String issueNumber = null;
        PostPaymentAccountDTO.BillingAddress billingAddress = null;
        String accountType = null;
        Map<String, String> clientBrowserDetails = null;
        jsonReader.beginObject();
        // Members are handled in input order. A repeated name is read again and the later value
        // overwrites the earlier one; for example, two cvv entries keep the second.
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "cvv": {
                    cvv = adapter_cvv.read(jsonReader);
                    break;
                }
                case "nameOnCard": {
                    nameOnCard = adapter_nameOnCard.read(jsonReader);
                    break;
                }
                case "payload": {
                    payload = adapter_payload.read(jsonReader);
                    break;
                }
                case "countryCode": {
                    countryCode = adapter_countryCode.read(jsonReader);
                    break;
                }
                case "startMonth": {
                    startMonth = adapter_startMonth.read(jsonReader);
                    break;
                }
                case "expiryMonth": {
                    expiryMonth = adapter_expiryMonth.read(jsonReader);
                    break;
                }
                case "startYear": {
                    startYear = adapter_startYear.read(jsonReader);
                    break;
                }
                case "expiryYear": {
                    expiryYear = adapter_expiryYear.read(jsonReader);
                    break;
                }
                case "cardNumber": {
                    cardNumber = adapter_cardNumber.read(jsonReader);
                    break;
                }
                case "issueNumber": {
                    issueNumber = adapter_issueNumber.read(jsonReader);
                    break;
                }
                case "billingAddress": {
                    billingAddress = adapter_billingAddress.read(jsonReader);
                    break;
                }
                case "accountType": {
                    accountType = adapter_accountType.read(jsonReader);
                    break;
                }
                case "clientBrowserDetails": {
                    clientBrowserDetails = adapter_clientBrowserDetails.read(jsonReader);
                    break;
                }
                // An unknown name's value must be consumed with skipValue; otherwise the next
                // nextName call would find a value instead of a name and throw.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // Consuming the closing brace leaves the reader positioned at whatever follows this object
        // in the enclosing JSON.
        jsonReader.endObject();
        // The arguments must match the constructor's parameter order exactly. Most are Strings, so
        // swapping two of them would still compile and would silently put values in the wrong
        // fields.
        return new PostPaymentAccountDTO(cvv, nameOnCard, payload, countryCode, startMonth, expiryMonth, startYear, expiryYear, cardNumber, issueNumber, billingAddress, accountType, clientBrowserDetails);
    }
}
