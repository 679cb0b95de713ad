/*
 * Converts ImageMetadataObjectDetailsResponseDTO, which carries a single url string, to and from a
 * JSON object; it is the type held under objectDetails in an image metadata response.
 */
package com.quavivia.parking.appservices.services.images.dtos;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ImageMetadataObjectDetailsResponseDTO extends TypeAdapter<ImageMetadataObjectDetailsResponseDTO>
{
  private final TypeAdapter<String> adapter_url;
  public ValueTypeAdapter_ImageMetadataObjectDetailsResponseDTO(Gson gson, TypeToken<ImageMetadataObjectDetailsResponseDTO> type) 
  {
    this.adapter_url = gson.getAdapter(String.class);
  }

  public void write(JsonWriter out, ImageMetadataObjectDetailsResponseDTO value) throws IOException 
  {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    // The key here is the upper-case URL, unlike the lower-case url key of the enclosing response.
    // Reading matches it case-sensitively, so a lower-case url at this level is skipped.
    out.name("URL");
    adapter_url.write(out, value.getUrl());
    out.endObject();
  }
	
  public ImageMetadataObjectDetailsResponseDTO read(JsonReader in) throws IOException 
  {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String url = null;
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "URL":
        url = adapter_url.read(in);
        break;
      default:
        in.skipValue();
      }
    }
    in.endObject();
    // Without a URL key, the object is still built, with a null url.
    return new ImageMetadataObjectDetailsResponseDTO(url);
  }
}
