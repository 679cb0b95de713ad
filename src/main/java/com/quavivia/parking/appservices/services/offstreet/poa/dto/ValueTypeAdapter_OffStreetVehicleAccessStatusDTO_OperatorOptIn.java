/*
 * Converts one operator opt-in to and from a JSON object. read() collects id, status and
 * statusChanged in any order and builds the entry through its three-argument constructor. write()
 * takes its values from getters and from component2() and component3(). The class is the element
 * adapter behind the operators list of the vehicle access status adapter. A JSON null maps to a
 * null entry in both directions.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Maps one operator opt-in. read() takes id, status and statusChanged, and write() emits those
 * three keys plus two component keys that read() skips.
 */
public class ValueTypeAdapter_OffStreetVehicleAccessStatusDTO_OperatorOptIn extends TypeAdapter<OffStreetVehicleAccessStatusDTO.OperatorOptIn> {

  /**
   * The first three adapters serve read() and the next five serve write(). Every one is a separate
   * lookup of the String adapter, so all eight convert plain JSON strings.
   */
  private final TypeAdapter<String> idAdapter;
  private final TypeAdapter<String> statusAsStringAdapter;
  private final TypeAdapter<String> statusChangedAsStringAdapter;
  private final TypeAdapter<String> getIdAdapter;
  private final TypeAdapter<String> getStatusAsStringAdapter;
  private final TypeAdapter<String> getStatusChangedAsStringAdapter;
  /**
   * These two adapters serialize the Strings returned by component2() and component3(). Neither is
   * used when reading.
   */
  private final TypeAdapter<String> component2Adapter;
  private final TypeAdapter<String> component3Adapter;

  public ValueTypeAdapter_OffStreetVehicleAccessStatusDTO_OperatorOptIn(Gson gson, TypeToken<OffStreetVehicleAccessStatusDTO.OperatorOptIn> type) {
    this.idAdapter = gson.getAdapter(String.class);
    this.statusAsStringAdapter = gson.getAdapter(String.class);
    this.statusChangedAsStringAdapter = gson.getAdapter(String.class);
    this.getIdAdapter = gson.getAdapter(String.class);
    this.getStatusAsStringAdapter = gson.getAdapter(String.class);
    this.getStatusChangedAsStringAdapter = gson.getAdapter(String.class);
    this.component2Adapter = gson.getAdapter(String.class);
    this.component3Adapter = gson.getAdapter(String.class);
  }

  // The first three written names are the names that read() accepts.
  @Override
  public void write(JsonWriter out, OffStreetVehicleAccessStatusDTO.OperatorOptIn value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("id");
    this.getIdAdapter.write(out, value.getId());
    out.name("status");
    // Status and statusChanged are written from their string getters. On read, they come back as
    // plain strings passed straight to the constructor, so any typed form is derived inside the
    // DTO.
    this.getStatusAsStringAdapter.write(out, value.getStatusAsString());
    out.name("statusChanged");
    this.getStatusChangedAsStringAdapter.write(out, value.getStatusChangedAsString());
    // Both component keys are written literally, dollar sign included. Changing either name
    // affects only the output, because read() sends them to the default branch.
    out.name("component2$appservices_release");
    this.component2Adapter.write(out, value.component2());
    out.name("component3$appservices_release");
    this.component3Adapter.write(out, value.component3());
    out.endObject();
  }

  @Override
  public OffStreetVehicleAccessStatusDTO.OperatorOptIn read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    String id = null;
    String status = null;
    String statusChanged = null;
    // A repeated key overwrites its earlier value, and a missing one leaves null. For example,
    // {"id":"x"} yields an opt-in with null status and statusChanged.
    while (in.hasNext()) {
      String name = in.nextName();
      switch(name) {
        case "id":
          id = this.idAdapter.read(in);
          break;
        case "status":
          status = this.statusAsStringAdapter.read(in);
          break;
        case "statusChanged":
          statusChanged = this.statusChangedAsStringAdapter.read(in);
          break;
        default:
          // Skipping keeps the reader aligned. The component keys written above, and any other
          // unknown key, are consumed whole without being stored.
          in.skipValue();
      }
    }
    in.endObject();
    OffStreetVehicleAccessStatusDTO.OperatorOptIn operatorOptIn = new OffStreetVehicleAccessStatusDTO.OperatorOptIn(id, status, statusChanged);
    return operatorOptIn;
  }
}
