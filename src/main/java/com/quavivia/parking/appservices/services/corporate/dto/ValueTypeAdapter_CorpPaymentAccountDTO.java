/*
 * Converts CorpPaymentAccountDTO to and from a JSON object with four string properties and a
 * nested billing address. The billing address is delegated to the adapter Gson resolves for
 * CorpPaymentAccountDTO.BillingAddress, so its JSON shape and its null handling are decided there.
 * A JSON null maps to a null account in both directions.
 */
package com.quavivia.parking.appservices.services.corporate.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_CorpPaymentAccountDTO extends TypeAdapter<CorpPaymentAccountDTO> {
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<String> descriptionAdapter;
    private final TypeAdapter<String> corporateClientIdAdapter;
    private final TypeAdapter<String> paymentCardTypeAdapter;
    private final TypeAdapter<CorpPaymentAccountDTO.BillingAddress> billingAddressAdapter;

    public ValueTypeAdapter_CorpPaymentAccountDTO(final Gson gson, final TypeToken<CorpPaymentAccountDTO> typeToken) {
        this.idAdapter = gson.getAdapter(String.class);
        this.descriptionAdapter = gson.getAdapter(String.class);
        this.corporateClientIdAdapter = gson.getAdapter(String.class);
        this.paymentCardTypeAdapter = gson.getAdapter(String.class);
        // The adapter is looked up through Gson rather than constructed directly. The nested
        // address therefore uses whatever adapter the Gson instance has for that type, including
        // one supplied by a registered factory.
        this.billingAddressAdapter = gson.getAdapter(CorpPaymentAccountDTO.BillingAddress.class);
    }

    @Override
    public void write(final JsonWriter out, final CorpPaymentAccountDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // Output key order is fixed: id, description, corporateClientId, paymentCardType, then
        // billingAddress. read does not depend on this order because it matches properties by
        // name.
        out.beginObject();
        out.name("id");
        this.idAdapter.write(out, value.getId());
        out.name("description");
        this.descriptionAdapter.write(out, value.getDescription());
        out.name("corporateClientId");
        this.corporateClientIdAdapter.write(out, value.getCorporateClientId());
        out.name("paymentCardType");
        this.paymentCardTypeAdapter.write(out, value.getPaymentCardType());
        out.name("billingAddress");
        this.billingAddressAdapter.write(out, value.getBillingAddress());
        out.endObject();
    }

    @Override
    public CorpPaymentAccountDTO read(final JsonReader in) throws IOException {
        // peek checks for null without consuming the token. A JSON null payload returns null, and
        // any other non-object token makes beginObject throw IllegalStateException.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();
        String id = null;
        String description = null;
        String corporateClientId = null;
        String paymentCardType = null;
        CorpPaymentAccountDTO.BillingAddress billingAddress = null;

        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "id": {
                    id = this.idAdapter.read(in);
                    break;
                }
                case "description": {
                    description = this.descriptionAdapter.read(in);
                    break;
                }
                case "corporateClientId": {
                    corporateClientId = this.corporateClientIdAdapter.read(in);
                    break;
                }
                case "paymentCardType": {
                    paymentCardType = this.paymentCardTypeAdapter.read(in);
                    break;
                }
                case "billingAddress": {
                    // Reading the nested value consumes it completely, including its closing
                    // brace, before control returns to the loop for the next key.
                    billingAddress = this.billingAddressAdapter.read(in);
                    break;
                }
                default: {
                    in.skipValue();
                }
            }
        }

        in.endObject();
        // The first four arguments are all Strings and are passed by position, so they must follow
        // the constructor's parameter order or fields would be silently exchanged.
        return new CorpPaymentAccountDTO(id, description, corporateClientId, paymentCardType, billingAddress);
    }
}
