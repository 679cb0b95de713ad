/*
 * Reads and writes the vehicle object nested in an event as three string keys, using one String
 * delegate from Gson for each. A JSON null maps to a null vehicle, and unknown keys are skipped.
 */
package com.quavivia.parking.appservices.dto.app.events;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Adapter for com.quavivia.parking.appservices.dto.app.events.EventDTO.VehicleDTO to generate Json code. */
public class ValueTypeAdapter_EventDTO_VehicleDTO extends TypeAdapter<EventDTO.VehicleDTO> {
  private final TypeAdapter<String> adapter_licensePlate;
  private final TypeAdapter<String> adapter_jurisdiction;
  /**
   * Backs the vehicle's plain "type" key, which is distinct from the "$type" key that the event
   * adapters use for their own type.
   */
  private final TypeAdapter<String> adapter_type;

  public ValueTypeAdapter_EventDTO_VehicleDTO(Gson gson, TypeToken<EventDTO.VehicleDTO> type) {
    this.adapter_licensePlate = gson.getAdapter(String.class);
    this.adapter_jurisdiction = gson.getAdapter(String.class);
    this.adapter_type = gson.getAdapter(String.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void write(JsonWriter out, EventDTO.VehicleDTO value) throws IOException {
    // Lets an event with no vehicle serialize that property as null instead of an empty object.
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("licensePlate");
    adapter_licensePlate.write(out, value.getLicensePlate());
    out.name("jurisdiction");
    adapter_jurisdiction.write(out, value.getJurisdiction());
    out.name("type");
    adapter_type.write(out, value.getType());
    out.endObject();
  }

  @Override
  @SuppressWarnings("unchecked")
  public EventDTO.VehicleDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String licensePlate = null;
    String jurisdiction = null;
    String type = null;
    // Keys may come in any order. A repeated key keeps its last value, and an absent one stays
    // null, so {"licensePlate":"X1"} gives null jurisdiction and type.
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "licensePlate": {
          licensePlate = adapter_licensePlate.read(in);
          break;
        }
        case "jurisdiction": {
          jurisdiction = adapter_jurisdiction.read(in);
          break;
        }
        case "type": {
          type = adapter_type.read(in);
          break;
        }
        default: {
          in.skipValue();
          break;
        }
      }
    }
    in.endObject();
    // All three arguments are Strings, so only their order ties each value to the right property.
    // Plate, jurisdiction and type must match the constructor's order.
    return new EventDTO.VehicleDTO(
        licensePlate,
        jurisdiction,
        type
        );
  }
}
