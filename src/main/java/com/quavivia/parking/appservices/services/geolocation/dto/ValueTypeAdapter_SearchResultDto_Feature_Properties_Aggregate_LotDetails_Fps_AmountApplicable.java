/*
 * Converts an amount with its currency to and from a two-member JSON object, using Gson's Integer
 * and String adapters for the members. The keys write emits, amount and currency, are the same
 * names read matches, so output from write reads back to the same two values.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_Fps_AmountApplicable extends TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.AmountApplicable> {
   private final TypeAdapter<Integer> amountAdapter;
   private final TypeAdapter<String> currencyAdapter;

   public ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_Fps_AmountApplicable(Gson gson, TypeToken<SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.AmountApplicable> refl) {
      // Gson's Integer adapter accepts only whole numbers within int range: 250 reads as 250,
      // while 2.5 or 3000000000 makes read throw instead of rounding or truncating.
      this.amountAdapter = gson.getAdapter(Integer.class);
      this.currencyAdapter = gson.getAdapter(String.class);
   }

   @Override
   public void write(JsonWriter out, SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.AmountApplicable value) throws IOException {
      if (value == null) {
         out.nullValue();
      } else {
         out.beginObject();
         out.name("amount");
         this.amountAdapter.write(out, value.getAmount());
         out.name("currency");
         this.currencyAdapter.write(out, value.getCurrency());
         out.endObject();
      }

   }

   /**
    * Absent members stay null, so {"currency":"EUR"} gives a null amount rather than zero. Other
    * names are skipped with skipValue, which also consumes any nested structure.
    */
   @Override
   public SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.AmountApplicable read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
         in.nextNull();
         return null;
      } else {
         in.beginObject();
         Integer amount = null;
         String currency = null;

         while(in.hasNext()) {
            String _name = in.nextName();
            switch(_name) {
            case "amount":
               amount = this.amountAdapter.read(in);
               break;
            case "currency":
               currency = this.currencyAdapter.read(in);
               break;
            default:
               in.skipValue();
            }
         }

         in.endObject();
         return new SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.AmountApplicable(amount, currency);
      }
   }
}
