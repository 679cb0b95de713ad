/*
 * Converts a coupon redemption code value to and from a flat JSON object of three string members,
 * each handled by the String adapter taken from the Gson instance. write emits the members in a
 * fixed order. read accepts any order, skips unknown names, and leaves absent members null before
 * calling the constructor.
 */
package com.quavivia.parking.appservices.dto.coupons;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

//@formatter:off
/**
 * GSON TypeAdapter for com.quavivia.parking.appservices.dto.coupons.CouponRedemptionCodeDTO.
 * This adapter writes CouponRedemptionCodeDTO into the JSON format as it exists on the wire.
 */
//@formatter:on
public class ValueTypeAdapter_CouponRedemptionCodeDTO extends TypeAdapter<CouponRedemptionCodeDTO> {
    private final TypeAdapter<String> adapter_redemptionCode;

    private final TypeAdapter<String> adapter_redemptionShortCode;

    /**
     * showWarning is carried as a String. Gson's String adapter also reads a JSON boolean, so an
     * input of true arrives as "true" and is written back as the quoted string "true".
     */
    private final TypeAdapter<String> adapter_showWarning;

    public ValueTypeAdapter_CouponRedemptionCodeDTO(Gson gson, TypeToken<CouponRedemptionCodeDTO> type) {
        adapter_redemptionCode = gson.getAdapter(String.class);
        adapter_redemptionShortCode = gson.getAdapter(String.class);
        adapter_showWarning = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter writer, CouponRedemptionCodeDTO value) throws IOException {
        // A null value becomes JSON null, which mirrors the null branch in read.
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        // For example, the codes "A1" and "A" with warning "no" are written as
        // {"redemptionCode":"A1","redemptionShortCode":"A","showWarning":"no"}.
        writer.name("redemptionCode");
        adapter_redemptionCode.write(writer, value.getRedemptionCode());
        writer.name("redemptionShortCode");
        adapter_redemptionShortCode.write(writer, value.getRedemptionShortCode());
        writer.name("showWarning");
        adapter_showWarning.write(writer, value.getShowWarning());
        writer.endObject();
    }

    @Override
    public CouponRedemptionCodeDTO read(JsonReader reader) throws IOException {
        // The JSON null token must be consumed before returning, or the caller's reader would be
        // left on it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        reader.beginObject();
        String redemptionCode = null;
        String redemptionShortCode = null;
        String showWarning = null;
        while (reader.hasNext()) {
            String _name = reader.nextName();
            switch (_name) {
                case "redemptionCode":
                    redemptionCode = adapter_redemptionCode.read(reader);
                    break;
                case "redemptionShortCode":
                    redemptionShortCode = adapter_redemptionShortCode.read(reader);
                    break;
                case "showWarning":
                    showWarning = adapter_showWarning.read(reader);
                    break;
                default:
                    // Unknown members are skipped along with any nested content. A repeated known
                    // member overwrites the earlier value.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // The three Strings are passed by position, so reordering them compiles but swaps the
        // codes silently.
        return new CouponRedemptionCodeDTO(redemptionCode, redemptionShortCode, showWarning);
    }
}
