/*
 * Converts a key/value message of a lot to and from a two-member JSON object of strings through
 * Gson's streaming API. write emits key then value under those names, and read accepts the same
 * names in any order, so a written message reads back with the same key and value.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_LotMessage extends TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage> {
   private final TypeAdapter<String> keyAdapter;
   private final TypeAdapter<String> valueAdapter;

   public ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_LotMessage(Gson gson, TypeToken<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage> refl) {
      this.keyAdapter = gson.getAdapter(String.class);
      this.valueAdapter = gson.getAdapter(String.class);
   }

   /**
    * A null message becomes a bare JSON null rather than an object with null members.
    */
   @Override
   public void write(JsonWriter out, SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage value) throws IOException {
      if (value == null) {
         out.nullValue();
      } else {
         out.beginObject();
         out.name("key");
         this.keyAdapter.write(out, value.getKey());
         out.name("value");
         this.valueAdapter.write(out, value.getValue());
         out.endObject();
      }

   }

   /**
    * Reads members in any order. Unknown names are skipped with their whole value, and a repeated
    * key keeps its last value. For {"key":"hours"} the result has key "hours" and a null value.
    */
   @Override
   public SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
         in.nextNull();
         return null;
      } else {
         in.beginObject();
         String key = null;
         String value = null;

         while(in.hasNext()) {
            String _name = in.nextName();
            switch(_name) {
            case "key":
               key = this.keyAdapter.read(in);
               break;
            case "value":
               value = this.valueAdapter.read(in);
               break;
            default:
               in.skipValue();
            }
         }

         in.endObject();
         return new SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage(key, value);
      }
   }
}
