/*
 * Converts the Fps part of a lot's details, an applies flag plus a nested AmountApplicable, to and
 * from a JSON object through Gson's streaming API. The constructor fetches a Boolean delegate and
 * the delegate Gson has for AmountApplicable, so the nested amount goes through that type's
 * adapter. write emits both members, and read rebuilds them from whichever are present.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_Fps extends TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps> {
   private final TypeAdapter<Boolean> appliesAdapter;
   private final TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.AmountApplicable> amountApplicableAdapter;

   public ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_Fps(Gson gson, TypeToken<SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps> refl) {
      this.appliesAdapter = gson.getAdapter(Boolean.class);
      this.amountApplicableAdapter = gson.getAdapter(SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.AmountApplicable.class);
   }

   /**
    * Writes applies before amountApplicable. A null Fps becomes a bare JSON null rather than an
    * object with null members.
    */
   @Override
   public void write(JsonWriter out, SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps value) throws IOException {
      if (value == null) {
         out.nullValue();
      } else {
         out.beginObject();
         out.name("applies");
         this.appliesAdapter.write(out, value.getApplies());
         out.name("amountApplicable");
         this.amountApplicableAdapter.write(out, value.getAmountApplicable());
         out.endObject();
      }

   }

   /**
    * Members may come in any order, and unknown names are skipped along with their whole value.
    * For {"applies":true} the result has applies true and amountApplicable null. A repeated key
    * keeps its last value.
    */
   @Override
   public SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
         in.nextNull();
         return null;
      } else {
         in.beginObject();
         Boolean applies = null;
         SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.AmountApplicable amountApplicable = null;

         while(in.hasNext()) {
            String _name = in.nextName();
            switch(_name) {
            case "amountApplicable":
               amountApplicable = this.amountApplicableAdapter.read(in);
               break;
            case "applies":
               applies = this.appliesAdapter.read(in);
               break;
            default:
               in.skipValue();
            }
         }

         in.endObject();
         return new SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps(applies, amountApplicable);
      }
   }
}
