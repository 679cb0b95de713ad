/*
 * Converts an event's vehicle record to and from a JSON object whose five string values are
 * handled by Gson's string adapter. Writing always emits all five keys in a fixed order. Reading
 * accepts the keys in any order, skips unknown ones and builds the record through its
 * five-argument constructor.
 */
package com.quavivia.parking.appservices.dto.app.events;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson local type adapter to serialize / deserialize EventVehicleDTO
 * type, according to the specification of EventVehicleDTO json
 */
public class ValueTypeAdapter_EventDTO_EventVehicleDTO extends TypeAdapter<EventDTO.EventVehicleDTO> {

	/**
	 * One string adapter per property, each fetched from the same Gson instance in the
	 * constructor.
	 */
	private final TypeAdapter<String> vehicleIdAdapter;
	private final TypeAdapter<String> licensePlateAdapter;
	private final TypeAdapter<String> countryAdapter;
	private final TypeAdapter<String> jurisdictionAdapter;
	private final TypeAdapter<String> typeAdapter;

	public ValueTypeAdapter_EventDTO_EventVehicleDTO(Gson gson, TypeToken<EventDTO.EventVehicleDTO> type) {
		vehicleIdAdapter = gson.getAdapter(String.class);
		licensePlateAdapter = gson.getAdapter(String.class);
		countryAdapter = gson.getAdapter(String.class);
		jurisdictionAdapter = gson.getAdapter(String.class);
		typeAdapter = gson.getAdapter(String.class);
	}

	@Override
	public void write(JsonWriter out, EventDTO.EventVehicleDTO value) throws IOException {
		// A null record is written as JSON null, which read turns back into null.
		if (value == null) {
			out.nullValue();
			return;
		}
		out.beginObject();
		out.name("id");
		vehicleIdAdapter.write(out, value.getVehicleId());
		out.name("licensePlate");
		licensePlateAdapter.write(out, value.getLicensePlate());
		// The country property goes under the key countryCode, so read must match that key, not
		// country.
		out.name("countryCode");
		countryAdapter.write(out, value.getCountry());
		out.name("jurisdiction");
		jurisdictionAdapter.write(out, value.getJurisdiction());
		out.name("type");
		typeAdapter.write(out, value.getType());
		out.endObject();
	}

	@Override
	public EventDTO.EventVehicleDTO read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		in.beginObject();
		String id = null;
		String licensePlate = null;
		String countryCode = null;
		String jurisdiction = null;
		String type = null;
		// If a key is repeated, the last value wins; for example, two "id" entries leave id
		// holding the second.
		while (in.hasNext()) {
			switch (in.nextName()) {
				case "id": id = vehicleIdAdapter.read(in); break;
				case "licensePlate": licensePlate = licensePlateAdapter.read(in); break;
				case "countryCode": countryCode = countryAdapter.read(in); break;
				case "jurisdiction": jurisdiction = jurisdictionAdapter.read(in); break;
				case "type": type = typeAdapter.read(in); break;
				// An unknown key's whole value is skipped, nested objects included, so extra
				// fields don't stop parsing.
				default: in.skipValue(); break;
			}
		}
		in.endObject();

		// Any key missing from the input reaches the constructor as null.
		return new EventDTO.EventVehicleDTO(id, licensePlate, countryCode, jurisdiction, type);
	}
}
