/*
 * Converts FpsFineDTO to and from a flat JSON object holding seventeen string members, two nested
 * PriceDTO values and a boolean payable flag. Datetime members are strings passed through
 * unchanged, with no parsing or format check here. read gathers values into locals as keys arrive
 * and builds the DTO through its twenty-argument constructor. Each key's value is handled by a
 * delegate adapter that the constructor resolves on the Gson instance.
 */
package com.quavivia.parking.appservices.dto.fps;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for FpsFineDTO. Nineteen fields use the same key in both directions. The payable
 * flag does not: write emits "payable" from isPayable(), while read accepts "payable" and "isPayable".
 */
public class ValueTypeAdapter_FpsFineDTO extends TypeAdapter<FpsFineDTO> {
    private final TypeAdapter<String> etagAdapter;
    private final TypeAdapter<String> fineIdAdapter;
    private final TypeAdapter<String> fineLegalIdAdapter;
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<String> rootFineLegalIdAdapter;
    private final TypeAdapter<String> parentAdapter;
    private final TypeAdapter<String> cityIdAdapter;
    private final TypeAdapter<String> licensePlateAdapter;
    private final TypeAdapter<String> zoneIdAdapter;
    private final TypeAdapter<String> parkIdAdapter;
    private final TypeAdapter<String> statementDatetimeAdapter;
    private final TypeAdapter<String> notificationAuthorityAdapter;
    private final TypeAdapter<String> authTransferDatetimeAdapter;
    private final TypeAdapter<String> dateModifiedAdapter;
    private final TypeAdapter<String> validityDatetimeAdapter;
    private final TypeAdapter<FpsFineDTO.PriceDTO> finePriceAdapter;
    private final TypeAdapter<FpsFineDTO.PriceDTO> reducedFinePriceAdapter;
    private final TypeAdapter<String> reducedDatetimeAdapter;
    private final TypeAdapter<String> paymentStatusAdapter;
    /**
     * isPayableAdapter is used only by read and payableAdapter only by write. Both are resolved
     * from boolean.class.
     */
    private final TypeAdapter<Boolean> isPayableAdapter;
    private final TypeAdapter<Boolean> payableAdapter;

    /**
     * Every delegate is looked up once, here, so adapters registered on gson for String, Boolean
     * or PriceDTO shape the output of every call.
     */
    public ValueTypeAdapter_FpsFineDTO(final Gson gson, final TypeToken<FpsFineDTO> typeToken) {

        this.etagAdapter = gson.getAdapter(java.lang.String.class);
        this.fineIdAdapter = gson.getAdapter(java.lang.String.class);
        this.fineLegalIdAdapter = gson.getAdapter(java.lang.String.class);
        this.typeAdapter = gson.getAdapter(java.lang.String.class);
        this.rootFineLegalIdAdapter = gson.getAdapter(java.lang.String.class);
        this.parentAdapter = gson.getAdapter(java.lang.String.class);
        this.cityIdAdapter = gson.getAdapter(java.lang.String.class);
        this.licensePlateAdapter = gson.getAdapter(java.lang.String.class);
        this.zoneIdAdapter = gson.getAdapter(java.lang.String.class);
        this.parkIdAdapter = gson.getAdapter(java.lang.String.class);
        this.statementDatetimeAdapter = gson.getAdapter(java.lang.String.class);
        this.notificationAuthorityAdapter = gson.getAdapter(java.lang.String.class);
        this.authTransferDatetimeAdapter = gson.getAdapter(java.lang.String.class);
        this.dateModifiedAdapter = gson.getAdapter(java.lang.String.class);
        this.validityDatetimeAdapter = gson.getAdapter(java.lang.String.class);
        // The two price members have separate fields but the same type, so both nest the same JSON
        // shape that the PriceDTO adapter produces.
        this.finePriceAdapter = gson.getAdapter(FpsFineDTO.PriceDTO.class);
        this.reducedFinePriceAdapter = gson.getAdapter(FpsFineDTO.PriceDTO.class);
        this.reducedDatetimeAdapter = gson.getAdapter(java.lang.String.class);
        this.paymentStatusAdapter = gson.getAdapter(java.lang.String.class);
        // boolean.class yields Gson's Boolean adapter. Its result is converted to a primitive in
        // read.
        this.isPayableAdapter = gson.getAdapter(boolean.class);
        this.payableAdapter = gson.getAdapter(boolean.class);
    }

