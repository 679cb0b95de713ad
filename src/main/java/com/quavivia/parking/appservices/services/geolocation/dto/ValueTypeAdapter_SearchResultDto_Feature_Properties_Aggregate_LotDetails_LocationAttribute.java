/*
 * Converts a name/value attribute of a lot to and from a two-member JSON object of strings, using
 * Gson's String adapter for each member. write emits name then value, and read accepts them in
 * either order, so output from write reads back to the same pair.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_LocationAttribute extends TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute> {
   private final TypeAdapter<String> nameAdapter;
   private final TypeAdapter<String> valueAdapter;

   public ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_LocationAttribute(Gson gson, TypeToken<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute> refl) {
      this.nameAdapter = gson.getAdapter(String.class);
      this.valueAdapter = gson.getAdapter(String.class);
   }

   /**
    * A null attribute is written as a bare JSON null. A null name or value inside a non-null
    * attribute goes through the String delegate as a member value.
    */
   @Override
   public void write(JsonWriter out, SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute value) throws IOException {
      if (value == null) {
         out.nullValue();
      } else {
         out.beginObject();
         out.name("name");
         this.nameAdapter.write(out, value.getName());
         out.name("value");
         this.valueAdapter.write(out, value.getValue());
         out.endObject();
      }

   }

   /**
    * For {"value":"covered","name":"type","x":1} it returns name "type" and value "covered" and
    * skips x. A missing member is null, not an empty string. Gson's String adapter reads a number
    * or boolean as text, so 5 becomes "5".
    */
   @Override
   public SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
         in.nextNull();
         return null;
      } else {
         in.beginObject();
         String name = null;
         String value = null;

         while(in.hasNext()) {
            String _name = in.nextName();
            switch(_name) {
            case "name":
               name = this.nameAdapter.read(in);
               break;
            case "value":
               value = this.valueAdapter.read(in);
               break;
            default:
               in.skipValue();
            }
         }

         in.endObject();
         return new SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute(name, value);
      }
   }
}
