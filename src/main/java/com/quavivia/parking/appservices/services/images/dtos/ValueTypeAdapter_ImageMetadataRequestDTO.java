/*
 * Converts an ImageMetadataRequestDTO to and from a JSON object. The object describes a place
 * (city, state, country, longitude, latitude), a size as width and height, an os string and a flag
 * asking for a default country image. Some JSON keys differ from the field names: state feeds
 * provinceOrStateCode and country feeds countryCode. Each key has its own adapter resolved once
 * from the Gson instance, and read collects values into locals before calling the nine-argument
 * constructor.
 */
package com.quavivia.parking.appservices.services.images.dtos;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ImageMetadataRequestDTO extends TypeAdapter<ImageMetadataRequestDTO>
{
  private final TypeAdapter<String> adapter_city;
  private final TypeAdapter<String> adapter_provinceOrStateCode;
  private final TypeAdapter<String> adapter_countryCode;
  private final TypeAdapter<Integer> adapter_width;
  private final TypeAdapter<Integer> adapter_height;
  private final TypeAdapter<String> adapter_os;
  private final TypeAdapter<String> adapter_longitude;
  private final TypeAdapter<String> adapter_latitude;
  private final TypeAdapter<Boolean> adapter_requestDefaultCountryImage;
  public ValueTypeAdapter_ImageMetadataRequestDTO(Gson gson, TypeToken<ImageMetadataRequestDTO> type) 
  {
    this.adapter_city = gson.getAdapter(String.class);
    this.adapter_provinceOrStateCode = gson.getAdapter(String.class);
    this.adapter_countryCode = gson.getAdapter(String.class);
    // These adapters are fetched for the primitive int class, and read stores their results in
    // primitive int locals.
    this.adapter_width = gson.getAdapter(int.class);
    this.adapter_height = gson.getAdapter(int.class);
    this.adapter_os = gson.getAdapter(String.class);
    this.adapter_longitude = gson.getAdapter(String.class);
    this.adapter_latitude = gson.getAdapter(String.class);
		this.adapter_requestDefaultCountryImage = gson.getAdapter(boolean.class);
  }

  public void write(JsonWriter out, ImageMetadataRequestDTO value) throws IOException 
  {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("city");
    adapter_city.write(out, value.getCity());
    out.name("state");
    adapter_provinceOrStateCode.write(out, value.getProvinceOrStateCode());
    out.name("country");
    adapter_countryCode.write(out, value.getCountryCode());
    out.name("width");
    adapter_width.write(out, value.getWidth());
    out.name("height");
    adapter_height.write(out, value.getHeight());
    out.name("os");
    adapter_os.write(out, value.getOs());
    out.name("longitude");
    // Longitude and latitude use String adapters, so they are written as JSON strings, not
    // numbers.
    adapter_longitude.write(out, value.getLongitude());
    out.name("latitude");
    adapter_latitude.write(out, value.getLatitude());
    out.endObject();
  }
	
  public ImageMetadataRequestDTO read(JsonReader in) throws IOException 
  {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String city = null;
    String provinceOrStateCode = null;
    String countryCode = null;
    // Because these locals are primitives, an absent width or height reaches the constructor as 0
    // and an absent flag as false, while absent string fields stay null.
    int width = 0;
    int height = 0;
    String os = null;
    String longitude = null;
    String latitude = null;
    boolean requestDefaultCountryImage = false;    
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "city":
        city = adapter_city.read(in);
        break;
      // Incoming state and country keys fill the provinceOrStateCode and countryCode constructor
      // arguments; keys named after the fields themselves fall to the default branch and are
      // skipped.
      case "state":
        provinceOrStateCode = adapter_provinceOrStateCode.read(in);
        break;
      case "country":
        countryCode = adapter_countryCode.read(in);
        break;
      case "width":
        width = adapter_width.read(in);
        break;
      case "height":
        height = adapter_height.read(in);
        break;
      case "os":
        os = adapter_os.read(in);
        break;
      case "longitude":
        longitude = adapter_longitude.read(in);
        break;
      case "latitude":
        latitude = adapter_latitude.read(in);
        break;
      case "requestDefaultCountryImage":
        // The flag is read only when its key is present. For example, {"city":"x","width":640}
        // yields city x, width 640, height 0 and a false flag.
        requestDefaultCountryImage = adapter_requestDefaultCountryImage.read(in);
        break;
      default:
        in.skipValue();
      }
    }
    in.endObject();
    return new ImageMetadataRequestDTO(
      city, 
      provinceOrStateCode, 
      countryCode,
      width,
      height,
      os,
      longitude,
      latitude,
			requestDefaultCountryImage);
  }
}
