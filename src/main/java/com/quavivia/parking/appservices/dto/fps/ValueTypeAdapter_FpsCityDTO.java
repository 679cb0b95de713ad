/*
 * Maps FpsCityDTO to and from a JSON object with six keys, using the same names in both
 * directions. The members are three strings, a list of payment-type strings, a currency enum and a
 * list of AvailableFeatureDTO. Each list is handled by the list adapter Gson resolves from a
 * generic TypeToken, so every element goes through the adapter Gson finds for its element type.
 * read accepts the keys in any order, fills locals as they arrive, and builds the DTO once the
 * object closes.
 */
package com.quavivia.parking.appservices.dto.fps;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;

import java.io.IOException;

public class ValueTypeAdapter_FpsCityDTO extends TypeAdapter<FpsCityDTO> {
    private final TypeAdapter<String> displayNameAdapter;
    private final TypeAdapter<String> vendorIdAdapter;
    private final TypeAdapter<String> siretNumberAdapter;
    private final TypeAdapter<java.util.List<String>> acceptedPaymentTypesAdapter;
    private final TypeAdapter<CurrencyEnum> currencyAdapter;
    private final TypeAdapter<java.util.List<FpsCityDTO.AvailableFeatureDTO>> availableFeaturesAdapter;

    public ValueTypeAdapter_FpsCityDTO(final Gson gson, final TypeToken<FpsCityDTO> typeToken) {

        this.displayNameAdapter = gson.getAdapter(java.lang.String.class);
        this.vendorIdAdapter = gson.getAdapter(java.lang.String.class);
        this.siretNumberAdapter = gson.getAdapter(java.lang.String.class);
        // The anonymous TypeToken keeps the String element type, which List.class alone would
        // lose.
        this.acceptedPaymentTypesAdapter = gson.getAdapter(new TypeToken<java.util.List<java.lang.String>>() {
        });
        // The currency is written and read by whatever adapter gson holds for CurrencyEnum, so its
        // JSON form is decided there, not here.
        this.currencyAdapter = gson.getAdapter(CurrencyEnum.class);
        // Elements of this list are converted by the adapter gson resolves for
        // AvailableFeatureDTO.
        this.availableFeaturesAdapter = gson.getAdapter(new TypeToken<java.util.List<FpsCityDTO.AvailableFeatureDTO>>() {
        });
    }

    @Override
    public void write(JsonWriter out, FpsCityDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // Output keys always appear in this order. With Gson's built-in adapters, a null member is
        // written as JSON null or dropped, depending on the writer's serializeNulls setting.
        out.beginObject();
        out.name("displayName");
        this.displayNameAdapter.write(out, value.getDisplayName());
        out.name("vendorId");
        this.vendorIdAdapter.write(out, value.getVendorId());
        out.name("siretNumber");
        this.siretNumberAdapter.write(out, value.getSiretNumber());
        out.name("acceptedPaymentTypes");
        this.acceptedPaymentTypesAdapter.write(out, value.getAcceptedPaymentTypes());
        out.name("currency");
        this.currencyAdapter.write(out, value.getCurrency());
        out.name("availableFeatures");
        this.availableFeaturesAdapter.write(out, value.getAvailableFeatures());
        out.endObject();
    }

    @Override
    public FpsCityDTO read(JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();
        String displayName = null;
        String vendorId = null;
        String siretNumber = null;
        // An absent list key leaves the member null, not an empty list. A JSON null also reads as
        // null through Gson's built-in collection adapter.
        java.util.List<String> acceptedPaymentTypes = null;
        CurrencyEnum currency = null;
        java.util.List<com.quavivia.parking.appservices.dto.fps.FpsCityDTO.AvailableFeatureDTO> availableFeatures = null;
        while (in.hasNext()) {
            String _name = in.nextName();

            switch (_name) {
                case "displayName": {
                    displayName = this.displayNameAdapter.read(in);
                    break;
                }
                case "vendorId": {
                    vendorId = this.vendorIdAdapter.read(in);
                    break;
                }
                case "siretNumber": {
                    siretNumber = this.siretNumberAdapter.read(in);
                    break;
                }
                case "acceptedPaymentTypes": {
                    acceptedPaymentTypes = this.acceptedPaymentTypesAdapter.read(in);
                    break;
                }
                case "currency": {
                    currency = this.currencyAdapter.read(in);
                    break;
                }
                case "availableFeatures": {
                    availableFeatures = this.availableFeaturesAdapter.read(in);
                    break;
                }
                // Unknown keys are skipped with their whole value, so extra members added by the
                // sender do not break reading.
                default: {
                    in.skipValue();
                }
            }
        }
        in.endObject();
        // The arguments follow the constructor's positional order: displayName, vendorId,
        // siretNumber, acceptedPaymentTypes, currency, availableFeatures.
        return new FpsCityDTO(displayName, vendorId, siretNumber, acceptedPaymentTypes, currency, availableFeatures);

    }
}
