/*
 * Converts a parking-lot detail value, SearchResultDto.Feature.Properties.Aggregate.LotDetails, to
 * and from JSON through Gson's streaming API instead of reflection. The constructor looks up one
 * delegate adapter per member from the Gson it is given. write and read then hand each member to
 * its delegate, so nested Fps, LocationAttribute, LotMessage, Distance and PaymentProviderDTO
 * values go through whatever adapters that Gson holds for those types. write emits members under
 * accessor-style names, while read matches the plain JSON names in its switch and builds the value
 * in one constructor call after the whole object has been consumed. Every field is a final
 * delegate set in the constructor; no per-call state is kept.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.LocationDTO;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails extends TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.LotDetails> {
   /**
    * Delegates used by read, one per JSON member. The four is-prefixed ones (isStallBased,
    * isPlateBased, isReverseLookup, isPremierBays) are also used by write, which has no
    * get-prefixed counterpart for them.
    */
   private final TypeAdapter<String> locationIdAdapter;
   private final TypeAdapter<String> nameAdapter;
   private final TypeAdapter<String> vendorNameAdapter;
   private final TypeAdapter<String> vendorRegionSystemNameAdapter;
   private final TypeAdapter<String> statusAdapter;
   private final TypeAdapter<Boolean> allowExtendAdapter;
   private final TypeAdapter<Boolean> isStallBasedAdapter;
   private final TypeAdapter<Boolean> isPlateBasedAdapter;
   private final TypeAdapter<String> currencyAdapter;
   private final TypeAdapter<String> countryCodeAdapter;
   private final TypeAdapter<Boolean> promptForCvvAdapter;
   private final TypeAdapter<String> stallAdapter;
   private final TypeAdapter<List<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage>> lotMessagesAdapter;
   private final TypeAdapter<Boolean> isReverseLookupAdapter;
   private final TypeAdapter<Boolean> allowVisitorsAdapter;
   private final TypeAdapter<String> vendorLotIdAdapter;
   private final TypeAdapter<List<String>> acceptedPaymentTypesAdapter;
   private final TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps> fpsAdapter;
   private final TypeAdapter<List<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute>> locationAttributesAdapter;
   private final TypeAdapter<Boolean> isPremierBaysAdapter;
   private final TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.Distance> distanceAdapter;
   private final TypeAdapter<LocationDTO.PaymentProviderDTO> paymentProviderAdapter;
   private final TypeAdapter<List<LocationDTO.PaymentProviderDTO>> paymentProvidersAdapter;
   /**
    * Delegates used by write, one per accessor-named key. Each is fetched from the same Gson for
    * the same type as its read-side counterpart.
    */
   private final TypeAdapter<String> getLocationIdAdapter;
   private final TypeAdapter<String> getNameAdapter;
   private final TypeAdapter<String> getVendorNameAdapter;
   private final TypeAdapter<String> getVendorRegionSystemNameAdapter;
   private final TypeAdapter<String> getStatusAdapter;
   private final TypeAdapter<Boolean> getAllowExtendAdapter;
   private final TypeAdapter<String> getCurrencyAdapter;
   private final TypeAdapter<String> getCountryCodeAdapter;
   private final TypeAdapter<Boolean> getPromptForCvvAdapter;
   private final TypeAdapter<String> getStallAdapter;
   private final TypeAdapter<List<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage>> getLotMessagesAdapter;
   private final TypeAdapter<Boolean> getAllowVisitorsAdapter;
   private final TypeAdapter<String> getVendorLotIdAdapter;
   private final TypeAdapter<List<String>> getAcceptedPaymentTypesAdapter;
   private final TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps> getFpsAdapter;
   private final TypeAdapter<List<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute>> getLocationAttributesAdapter;
   private final TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.Distance> getDistanceAdapter;
   private final TypeAdapter<LocationDTO.PaymentProviderDTO> getPaymentProviderAdapter;
   private final TypeAdapter<List<LocationDTO.PaymentProviderDTO>> getPaymentProvidersAdapter;

   /**
    * Resolves every delegate once, up front, so read and write do no type lookups per call. Any
    * custom adapters for the nested types must already be registered on gson, because getAdapter
    * fixes the delegate here.
    */
   public ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails(Gson gson, TypeToken<SearchResultDto.Feature.Properties.Aggregate.LotDetails> refl) {
      this.locationIdAdapter = gson.getAdapter(String.class);
      this.nameAdapter = gson.getAdapter(String.class);
      this.vendorNameAdapter = gson.getAdapter(String.class);
      this.vendorRegionSystemNameAdapter = gson.getAdapter(String.class);
      this.statusAdapter = gson.getAdapter(String.class);
      this.allowExtendAdapter = gson.getAdapter(Boolean.class);
      this.isStallBasedAdapter = gson.getAdapter(Boolean.class);
      this.isPlateBasedAdapter = gson.getAdapter(Boolean.class);
      this.currencyAdapter = gson.getAdapter(String.class);
      this.countryCodeAdapter = gson.getAdapter(String.class);
      this.promptForCvvAdapter = gson.getAdapter(Boolean.class);
      this.stallAdapter = gson.getAdapter(String.class);
      // The anonymous TypeToken subclass keeps the element type LotMessage at runtime. A plain
      // List.class would lose it to erasure, and the elements would not be decoded as LotMessage.
      this.lotMessagesAdapter = gson.getAdapter(new TypeToken<List<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage>>() {
      });
      this.isReverseLookupAdapter = gson.getAdapter(Boolean.class);
      this.allowVisitorsAdapter = gson.getAdapter(Boolean.class);
      this.vendorLotIdAdapter = gson.getAdapter(String.class);
      this.acceptedPaymentTypesAdapter = gson.getAdapter(new TypeToken<List<String>>() {
      });
      // Fps and Distance have no type parameters, so a class literal is enough here; the list
      // members need a TypeToken instead.
      this.fpsAdapter = gson.getAdapter(SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.class);
      this.locationAttributesAdapter = gson.getAdapter(new TypeToken<List<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute>>() {
      });
      this.isPremierBaysAdapter = gson.getAdapter(Boolean.class);
      this.distanceAdapter = gson.getAdapter(SearchResultDto.Feature.Properties.Aggregate.Distance.class);
      this.paymentProviderAdapter = gson.getAdapter(LocationDTO.PaymentProviderDTO.class);
      this.paymentProvidersAdapter = gson.getAdapter(new TypeToken<List<LocationDTO.PaymentProviderDTO>>() {
      });
      this.getLocationIdAdapter = gson.getAdapter(String.class);
      this.getNameAdapter = gson.getAdapter(String.class);
      this.getVendorNameAdapter = gson.getAdapter(String.class);
      this.getVendorRegionSystemNameAdapter = gson.getAdapter(String.class);
      this.getStatusAdapter = gson.getAdapter(String.class);
      this.getAllowExtendAdapter = gson.getAdapter(Boolean.class);
      this.getCurrencyAdapter = gson.getAdapter(String.class);
      this.getCountryCodeAdapter = gson.getAdapter(String.class);
      this.getPromptForCvvAdapter = gson.getAdapter(Boolean.class);
      this.getStallAdapter = gson.getAdapter(String.class);
      this.getLotMessagesAdapter = gson.getAdapter(new TypeToken<List<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage>>() {
      });
      this.getAllowVisitorsAdapter = gson.getAdapter(Boolean.class);
      this.getVendorLotIdAdapter = gson.getAdapter(String.class);
      this.getAcceptedPaymentTypesAdapter = gson.getAdapter(new TypeToken<List<String>>() {
      });
      this.getFpsAdapter = gson.getAdapter(SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.class);
      this.getLocationAttributesAdapter = gson.getAdapter(new TypeToken<List<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute>>() {
      });
      this.getDistanceAdapter = gson.getAdapter(SearchResultDto.Feature.Properties.Aggregate.Distance.class);
      this.getPaymentProviderAdapter = gson.getAdapter(LocationDTO.PaymentProviderDTO.class);
      this.getPaymentProvidersAdapter = gson.getAdapter(new TypeToken<List<LocationDTO.PaymentProviderDTO>>() {
      });
   }

   /**
    * Emits one JSON object with all 23 members in a fixed order, each under its accessor's name; a
    * lot with locationId "A1" starts as {"getLocationId":"A1","getName":... . Each value is
    * written by its delegate, so a null member becomes JSON null or is dropped, depending on the
    * writer's serializeNulls setting.
    */
   @Override
   public void write(JsonWriter out, SearchResultDto.Feature.Properties.Aggregate.LotDetails value) throws IOException {
      // A null lot is written as a bare JSON null, matching the null check at the top of read.
      if (value == null) {
         out.nullValue();
      } else {
         out.beginObject();
         out.name("getLocationId");
         this.getLocationIdAdapter.write(out, value.getLocationId());
         out.name("getName");
         this.getNameAdapter.write(out, value.getName());
         out.name("getVendorName");
         this.getVendorNameAdapter.write(out, value.getVendorName());
         out.name("getVendorRegionSystemName");
         this.getVendorRegionSystemNameAdapter.write(out, value.getVendorRegionSystemName());
         out.name("getStatus");
         this.getStatusAdapter.write(out, value.getStatus());
         out.name("getAllowExtend");
         this.getAllowExtendAdapter.write(out, value.getAllowExtend());
         // The is-prefixed booleans keep their names unchanged and are written through the
         // read-side delegates.
         out.name("isStallBased");
         this.isStallBasedAdapter.write(out, value.isStallBased());
         out.name("isPlateBased");
         this.isPlateBasedAdapter.write(out, value.isPlateBased());
         out.name("getCurrency");
         this.getCurrencyAdapter.write(out, value.getCurrency());
         out.name("getCountryCode");
         this.getCountryCodeAdapter.write(out, value.getCountryCode());
         out.name("getPromptForCvv");
         this.getPromptForCvvAdapter.write(out, value.getPromptForCvv());
         out.name("getStall");
         this.getStallAdapter.write(out, value.getStall());
         out.name("getLotMessages");
         this.getLotMessagesAdapter.write(out, value.getLotMessages());
         out.name("isReverseLookup");
         this.isReverseLookupAdapter.write(out, value.isReverseLookup());
         out.name("getAllowVisitors");
         this.getAllowVisitorsAdapter.write(out, value.getAllowVisitors());
         out.name("getVendorLotId");
         this.getVendorLotIdAdapter.write(out, value.getVendorLotId());
         out.name("getAcceptedPaymentTypes");
         this.getAcceptedPaymentTypesAdapter.write(out, value.getAcceptedPaymentTypes());
         out.name("getFps");
         this.getFpsAdapter.write(out, value.getFps());
         out.name("getLocationAttributes");
         this.getLocationAttributesAdapter.write(out, value.getLocationAttributes());
         out.name("isPremierBays");
         this.isPremierBaysAdapter.write(out, value.isPremierBays());
         out.name("getDistance");
         this.getDistanceAdapter.write(out, value.getDistance());
         // Keys here follow accessor names. The JSON names read accepts for these two members are
         // paymentProviderConfiguration and paymentProviderConfigurations.
         out.name("getPaymentProvider");
         this.getPaymentProviderAdapter.write(out, value.getPaymentProvider());
         out.name("getPaymentProviders");
         this.getPaymentProvidersAdapter.write(out, value.getPaymentProviders());
         // JsonWriter throws here if a name written above was not followed by exactly one value.
         out.endObject();
      }

   }

   /**
    * Reads one lot object in a single pass, accepts members in any order, and returns null for a
    * JSON null. For {"name":"Lot 4","extra":[1,2],"locationId":"A1"} it returns a lot with
    * locationId "A1" and name "Lot 4", skips extra, and leaves the other 21 members null.
    */
   @Override
   public SearchResultDto.Feature.Properties.Aggregate.LotDetails read(JsonReader in) throws IOException {
      // Consumes the null token so the reader is left positioned after this value for the caller.
      if (in.peek() == JsonToken.NULL) {
         in.nextNull();
         return null;
      } else {
         in.beginObject();
         // Every member starts as null, so a key absent from the input yields null in the result.
         // Boolean and List members therefore get no default of false or an empty list.
         String locationId = null;
         String name = null;
         String vendorName = null;
         String vendorRegionSystemName = null;
         String status = null;
         Boolean allowExtend = null;
         Boolean isStallBased = null;
         Boolean isPlateBased = null;
         String currency = null;
         String countryCode = null;
         Boolean promptForCvv = null;
         String stall = null;
         List<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage> lotMessages = null;
         Boolean isReverseLookup = null;
         Boolean allowVisitors = null;
         String vendorLotId = null;
         List<String> acceptedPaymentTypes = null;
         SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps fps = null;
         List<SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute> locationAttributes = null;
         Boolean isPremierBays = null;
         SearchResultDto.Feature.Properties.Aggregate.Distance distance = null;
         LocationDTO.PaymentProviderDTO paymentProvider = null;
         List<LocationDTO.PaymentProviderDTO> paymentProviders = null;

         // Loops until the closing brace. If a key appears twice, the later value overwrites the
         // earlier one.
         while(in.hasNext()) {
            String _name = in.nextName();
            // Names are matched exactly and case-sensitively. A key such as getLocationId or
            // LocationId does not match and falls to the default branch.
            switch(_name) {
            case "acceptedPaymentTypes":
               acceptedPaymentTypes = this.acceptedPaymentTypesAdapter.read(in);
               break;
            case "allowExtend":
               allowExtend = this.allowExtendAdapter.read(in);
               break;
            case "allowVisitors":
               allowVisitors = this.allowVisitorsAdapter.read(in);
               break;
            case "countryCode":
               countryCode = this.countryCodeAdapter.read(in);
               break;
            case "currency":
               currency = this.currencyAdapter.read(in);
               break;
            case "distance":
               distance = this.distanceAdapter.read(in);
               break;
            case "fps":
               fps = this.fpsAdapter.read(in);
               break;
            case "isPlateBased":
               isPlateBased = this.isPlateBasedAdapter.read(in);
               break;
            case "isPremierBays":
               isPremierBays = this.isPremierBaysAdapter.read(in);
               break;
            case "isReverseLookup":
               isReverseLookup = this.isReverseLookupAdapter.read(in);
               break;
            case "isStallBased":
               isStallBased = this.isStallBasedAdapter.read(in);
               break;
            case "locationAttributes":
               locationAttributes = this.locationAttributesAdapter.read(in);
               break;
            case "locationId":
               locationId = this.locationIdAdapter.read(in);
               break;
            case "lotMessages":
               lotMessages = this.lotMessagesAdapter.read(in);
               break;
            case "name":
               name = this.nameAdapter.read(in);
               break;
            // The JSON name differs from the member here: paymentProviderConfiguration fills
            // paymentProvider, and the plural on the next case fills paymentProviders.
            case "paymentProviderConfiguration":
               paymentProvider = this.paymentProviderAdapter.read(in);
               break;
            case "paymentProviderConfigurations":
               paymentProviders = this.paymentProvidersAdapter.read(in);
               break;
            case "promptForCvv":
               promptForCvv = this.promptForCvvAdapter.read(in);
               break;
            case "stall":
               stall = this.stallAdapter.read(in);
               break;
            case "status":
               status = this.statusAdapter.read(in);
               break;
            case "vendorLotId":
               vendorLotId = this.vendorLotIdAdapter.read(in);
               break;
            case "vendorName":
               vendorName = this.vendorNameAdapter.read(in);
               break;
            case "vendorRegionSystemName":
               vendorRegionSystemName = this.vendorRegionSystemNameAdapter.read(in);
               break;
            // The value of an unknown name must still be consumed, including any nested object or
            // array. Otherwise the next nextName call would land on a value and throw.
            default:
               in.skipValue();
            }
         }

         // Consumes the closing brace so the reader is positioned after this lot for an enclosing
         // array or object.
         in.endObject();
         // Arguments are positional and must stay in the order of the LotDetails constructor's
         // parameters. Swapping two of the same type, such as currency and countryCode, still
         // compiles but stores each value in the other's member.
         return new SearchResultDto.Feature.Properties.Aggregate.LotDetails(locationId, name, vendorName, vendorRegionSystemName, status, allowExtend, isStallBased, isPlateBased, currency, countryCode, promptForCvv, stall, lotMessages, isReverseLookup, allowVisitors, vendorLotId, acceptedPaymentTypes, fps, locationAttributes, isPremierBays, distance, paymentProvider, paymentProviders);
      }
   }
}
