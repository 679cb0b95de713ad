/*
 * Converts an ImageMetadataResponseDTO to and from a JSON object holding a url, three matchedBy
 * strings and a nested objectDetails object. The nested object goes through whatever adapter the
 * Gson instance resolves for ImageMetadataObjectDetailsResponseDTO, so that adapter's own key
 * rules apply inside it. Writing uses, in a fixed order, the same five keys that reading
 * recognizes.
 */
package com.quavivia.parking.appservices.services.images.dtos;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ImageMetadataResponseDTO extends TypeAdapter<ImageMetadataResponseDTO>
{
  private final TypeAdapter<String> adapter_url;
  private final TypeAdapter<String> adapter_matchedBy;
  private final TypeAdapter<String> adapter_matchedByValue;
  private final TypeAdapter<String> adapter_matchedByZone;
  /**
   * Holds the adapter for the nested details object, fetched once so that no read or write has to
   * look it up again.
   */
  private final TypeAdapter<ImageMetadataObjectDetailsResponseDTO> adapter_objectDetails;
  public ValueTypeAdapter_ImageMetadataResponseDTO(Gson gson, TypeToken<ImageMetadataResponseDTO> type) 
  {
    this.adapter_url = gson.getAdapter(String.class);
    this.adapter_matchedBy = gson.getAdapter(String.class);
    this.adapter_matchedByValue = gson.getAdapter(String.class);
    this.adapter_matchedByZone = gson.getAdapter(String.class);
		this.adapter_objectDetails = gson.getAdapter(ImageMetadataObjectDetailsResponseDTO.class);
  }

  public void write(JsonWriter out, ImageMetadataResponseDTO value) throws IOException 
  {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("url");
    // Every key is named even when its value is null; whether the name and null actually appear in
    // the output depends on the writer's serializeNulls setting.
    adapter_url.write(out, value.getUrl());
    out.name("matchedBy");
    adapter_matchedBy.write(out, value.getMatchedBy());
    out.name("matchedByValue");
    adapter_matchedByValue.write(out, value.getMatchedByValue());
    out.name("matchedByZone");
    adapter_matchedByZone.write(out, value.getMatchedByZone());
    out.name("objectDetails");
    adapter_objectDetails.write(out, value.getObjectDetails());
    out.endObject();
  }
	
  public ImageMetadataResponseDTO read(JsonReader in) throws IOException 
  {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String url = null;
    String matchedBy = null;
    String matchedByValue = null;
    String matchedByZone = null;
    ImageMetadataObjectDetailsResponseDTO objectDetails = null;
    while (in.hasNext()) {
      switch (in.nextName()) {
      // Keys match case-sensitively, so this lower-case url is distinct from the upper-case URL
      // key inside objectDetails.
      case "url":
        url = adapter_url.read(in);
        break;
      case "matchedBy":
        matchedBy = adapter_matchedBy.read(in);
        break;
      case "matchedByValue":
        matchedByValue = adapter_matchedByValue.read(in);
        break;
      case "matchedByZone":
        matchedByZone = adapter_matchedByZone.read(in);
        break;
      case "objectDetails":
        objectDetails = adapter_objectDetails.read(in);
        break;
      default:
        in.skipValue();
      }
    }
    in.endObject();
    // For example, {"url":"a","matchedBy":"b"} yields url a and matchedBy b, with null for
    // matchedByValue, matchedByZone and objectDetails.
    return new ImageMetadataResponseDTO(
      url,
      matchedBy, 
      matchedByValue,
      matchedByZone,
			objectDetails);
  }
}
