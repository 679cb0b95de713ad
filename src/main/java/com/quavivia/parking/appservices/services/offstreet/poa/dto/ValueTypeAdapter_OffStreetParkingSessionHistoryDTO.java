/*
 * Converts one page of parking-session history to and from a JSON object with items, cursor and
 * limit. The item list is delegated to whatever adapter Gson holds for a list of
 * ParkingSessionDTO, and the two numbers go through Gson's Integer adapter. read() takes the keys
 * in any order, skips unknown keys and passes whatever it found, with nulls for the rest, to the
 * three-argument constructor.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_OffStreetParkingSessionHistoryDTO extends TypeAdapter<OffStreetParkingSessionHistoryDTO> {

  private final TypeAdapter<List<ParkingSessionDTO>> itemsAdapter;
  private final TypeAdapter<Integer> cursorAdapter;
  private final TypeAdapter<Integer> limitAdapter;

  public ValueTypeAdapter_OffStreetParkingSessionHistoryDTO(Gson gson, TypeToken<OffStreetParkingSessionHistoryDTO> type) {
    // The list adapter is resolved through a TypeToken so that the element type ParkingSessionDTO
    // reaches Gson. A raw List lookup would not carry the element type.
    this.itemsAdapter = gson.getAdapter(new TypeToken<List<ParkingSessionDTO>>() {});
    this.cursorAdapter = gson.getAdapter(Integer.class);
    this.limitAdapter = gson.getAdapter(Integer.class);
  }

  @Override
  public void write(JsonWriter out, OffStreetParkingSessionHistoryDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("items");
    this.itemsAdapter.write(out, value.getItems());
    out.name("cursor");
    this.cursorAdapter.write(out, value.getCursor());
    out.name("limit");
    this.limitAdapter.write(out, value.getLimit());
    out.endObject();
  }

  @Override
  public OffStreetParkingSessionHistoryDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    List<ParkingSessionDTO> items = null;
    // Boxed Integer rather than int, so a missing cursor or limit stays null instead of becoming
    // 0, and the constructor can tell "absent" from zero.
    Integer cursor = null;
    Integer limit = null;
    while (in.hasNext()) {
      String name = in.nextName();
      switch(name) {
        case "items":
          items = this.itemsAdapter.read(in);
          break;
        case "cursor":
          // Gson's Integer adapter reads a JSON number or numeric string here. A value that is not
          // a whole number fitting in an int makes the read fail instead of being rounded.
          cursor = this.cursorAdapter.read(in);
          break;
        case "limit":
          limit = this.limitAdapter.read(in);
          break;
        default:
          in.skipValue();
      }
    }
    in.endObject();
    OffStreetParkingSessionHistoryDTO value = new OffStreetParkingSessionHistoryDTO(items, cursor, limit);
    return value;
  }
}
