/*
 * Converts a vehicle access status, together with its list of operator opt-ins, to and from JSON.
 * The opt-in list is delegated to whatever adapter Gson holds for a list of OperatorOptIn. read()
 * collects id, type, value and operators in any order and calls the four-argument constructor.
 * write() reads the object through its getters and component2().
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Maps a vehicle access status. read() takes the keys id, type, value and operators, and write()
 * emits those same keys plus one extra field that read() skips.
 */
public class ValueTypeAdapter_OffStreetVehicleAccessStatusDTO extends TypeAdapter<OffStreetVehicleAccessStatusDTO> {

  /**
   * The first four adapters serve read() and the next four serve write(). Each write-side adapter
   * is a separate lookup of the same type as its read-side counterpart, so the pairs resolve to
   * the same kind of adapter.
   */
  private final TypeAdapter<String> idAdapter;
  private final TypeAdapter<String> typeAsStringAdapter;
  private final TypeAdapter<String> valueAdapter;
  private final TypeAdapter<List<OffStreetVehicleAccessStatusDTO.OperatorOptIn>> operatorOptInsAdapter;
  private final TypeAdapter<String> getIdAdapter;
  private final TypeAdapter<String> getTypeAsStringAdapter;
  private final TypeAdapter<String> getValueAdapter;
  private final TypeAdapter<List<OffStreetVehicleAccessStatusDTO.OperatorOptIn>> getOperatorOptInsAdapter;
  /**
   * Serializes the String returned by component2(). It is used only by write().
   */
  private final TypeAdapter<String> component2Adapter;

  public ValueTypeAdapter_OffStreetVehicleAccessStatusDTO(Gson gson, TypeToken<OffStreetVehicleAccessStatusDTO> type) {
    this.idAdapter = gson.getAdapter(String.class);
    this.typeAsStringAdapter = gson.getAdapter(String.class);
    this.valueAdapter = gson.getAdapter(String.class);
    this.operatorOptInsAdapter = gson.getAdapter(new TypeToken<List<OffStreetVehicleAccessStatusDTO.OperatorOptIn>>() {});
    this.getIdAdapter = gson.getAdapter(String.class);
    this.getTypeAsStringAdapter = gson.getAdapter(String.class);
    this.getValueAdapter = gson.getAdapter(String.class);
    this.getOperatorOptInsAdapter = gson.getAdapter(new TypeToken<List<OffStreetVehicleAccessStatusDTO.OperatorOptIn>>() {});
    this.component2Adapter = gson.getAdapter(String.class);
  }

  // Written names are the names that read() accepts.
  @Override
  public void write(JsonWriter out, OffStreetVehicleAccessStatusDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("id");
    this.getIdAdapter.write(out, value.getId());
    out.name("type");
    // The type goes out as the string from getTypeAsString() and comes back as the constructor's
    // second argument. Only the string form crosses the wire, and any conversion from it happens
    // in the DTO.
    this.getTypeAsStringAdapter.write(out, value.getTypeAsString());
    out.name("value");
    this.getValueAdapter.write(out, value.getValue());
    out.name("operators");
    // The opt-in list is keyed as operators, not after its getter. read() matches on this same
    // key.
    this.getOperatorOptInsAdapter.write(out, value.getOperatorOptIns());
    // The key is written literally, including the dollar sign and suffix. Renaming it changes the
    // JSON output but not what read() accepts, since read() has no case for it.
    out.name("component2$appservices_release");
    this.component2Adapter.write(out, value.component2());
    out.endObject();
  }

  @Override
  public OffStreetVehicleAccessStatusDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    String id = null;
    String typeAsString = null;
    String value = null;
    List<OffStreetVehicleAccessStatusDTO.OperatorOptIn> operatorOptIns = null;
    // Keys may arrive in any order. A repeated key keeps its last value, and a missing key leaves
    // its variable null for the constructor.
    while (in.hasNext()) {
      String name = in.nextName();
      switch(name) {
        case "id":
          id = this.idAdapter.read(in);
          break;
        case "type":
          typeAsString = this.typeAsStringAdapter.read(in);
          break;
        case "value":
          value = this.valueAdapter.read(in);
          break;
        case "operators":
          operatorOptIns = this.operatorOptInsAdapter.read(in);
          break;
        default:
          in.skipValue();
      }
    }
    in.endObject();
    // The object is rebuilt from the four matched keys only, so what component2() returns
    // afterwards comes from the DTO, not from any value read here.
    OffStreetVehicleAccessStatusDTO offStreetVehicleAccessStatusDTO = new OffStreetVehicleAccessStatusDTO(id, typeAsString, value, operatorOptIns);
    return offStreetVehicleAccessStatusDTO;
  }
}
