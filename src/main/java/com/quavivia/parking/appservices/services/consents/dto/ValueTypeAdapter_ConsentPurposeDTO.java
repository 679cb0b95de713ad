/*
 * Converts a ConsentPurposeDTO to and from a JSON object with nine keys. Six are strings,
 * defaultContactMethods is a string list, contactMethodsAvailable is a list of nested
 * ContactMethodsAvailableDTO, and learnMore is a nested LearnMoreDTO. The nested types go to
 * whichever adapters the Gson instance resolves for them. write emits the keys in a fixed order.
 * read collects them in any order into locals, skips unknown keys and builds the DTO through its
 * nine-argument constructor.
 */
package com.quavivia.parking.appservices.services.consents.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_ConsentPurposeDTO
        extends TypeAdapter<ConsentPurposeDTO> {

  private final TypeAdapter<String> adapter_purposeName;

  private final TypeAdapter<String> adapter_purposeVersion;

  private final TypeAdapter<String> adapter_purposeLanguage;

  private final TypeAdapter<List<String>> adapter_defaultContactMethods;

  private final TypeAdapter<String> adapter_displayName;

  private final TypeAdapter<String> adapter_displayDescription;

  private final TypeAdapter<List<com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO.ContactMethodsAvailableDTO>> adapter_contactMethodsAvailable;

  private final TypeAdapter<com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO.LearnMoreDTO> adapter_learnMore;

  private final TypeAdapter<String> adapter_content;

  /**
   * Every adapter, the nested ones included, is resolved once here from this Gson instance and
   * reused on each read and write call.
   */
  public ValueTypeAdapter_ConsentPurposeDTO(Gson gson, TypeToken<ConsentPurposeDTO> typeToken) {
    this.adapter_purposeName = gson.getAdapter(String.class);
    this.adapter_purposeVersion = gson.getAdapter(String.class);
    this.adapter_purposeLanguage = gson.getAdapter(String.class);
    this.adapter_defaultContactMethods = gson.getAdapter(new TypeToken<List<String>>() {});
    this.adapter_displayName = gson.getAdapter(String.class);
    this.adapter_displayDescription = gson.getAdapter(String.class);
    // The TypeToken keeps the nested element type, so each array element is read and written by
    // Gson's adapter for ContactMethodsAvailableDTO.
    this.adapter_contactMethodsAvailable = gson.getAdapter(new TypeToken<List<com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO.ContactMethodsAvailableDTO>>() {});
    // learnMore is one nested object rather than a generic collection, so a plain Class is enough
    // to look up its adapter.
    this.adapter_learnMore = gson.getAdapter(com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO.LearnMoreDTO.class);
    this.adapter_content = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter writer, ConsentPurposeDTO value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    // The output order is purposeName first and content last, as below. read does not depend on
    // this order.
    writer.beginObject();
    writer.name("purposeName");
    adapter_purposeName.write(writer, value.getPurposeName());
    writer.name("purposeVersion");
    adapter_purposeVersion.write(writer, value.getPurposeVersion());
    writer.name("purposeLanguage");
    adapter_purposeLanguage.write(writer, value.getPurposeLanguage());
    writer.name("defaultContactMethods");
    adapter_defaultContactMethods.write(writer, value.getDefaultContactMethods());
    writer.name("displayName");
    adapter_displayName.write(writer, value.getDisplayName());
    writer.name("displayDescription");
    adapter_displayDescription.write(writer, value.getDisplayDescription());
    writer.name("contactMethodsAvailable");
    adapter_contactMethodsAvailable.write(writer, value.getContactMethodsAvailable());
    writer.name("learnMore");
    adapter_learnMore.write(writer, value.getLearnMore());
    writer.name("content");
    adapter_content.write(writer, value.getContent());
    writer.endObject();
  }

  @Override
  public ConsentPurposeDTO read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    // Each local starts at null, so a missing key stays null in the built DTO. For example,
    // {"purposeName":"p"} yields eight null fields.
    reader.beginObject();
    String purposeName = null;
    String purposeVersion = null;
    String purposeLanguage = null;
    List<String> defaultContactMethods = null;
    String displayName = null;
    String displayDescription = null;
    List<com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO.ContactMethodsAvailableDTO> contactMethodsAvailable = null;
    com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO.LearnMoreDTO learnMore = null;
    String content = null;
    // Each pass consumes one name and its full value. A key that appears twice keeps its last
    // value.
    while (reader.hasNext()) {
      String _name = reader.nextName();
      switch (_name) {
        case "purposeName": {
          purposeName = adapter_purposeName.read(reader);
          break;
        }
        case "purposeVersion": {
          purposeVersion = adapter_purposeVersion.read(reader);
          break;
        }
        case "purposeLanguage": {
          purposeLanguage = adapter_purposeLanguage.read(reader);
          break;
        }
        case "defaultContactMethods": {
          defaultContactMethods = adapter_defaultContactMethods.read(reader);
          break;
        }
        case "displayName": {
          displayName = adapter_displayName.read(reader);
          break;
        }
        case "displayDescription": {
          displayDescription = adapter_displayDescription.read(reader);
          break;
        }
        case "contactMethodsAvailable": {
          contactMethodsAvailable = adapter_contactMethodsAvailable.read(reader);
          break;
        }
        case "learnMore": {
          learnMore = adapter_learnMore.read(reader);
          break;
        }
        case "content": {
          content = adapter_content.read(reader);
          break;
        }
        // An unrecognized key's whole value, even a nested array or object, is skipped so that the
        // loop stays on the next name.
        default: {
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    // The arguments are positional, so their order must match the constructor's parameters.
    // Swapping two String arguments would still compile but would swap the values.
    return new ConsentPurposeDTO(
        purposeName,
        purposeVersion,
        purposeLanguage,
        defaultContactMethods,
        displayName,
        displayDescription,
        contactMethodsAvailable,
        learnMore,
        content);
  }
}
