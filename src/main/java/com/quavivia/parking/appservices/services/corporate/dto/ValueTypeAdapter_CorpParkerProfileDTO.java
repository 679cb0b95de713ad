/*
 * Converts CorpParkerProfileDTO values to and from JSON objects with Gson's streaming API. write
 * emits each of the seven properties under a fixed key, and read collects them by key and passes
 * them to the DTO's all-arguments constructor. Both methods reuse per-property adapters looked up
 * once from the Gson instance at construction. As a result, the list and contact values go through
 * whatever adapters that Gson instance resolves for those types. A JSON null maps to a null DTO in
 * both directions.
 */
package com.quavivia.parking.appservices.services.corporate.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_CorpParkerProfileDTO extends TypeAdapter<CorpParkerProfileDTO> {
    private final TypeAdapter<String> corporateClientIdAdapter;
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> shortNameAdapter;
    private final TypeAdapter<String> iconAdapter;
    private final TypeAdapter<List<String>> vehicleIdsAdapter;
    private final TypeAdapter<List<CorpVehicleDTO>> vehiclesAdapter;
    private final TypeAdapter<CorpParkerProfileDTO.ContactDTO> contactAdapter;

    public ValueTypeAdapter_CorpParkerProfileDTO(final Gson gson, final TypeToken<CorpParkerProfileDTO> typeToken) {
        this.corporateClientIdAdapter = gson.getAdapter(String.class);
        this.nameAdapter = gson.getAdapter(String.class);
        this.shortNameAdapter = gson.getAdapter(String.class);
        this.iconAdapter = gson.getAdapter(String.class);
        this.vehicleIdsAdapter = gson.getAdapter(new TypeToken<List<String>>() {});
        // The anonymous TypeToken subclass keeps the element type at runtime, so list elements are
        // read as CorpVehicleDTO. A lookup by plain List.class would lose that type information.
        this.vehiclesAdapter = gson.getAdapter(new TypeToken<List<CorpVehicleDTO>>() {});
        this.contactAdapter = gson.getAdapter(CorpParkerProfileDTO.ContactDTO.class);
    }

    @Override
    public void write(final JsonWriter out, final CorpParkerProfileDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // Keys are always written in this order. A null property is handed to its adapter as null,
        // so whether it appears in the output depends on the writer's null-serialization setting.
        out.beginObject();
        out.name("corporateClientId");
        this.corporateClientIdAdapter.write(out, value.getCorporateClientId());
        out.name("name");
        this.nameAdapter.write(out, value.getName());
        out.name("shortName");
        this.shortNameAdapter.write(out, value.getShortName());
        out.name("icon");
        this.iconAdapter.write(out, value.getIcon());
        out.name("vehicleIds");
        this.vehicleIdsAdapter.write(out, value.getVehicleIds());
        out.name("vehicles");
        this.vehiclesAdapter.write(out, value.getVehicles());
        out.name("contact");
        this.contactAdapter.write(out, value.getContact());
        out.endObject();
    }

    @Override
    public CorpParkerProfileDTO read(final JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();
        // Each local starts as null, so a key missing from the input leaves that constructor
        // argument null. If a key repeats, the later value wins because each case overwrites the
        // local.
        String corporateClientId = null;
        String name = null;
        String shortName = null;
        String icon = null;
        List<String> vehicleIds = null;
        List<CorpVehicleDTO> vehicles = null;
        CorpParkerProfileDTO.ContactDTO contact = null;

        while (in.hasNext()) {
            String _name = in.nextName();
            // Key matching is exact and case-sensitive. Any other key, such as "extra": {"a":1},
            // is consumed whole by skipValue, which keeps the loop aligned on the next name.
            switch (_name) {
                case "corporateClientId": {
                    corporateClientId = this.corporateClientIdAdapter.read(in);
                    break;
                }
                case "name": {
                    name = this.nameAdapter.read(in);
                    break;
                }
                case "shortName": {
                    shortName = this.shortNameAdapter.read(in);
                    break;
                }
                case "icon": {
                    icon = this.iconAdapter.read(in);
                    break;
                }
                case "vehicleIds": {
                    vehicleIds = this.vehicleIdsAdapter.read(in);
                    break;
                }
                case "vehicles": {
                    vehicles = this.vehiclesAdapter.read(in);
                    break;
                }
                case "contact": {
                    contact = this.contactAdapter.read(in);
                    break;
                }
                default: {
                    in.skipValue();
                }
            }
        }

        in.endObject();
        // Arguments are positional and four of them are Strings, so reordering them would swap
        // fields without a compile error.
        return new CorpParkerProfileDTO(corporateClientId, name, shortName, icon, vehicleIds, vehicles, contact);
    }
}
