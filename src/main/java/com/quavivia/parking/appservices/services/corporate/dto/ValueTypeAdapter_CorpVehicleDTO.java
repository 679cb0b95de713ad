/*
 * Converts CorpVehicleDTO to and from a JSON object with seven string properties. Each property is
 * written under a fixed key by a String adapter taken from the supplied Gson instance, and read
 * back by key into the DTO's constructor. On read, unknown keys are skipped and missing ones leave
 * their property null. JSON null maps to a null DTO in both directions.
 */
package com.quavivia.parking.appservices.services.corporate.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_CorpVehicleDTO extends TypeAdapter<CorpVehicleDTO> {
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<String> corporateClientIdAdapter;
    private final TypeAdapter<String> licensePlateAdapter;
    private final TypeAdapter<String> countryCodeAdapter;
    private final TypeAdapter<String> jurisdictionAdapter;
    /**
     * vehicleId is a property separate from id. Each has its own key and constructor slot, and
     * neither is derived from the other here.
     */
    private final TypeAdapter<String> vehicleIdAdapter;
    private final TypeAdapter<String> nameAdapter;

    public ValueTypeAdapter_CorpVehicleDTO(final Gson gson, final TypeToken<CorpVehicleDTO> typeToken) {
        this.idAdapter = gson.getAdapter(String.class);
        this.corporateClientIdAdapter = gson.getAdapter(String.class);
        this.licensePlateAdapter = gson.getAdapter(String.class);
        this.countryCodeAdapter = gson.getAdapter(String.class);
        this.jurisdictionAdapter = gson.getAdapter(String.class);
        this.vehicleIdAdapter = gson.getAdapter(String.class);
        this.nameAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter out, final CorpVehicleDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // All seven keys are emitted in this order. Whether null values appear in the output is
        // left to the writer's null-serialization setting.
        out.beginObject();
        out.name("id");
        this.idAdapter.write(out, value.getId());
        out.name("corporateClientId");
        this.corporateClientIdAdapter.write(out, value.getCorporateClientId());
        out.name("licensePlate");
        this.licensePlateAdapter.write(out, value.getLicensePlate());
        out.name("countryCode");
        this.countryCodeAdapter.write(out, value.getCountryCode());
        out.name("jurisdiction");
        this.jurisdictionAdapter.write(out, value.getJurisdiction());
        out.name("vehicleId");
        this.vehicleIdAdapter.write(out, value.getVehicleId());
        out.name("name");
        this.nameAdapter.write(out, value.getName());
        out.endObject();
    }

    @Override
    public CorpVehicleDTO read(final JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();
        String id = null;
        String corporateClientId = null;
        String licensePlate = null;
        String countryCode = null;
        String jurisdiction = null;
        String vehicleId = null;
        String name = null;

        // The loop ends when the reader reaches the object's closing brace. endObject afterwards
        // requires that every value inside, including skipped ones, was consumed.
        while (in.hasNext()) {
            String _name = in.nextName();
            // A switch on a String compares with equals, so keys such as "Id" or "license_plate"
            // fall to the default branch and are dropped rather than mapped.
            switch (_name) {
                case "id": {
                    id = this.idAdapter.read(in);
                    break;
                }
                case "corporateClientId": {
                    corporateClientId = this.corporateClientIdAdapter.read(in);
                    break;
                }
                case "licensePlate": {
                    licensePlate = this.licensePlateAdapter.read(in);
                    break;
                }
                case "countryCode": {
                    countryCode = this.countryCodeAdapter.read(in);
                    break;
                }
                case "jurisdiction": {
                    jurisdiction = this.jurisdictionAdapter.read(in);
                    break;
                }
                case "vehicleId": {
                    vehicleId = this.vehicleIdAdapter.read(in);
                    break;
                }
                case "name": {
                    name = this.nameAdapter.read(in);
                    break;
                }
                default: {
                    in.skipValue();
                }
            }
        }

        in.endObject();
        // Because there are seven String arguments in a row, their order must mirror the
        // constructor's parameters. The compiler cannot catch a swap such as id and vehicleId.
        return new CorpVehicleDTO(id, corporateClientId, licensePlate, countryCode, jurisdiction, vehicleId, name);
    }
}