    @Override
    public void write(JsonWriter out, FpsFineDTO value) throws IOException {
        // A null fine is written as a bare JSON null, which read turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }

        // All twenty keys are written in this fixed order, each through the delegate for its
        // member type.
        out.beginObject();
        out.name("etag");
        this.etagAdapter.write(out, value.getEtag());
        out.name("fineId");
        this.fineIdAdapter.write(out, value.getFineId());
        out.name("fineLegalId");
        this.fineLegalIdAdapter.write(out, value.getFineLegalId());
        out.name("type");
        this.typeAdapter.write(out, value.getType());
        out.name("rootFineLegalId");
        this.rootFineLegalIdAdapter.write(out, value.getRootFineLegalId());
        out.name("parent");
        this.parentAdapter.write(out, value.getParent());
        out.name("cityId");
        this.cityIdAdapter.write(out, value.getCityId());
        out.name("licensePlate");
        this.licensePlateAdapter.write(out, value.getLicensePlate());
        out.name("zoneId");
        this.zoneIdAdapter.write(out, value.getZoneId());
        out.name("parkId");
        this.parkIdAdapter.write(out, value.getParkId());
        // Datetime values are emitted as the raw strings the DTO holds. Their format is whatever
        // the DTO carries.
        out.name("statementDatetime");
        this.statementDatetimeAdapter.write(out, value.getStatementDatetime());
        out.name("notificationAuthority");
        this.notificationAuthorityAdapter.write(out, value.getNotificationAuthority());
        out.name("authTransferDatetime");
        this.authTransferDatetimeAdapter.write(out, value.getAuthTransferDatetime());
        out.name("dateModified");
        this.dateModifiedAdapter.write(out, value.getDateModified());
        out.name("validityDatetime");
        this.validityDatetimeAdapter.write(out, value.getValidityDatetime());
        // Nested prices are written as whole objects by the PriceDTO adapter, including when
        // either price is null.
        out.name("finePrice");
        this.finePriceAdapter.write(out, value.getFinePrice());
        out.name("reducedFinePrice");
        this.reducedFinePriceAdapter.write(out, value.getReducedFinePrice());
        out.name("reducedDatetime");
        this.reducedDatetimeAdapter.write(out, value.getReducedDatetime());
        out.name("paymentStatus");
        this.paymentStatusAdapter.write(out, value.getPaymentStatus());
        // Written under "payable", which read accepts alongside "isPayable".
        out.name("payable");
        this.payableAdapter.write(out, value.isPayable());
        out.endObject();
    }

    @Override
    public FpsFineDTO read(JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // beginObject throws IllegalStateException when the input is neither an object nor JSON
        // null.
        in.beginObject();
        // Every reference member starts null and stays null if its key is absent. A repeated key
        // keeps its last value.
        String etag = null;
        String fineId = null;
        String fineLegalId = null;
        String type = null;
        String rootFineLegalId = null;
        String parent = null;
        String cityId = null;
        String licensePlate = null;
        String zoneId = null;
        String parkId = null;
        String statementDatetime = null;
        String notificationAuthority = null;
        String authTransferDatetime = null;
        String dateModified = null;
        String validityDatetime = null;
        com.quavivia.parking.appservices.dto.fps.FpsFineDTO.PriceDTO finePrice = null;
        com.quavivia.parking.appservices.dto.fps.FpsFineDTO.PriceDTO reducedFinePrice = null;
        String reducedDatetime = null;
        String paymentStatus = null;
        // Unlike the other locals, this one is a primitive that starts false. A fine whose JSON
        // has neither payable key is therefore built as not payable.
        boolean isPayable = false;
        while (in.hasNext()) {
            String _name = in.nextName();

            switch (_name) {
                case "etag": {
                    etag = this.etagAdapter.read(in);
                    break;
                }
                case "fineId": {
                    fineId = this.fineIdAdapter.read(in);
                    break;
                }
                case "fineLegalId": {
                    fineLegalId = this.fineLegalIdAdapter.read(in);
                    break;
                }
                case "type": {
                    type = this.typeAdapter.read(in);
                    break;
                }
                case "rootFineLegalId": {
                    rootFineLegalId = this.rootFineLegalIdAdapter.read(in);
                    break;
                }
                case "parent": {
                    parent = this.parentAdapter.read(in);
                    break;
                }
                case "cityId": {
                    cityId = this.cityIdAdapter.read(in);
                    break;
                }
                case "licensePlate": {
                    licensePlate = this.licensePlateAdapter.read(in);
                    break;
                }
                case "zoneId": {
                    zoneId = this.zoneIdAdapter.read(in);
                    break;
                }
                case "parkId": {
                    parkId = this.parkIdAdapter.read(in);
                    break;
                }
                case "statementDatetime": {
                    statementDatetime = this.statementDatetimeAdapter.read(in);
                    break;
                }
                case "notificationAuthority": {
                    notificationAuthority = this.notificationAuthorityAdapter.read(in);
                    break;
                }
                case "authTransferDatetime": {
                    authTransferDatetime = this.authTransferDatetimeAdapter.read(in);
                    break;
                }
                case "dateModified": {
                    dateModified = this.dateModifiedAdapter.read(in);
                    break;
                }
                case "validityDatetime": {
                    validityDatetime = this.validityDatetimeAdapter.read(in);
                    break;
                }
                case "finePrice": {
                    finePrice = this.finePriceAdapter.read(in);
                    break;
                }
                case "reducedFinePrice": {
                    reducedFinePrice = this.reducedFinePriceAdapter.read(in);
                    break;
                }
                case "reducedDatetime": {
                    reducedDatetime = this.reducedDatetimeAdapter.read(in);
                    break;
                }
                case "paymentStatus": {
                    paymentStatus = this.paymentStatusAdapter.read(in);
                    break;
                }
                // A JSON null here makes the adapter return null, which is read as false.
                case "payable":
                case "isPayable": {
                    // The two keys share one local, so if both appear, the later one in the object
                    // wins. Example: {"payable":true,"isPayable":false} reads as false.
                    isPayable = Boolean.TRUE.equals(this.isPayableAdapter.read(in));
                    break;
                }
                default: {
                    // Unknown keys are skipped together with their nested values.
                    in.skipValue();
                }
            }
        }
        in.endObject();
        // The twenty arguments are positional. Several neighbouring ones are Strings, so a swapped
        // pair would compile and silently mix up the members. Keep this order matched to the
        // constructor.
        return new FpsFineDTO(etag, fineId, fineLegalId, type, rootFineLegalId, parent, cityId, licensePlate, zoneId, parkId, statementDatetime, notificationAuthority, authTransferDatetime, dateModified, validityDatetime, finePrice, reducedFinePrice, reducedDatetime, paymentStatus, isPayable);

    }
}
