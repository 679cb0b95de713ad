/*
 * Persists one parking lot as an ActiveAndroid row, filled from API JSON:
 * locationsFromJsonResources hands each object to parseLocationAsDictionary, which reads every
 * field with defaults and passes them to bootstrapWithName. A parcel carries only location number,
 * stall, name and vendor name, and reading it back queries the Locations table, so a location
 * survives parceling only if it was saved first. Those same four fields drive equals and hashCode.
 * The attribute map, the two Google Pay strings, isRecent and context have no @Column and exist
 * only on the live object; validate needs setContext beforehand.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.LotStatusEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.LocationTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.LocationDistance;
import com.quavivia.paybyphoneparking.appservices.utilities.CurrencyUtilities;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Our data store representation of a Lot/Location on the QuaviVia API
 */
@Table(name = "Locations")
public class Location extends Model implements Comparable<Location>, Parcelable {

  @Column(name = "Country")
  private String country;

  @Column(name = "IsStallBased")
  private boolean isStallBased;

  @Column(name = "IsPlateBased")
  private boolean isPlateBased;

  @Column(name = "IsReverseStallLookup")
  private boolean isReverseStallLookup;

  @Column(name = "LocationNumber")
  private String locationNumber;

  @Column(name = "Name")
  private String name;

  @Column(name = "Currency")
  private String currency;

  @Column(name = "UpdatedAt")
  private Date updatedAt;

  @Column(name = "CreatedAt")
  private Date createdAt;

  @Column(name = "UserAccountId")
  private String userAccountId;

  @Column(name = "VendorName")
  private String vendorName;

  @Column(name = "LotStatus")
  private String lotStatus;

  @Column(name = "LotMessage")
  private String lotMessage;

  /**
   * Comma-joined list built in bootstrapWithName, e.g. ["A","B","C"] becomes "A,B,C"; the
   * payment-type queries split it again on every call.
   */
  @Column(name = "PaymentTypes")
  private String paymentTypes;

  /**
   * Stored inverted from the API's allowExtend, so true means extending is blocked.
   */
  @Column(name = "ExtendNotAllowed")
  private boolean extendNotAllowed;

  @Column(name = "PromptForCvv")
  private boolean promptForCvv;

  /**
   * Written by setStall unconditionally, but changeStall leaves it unchanged when given null or
   * "".
   */
  @Column(name = "Stall")
  private String stall;

  @Column(name = "Latitude")
  private Double latitude;

  @Column(name = "Longitude")
  private Double longitude;

  @Column(name = "IsFavorite")
  private boolean isFavorite;

  @Column(name = "LastParkedDate")
  private Date lastParkedDate;

  /**
   * Stamped with the current time each time setIsFavorite(true) runs; setting false leaves the old
   * stamp in place.
   */
  @Column(name = "MostRecentlyFavourited")
  private Date mostRecentlyFavourited;

  /**
   * Holds only "eligibility" and "zone" entries, kept by fromJSONArrayToLocationAttributesMap; not
   * a column, so a row loaded from the database has it null and both tag lists come back empty.
   */
  private HashMap<String, String> locationAttributesMap;

  @Column(name = "DistanceQty")
  private Double distanceQty;

  @Column(name = "DistanceUnit")
  private String distanceUnit;

  /**
   * Not columns: only a location parsed from JSON carries these, and getGooglePayConfiguration
   * returns null otherwise.
   */
  private String googlePayGateway;
  private String googlePayTerminalId;

  @Column(name = "FpsApplies")
  private boolean fpsApplies;

  /**
   * Raw JSON text decoded by getFpsAmountApplicable; the parser stores "" when the "fps" object is
   * missing.
   */
  @Column(name = "FpsAmountApplicable")
  private String fpsAmountApplicable;

  /**
   * Filled from the API's "allowVisitors" flag, false when absent.
   */
  @Column(name = "RequiresPermit")
  private boolean requiresPermit;

  private boolean isRecent = false;


  /**
   * Used only by validate to load localized strings; must be set before validate or it throws
   * NullPointerException.
   */
  private IClientContext context;

  public static final Creator<Location> CREATOR = new Creator<Location>() {
    @Override
    public Location createFromParcel(Parcel in) {
      // Returns null when no saved row matches the four parceled fields.
      return queryFromParcel(in);
    }

    @Override
    public Location[] newArray(int size) {
      return new Location[size];
    }
  };

  /**
   * Reads the strings in exactly the order writeToParcel writes them (number, stall, name,
   * vendor); reordering either side makes the query compare the wrong columns.
   */
  protected static Location queryFromParcel(Parcel in) {
    From query = new Select().from(Location.class);
    query.where("LocationNumber = ?", in.readString());
    query.and("Stall = ?", in.readString());
    query.and("Name = ?", in.readString());
    query.and("VendorName = ?", in.readString());
    List<Location> locations = query.execute();

    Location location = null;

    if (locations != null && !locations.isEmpty()) {
      // If several rows share the same four values, the first one returned is used.
      location = locations.get(0);
    }

    return location;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getLocationNumber());
    dest.writeString(getStall());
    dest.writeString(getName());
    dest.writeString(getVendorName());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public List<RateOption> rateOptions() {
    // RateOption rows whose "Location" column points at this row.
    return getMany(RateOption.class, "Location");
  }

  /**
   * Sets everything except locationNumber, which the caller assigns separately; paymentTypes must
   * be non-null because its size is read directly.
   */
  public void bootstrapWithName(String name, String vendorName, LotStatusEnum lotStatus, boolean allowExtend,
                                boolean isStallBased, boolean isPlateBased, CurrencyEnum currency,
                                String country, boolean promptForCvv,
                                Double latitude, Double longitude, String lotMessage, String stall,
                                boolean isReverseStallLookup, List<String> paymentTypes,
                                Double distanceQty, String distanceUnit, boolean fpsApplies, String fpsAmountApplicable, boolean requiresPermit,
                                String googlePayGateway, String googlePayTerminalId) {
    this.name = name;
    this.vendorName = vendorName;
    changeLotStatus(lotStatus);
    this.extendNotAllowed = !allowExtend; // the API sends "allowExtend", so invert it for ExtendNotAllowed
    this.isStallBased = isStallBased;
    this.isPlateBased = isPlateBased;
    this.currency = CurrencyEnum.toISO4217Code(currency);
    this.country = country;
    this.promptForCvv = promptForCvv;
    this.latitude = latitude;
    this.longitude = longitude;
    this.lotMessage = lotMessage;
    // Routed through changeStall so an empty stall does not overwrite one set earlier by setStall.
    changeStall(stall);
    this.isReverseStallLookup = isReverseStallLookup;
    StringBuffer paymentTypesStringBuffer = new StringBuffer();
    for (int i = 0; i < paymentTypes.size(); i++) {
      paymentTypesStringBuffer.append(paymentTypes.get(i));
      if (i != paymentTypes.size() - 1) {
        paymentTypesStringBuffer.append(",");
      }
    }

    this.paymentTypes = paymentTypesStringBuffer.toString();
    this.distanceQty = distanceQty;
    this.distanceUnit = distanceUnit;
    this.fpsApplies = fpsApplies;
    this.fpsAmountApplicable = fpsAmountApplicable;
    this.requiresPermit = requiresPermit;
    this.googlePayGateway = googlePayGateway;
    this.googlePayTerminalId = googlePayTerminalId;
  }

  public void changeLotStatus(LotStatusEnum status) {
    // Stored as the enum's string form and turned back by lotStatusAsEnum.
    this.lotStatus = LotStatusEnum.toString(status);
  }

  public void changeStall(String stall) {
    if (stall != null && stall.length() > 0) {
      this.stall = stall;
    }
  }

  /**
   * The zone name comes from the "zone" location attributes.
   * Only the first item on the list is checked.
   *
   * @return whether the first zone tag is non-empty
   */
  public boolean hasZoneName() {
    // Zone tags come from the attribute map, so this is false for any location loaded from the
    // database rather than parsed.
    List<String> zoneNameList = getZoneTagList();
    return zoneNameList != null && !zoneNameList.isEmpty() &&
        !TextUtils.isEmpty(zoneNameList.get(0));
  }

  public LotStatusEnum lotStatusAsEnum() {
    return LotStatusEnum.fromString(lotStatus);
  }

  public CurrencyEnum currencyAsEnum() {
    return CurrencyEnum.fromISO4217Code(currency);
  }

  /**
   * Collects up to two messages, lot closed and country mismatch, joined with no separator, and
   * throws once if either applies; passes silently otherwise.
   */
  public void validate(SupportedCountryDTO supportedCountryDTO) throws QuaviViaException {
    StringBuilder sb = new StringBuilder();

    if (lotStatusAsEnum() == LotStatusEnum.LotStatus_LotIsClosed) {
      sb.append(context.getClientContext().getResources().getString(R.string
          .pbp_warning_location_lotClosed));
    }

    Boolean isEquivalent = isEquivalentRegion(supportedCountryDTO);
    if (!isEquivalent) {
      String localizedCountryName = supportedCountryDTO.getCountryDisplayName();

      String countryNotAvailablePrefixFormatted = context.getClientContext().getResources().getString(R.string
          .pbp_warning_location_countryNotAvailable_formatted);

      // Format arguments are, in order, the supported country's display name, this location's
      // country and its location number.
      sb.append(String.format(countryNotAvailablePrefixFormatted,
          localizedCountryName,
          country,
          locationNumber));
    }

    String errorMessage = sb.toString();
    if (errorMessage.length() > 0) {
      throw new QuaviViaException("PBPAppLocationNotAvailableException", errorMessage);
    }
  }

  /**
   * Indicates whether or not payment is supported for the given credit card type
   * Relies on the comma separated this.paymentTypes string that we get back from the API
   * which is stored into the database as-is. We separate the paymentTypes into a list and test
   * if the CreditCardTypeEnum.fromAPIString String is present in the list.
   *
   * @param creditCardType The credit card type to test against
   * @return Whether or not they can pay by that credit card type
   */
  public boolean supportsCreditCardType(CreditCardTypeEnum creditCardType) {
    if (paymentTypes == null) {
      QuaviViaLogger.debugLog("Location paymentTypes is null!");
      return false;
    }
    // No trimming: "A, B" yields " B", which goes to fromAPIString with its leading space.
    String[] spaymentTypes = paymentTypes.split(",");

    for (String paymentType : spaymentTypes) {
      CreditCardTypeEnum ccType = CreditCardTypeEnum.fromAPIString(paymentType);
      if (ccType == creditCardType) {
        return true;
      }
    }
    return false;
  }

  /**
   * Lists the supported payment method types of the location.
   * Apple types are skipped and only the first Android/Google native wallet type is kept.
   * @return the supported payment method types
   */
  public List<CreditCardTypeEnum> getSupportedPaymentMethodTypesUnique() {
    // Example: "AppleX,GoogleY,AndroidZ,W" gives the mappings of "GoogleY" and "W"; "AppleX" is
    // dropped by prefix and "AndroidZ" because one Android/Google entry was already added.
    List<CreditCardTypeEnum> list = new ArrayList<>();
    if (paymentTypes == null) {
      return list;
    }

    String[] spaymentTypes = paymentTypes.split(",");
    boolean addedNativeWallet = false;
    for (String paymentType : spaymentTypes) {
      if (paymentType == null)
      {
          continue;
      }

      // apple checking
      if (paymentType.startsWith("Apple"))
      {
        continue;
      }

      if (paymentType.startsWith("Android") || paymentType.startsWith("Google"))
      {
        if (addedNativeWallet)
        {
          continue;
        }

        addedNativeWallet = true;
      }

      CreditCardTypeEnum ccType = CreditCardTypeEnum.fromAPIString(paymentType);
      list.add(ccType);
    }

    return list;
  }

  /**
   * Collects the value of each key equal to "zone" ignoring case, so keys "zone" and "Zone" give
   * two entries in HashMap iteration order; empty when the map is null or empty.
   */
  public List<String> getZoneTagList() {
    List<String> list = new ArrayList<>();

    if (locationAttributesMap != null && !locationAttributesMap.isEmpty()) {
      for (String tagName : locationAttributesMap.keySet()) {
        if (!TextUtils.isEmpty(tagName) && tagName.equalsIgnoreCase("zone")) {
          String tagValue = getOrDefault(locationAttributesMap, tagName);
          list.add(tagValue);
        }
      }
    }

    return list;
  }

  /**
   * Same scan as getZoneTagList for keys equal to "eligibility" ignoring case.
   */
  public List<String> getEligibilityTagList() {
    List<String> list = new ArrayList<>();

    if (locationAttributesMap != null && !locationAttributesMap.isEmpty()) {
      for (String tagName : locationAttributesMap.keySet()) {
        if (!TextUtils.isEmpty(tagName) && tagName.equalsIgnoreCase("eligibility")) {
          String tagValue = getOrDefault(locationAttributesMap, tagName);
          list.add(tagValue);
        }
      }
    }

    return list;
  }


  public String getCountry() {
    return country;
  }

  public boolean isExtendNotAllowed() {
    return extendNotAllowed;
  }

  public boolean isPlateBased() {
    return isPlateBased;
  }

  public boolean isReverseStallLookup() {
    return isReverseStallLookup;
  }

  public boolean isStallBased() {
    return isStallBased;
  }

  public String getLocationNumber() {
    return locationNumber;
  }

  public void setLocationNumber(String value) {
    locationNumber = value;
  }

  public String getLotMessage() {
    return lotMessage;
  }

  public String getName() {
    return name;
  }

  public String getPaymentTypes() {
    return paymentTypes;
  }

  public boolean isPromptForCvv() {
    return promptForCvv;
  }

  public String getStall() {
    return stall;
  }

  /**
   * Unlike changeStall, this accepts null or "" and overwrites.
   */
  public void setStall(String value) {
    stall = value;
  }

  public String getVendorName() {
    return vendorName;
  }

  /**
   * A null account stores "" rather than null.
   */
  public void setUserAccount(UserAccount userAccount) {
    if (userAccount != null) {
      userAccountId = userAccount.getUserAccountId();
    } else {
      userAccountId = "";
    }
  }

  public void setContext(IClientContext context) {
    this.context = context;
  }

  public void setLastParkedDate(Date date) {
    lastParkedDate = date;
  }

  public Date getLastParkedDate() {
    return lastParkedDate;
  }

  public void setIsFavorite(boolean isFavorite) {
    this.isFavorite = isFavorite;

    if (isFavorite) {
      mostRecentlyFavourited = new Date();
    }
  }

  /**
   * Country name is retrieved from location.country
   *
   * @param supportedCountryDTO Country to compare against
   * @return whether the supported country's API code or country code equals country
   */
  public boolean isEquivalentRegion(SupportedCountryDTO supportedCountryDTO)
  {
    // Checks the API code first, then the plain country code, both ignoring case; country must be
    // non-null to reach the second check without a NullPointerException.
    final String deviceCountry = getCountry();

    if (supportedCountryDTO.getCountryCodeForAPI().equalsIgnoreCase(deviceCountry)) {
      return true;
    }

    if (deviceCountry.equalsIgnoreCase(supportedCountryDTO.getCountryCode())) {
      return true;
    }

    return false;
  }

  public boolean getIsFavorite() {
    return isFavorite;
  }

  public void setIsRecent(boolean value) {
    isRecent = value;
  }

  public boolean getIsRecent() {
    return isRecent;
  }

  public boolean getFpsApplies() {
    return fpsApplies;
  }


  /**
   * Example: '{"amount":"2.5","currency":"EUR"}' gives 2.5 formatted in EUR for the default
   * locale; "" or malformed text throws inside, giving 0 in the location's own currency.
   */
  public String getFpsAmountApplicable() {
    double fee = 0.0d;
    CurrencyEnum currencyEnum = CurrencyEnum.Currency_NotSpecified;

    try {
      JSONObject fpsJSONObject = new JSONObject(this.fpsAmountApplicable);
      fee = Double.parseDouble(fpsJSONObject.getString("amount"));
      currencyEnum = CurrencyEnum.fromISO4217Code(fpsJSONObject.getString("currency"));
    }
    catch(JSONException | NumberFormatException ex)
    {
      currencyEnum = this.currencyAsEnum();
      fee = 0.0d;
    }

    // An unspecified currency, from the JSON or from the fallback, is formatted as EUR.
    return CurrencyUtilities.getFormattedCurrencyString(fee, currencyEnum==CurrencyEnum.Currency_NotSpecified ? CurrencyEnum.Currency_EUR : currencyEnum, Locale.getDefault());
  }

  public boolean isPermitRequired() {
    return requiresPermit;
  }

  public LocationDistance getLocationDistance() {
    // Parsed locations always pass a double, so they get a distance (0 with unit "" when absent);
    // null only arises for rows whose DistanceQty column is empty.
    if (distanceQty != null) {
      return new LocationDistance(distanceQty, distanceUnit);
    }

    return null;
  }

  public ExternalPaymentConfiguration getGooglePayConfiguration() {
    // Both gateway and terminal id must be non-empty.
    if (!TextUtils.isEmpty(googlePayGateway) && !TextUtils.isEmpty(googlePayTerminalId)) {
      return new ExternalPaymentConfiguration(googlePayGateway, googlePayTerminalId);
    }

    return null;
  }

  public LocationTypeEnum getLocationTypeEnum() {
    // Reverse lookup wins even when isStallBased is also true.
    if (isReverseStallLookup) {
      return LocationTypeEnum.LocationType_IsStallBasedReverseLookup;
    }
    return isStallBased ? LocationTypeEnum.LocationType_IsStallBased : LocationTypeEnum.LocationType_Default;
  }

  public Date getMostRecentlyFavourited() {
    return mostRecentlyFavourited;
  }

  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public Double getDistanceQty() {
    return distanceQty;
  }

  public String getDistanceUnit() {
    return distanceUnit;
  }

  public void setDistanceQty(double distance) {
    distanceQty = distance;
  }

  public void setDistanceUnit(String unit) {
    distanceUnit = unit;
  }

  public String getAdvertisedLocationNumber() {
    // A reverse-lookup lot is shown by its stall, any other by its location number.
    return this.isReverseStallLookup ? this.stall : this.locationNumber;
  }

  /**
   * Chooses a branch by runtime simple class name: an array gives one entry per element, with
   * elements that throw JSONException printed and skipped; an object gives a one-item list; any
   * other type returns null; a null argument throws.
   */
  public static List<Location> locationsFromJsonResources(Object objectJSON) {
    if (objectJSON.getClass().getSimpleName().compareTo("JSONArray") == 0) {
      JSONArray jsonLocations = (JSONArray) objectJSON;
      List<Location> locationList = new ArrayList<>();
      for (int i = 0; i < jsonLocations.length(); i++) {
        try {
          Location location = parseLocationAsDictionary(jsonLocations.getJSONObject(i));
          locationList.add(location);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      return locationList;
    } else if (objectJSON.getClass().getSimpleName().compareTo("JSONObject") == 0) {
      Location location = parseLocationAsDictionary((JSONObject) objectJSON);
      List<Location> retVal = new ArrayList<>();
      retVal.add(location);

      return retVal;
    } else {
      return null;
    }

  }

  /**
   * Example: locale "en_US" becomes "en_us" and matches a key "EN_US" ignoring case; with no
   * match, or a match whose value is empty, the first message's value is used; null or empty
   * locale or empty messages give "".
   */
  private static String parseLotMessageFromMessages(JSONArray messages, String deviceLocale) {
    if (deviceLocale == null || deviceLocale.length() <= 0) {
      return "";
    }

    deviceLocale = deviceLocale.toLowerCase();

    if (messages != null && messages.length() > 0) {
      String localErrorMessage = "";
      for (int i = 0; i < messages.length(); i++) {
        JSONObject message = messages.optJSONObject(i);
        if (message != null && message.length() > 0) {
          String deviceCompare = deviceLocale.compareTo(message.optString("key", "").toLowerCase()) == 0 ? "true" : "false";
          if (deviceCompare.compareTo("true") == 0) {
            // the first message matching the locale is used, even when its value is empty
            localErrorMessage = message.optString("value", "");
            break;
          }
        }
      }

      if (localErrorMessage.length() == 0) {
        JSONObject message = messages.optJSONObject(0);
        if (message != null && message.length() > 0) {
          localErrorMessage = message.optString("value", "");
          if (localErrorMessage == null || localErrorMessage.length() <= 0) {
            localErrorMessage = "";
          }
        }
      }

      return localErrorMessage;
    }

    return "";
  }


  /**
   * Every missing field falls back to a default: a missing locationId yields "0", missing strings
   * "", missing flags false.
   */
  private static Location parseLocationAsDictionary(JSONObject lot) {
    if (lot == null) {
      return null;
    }

    boolean allowExtend = lot.optBoolean("allowExtend", false);
    String javascriptCountryCode = lot.optString("countryCode", "");
    // Converts the API's short country parameter through the application-wide AndroidClientContext
    // singleton, which must be set up before parsing.
    String countryCode = AndroidClientContext.INSTANCE.getSupportedCountryService().fromApiShortParam(javascriptCountryCode);

    CurrencyEnum currency = CurrencyEnum.fromISO4217Code(lot.optString("currency", ""));

    boolean isPlateBased = lot.optBoolean("isPlateBased", false);
    boolean isReverseLookup = lot.optBoolean("isReverseLookup", false);
    boolean isStallBased = lot.optBoolean("isStallBased", false);
    String locationNumber = Long.toString(lot.optLong("locationId", 0));

    // Locale string such as "en_US", matched against lotMessages keys.
    String localeString = Locale.getDefault().toString();
    JSONArray lotMessages = lot.optJSONArray("lotMessages");
    String lotMessage = parseLotMessageFromMessages(lotMessages, localeString);

    String name = lot.optString("name", "");
    boolean promptForCvv = lot.optBoolean("promptForCvv", false);
    String stall = lot.optString("stall", "");
    LotStatusEnum status = LotStatusEnum.fromString(lot.optString("status", ""));
    String vendorName = lot.optString("vendorName", "");

    // Coordinates are not read from the JSON; every parsed location gets 0, 0.
    Double latitude = 0d;
    Double longitude = 0d;

    JSONArray locationPropertiesAttributes = lot.optJSONArray("locationAttributes");
    HashMap<String, String> locationAttributesMap = fromJSONArrayToLocationAttributesMap(locationPropertiesAttributes);

    JSONArray acceptedPaymentTypesJSON = lot.optJSONArray("acceptedPaymentTypes");
    List<String> acceptedPaymentTypes = acceptedPaymentTypesJSON != null
        ? fromJSONArrayToList(acceptedPaymentTypesJSON) : new ArrayList<String>();

    double distanceQty = 0d;
    String distanceUnit = "";

    JSONObject distanceJson = lot.optJSONObject("distance");
    if (distanceJson != null && distanceJson.length() > 0) {
      distanceUnit = distanceJson.optString("unit", "");
      distanceQty = distanceJson.optDouble("quantity", 0);
    }

    boolean fpsApplies = false;
    String fpsAmountApplicable = "";
    JSONObject fpsJson = lot.optJSONObject("fps");
    if (fpsJson != null) {
      fpsApplies = fpsJson.optBoolean("applies", false);
      fpsAmountApplicable = fpsJson.optString("amountApplicable", "");
    }

    boolean requiresPermit = lot.optBoolean("allowVisitors");

    String googlePayGateway = "";
    String googlePayTerminalId = "";
    JSONObject paymentProviderConfiguration = lot.optJSONObject("paymentProviderConfiguration");
    if (paymentProviderConfiguration != null) {
      // optString without a default yields "" when the key is missing, so a missing gateway or
      // terminal id disables getGooglePayConfiguration.
      googlePayGateway = paymentProviderConfiguration.optString("gateway");

      JSONObject configuration = paymentProviderConfiguration.optJSONObject("configuration");
      if (configuration != null) {
        googlePayTerminalId = configuration.optString("terminalId");
      }
    }

    Location location = new Location();
    // Must be set here because bootstrapWithName never assigns locationNumber; setStall then
    // stores "" when the API gives no stall, which changeStall leaves untouched.
    location.setLocationNumber(locationNumber);
    location.setStall(stall);
    location.setLocationAttributes(locationAttributesMap);
    location.bootstrapWithName(name, vendorName, status, allowExtend, isStallBased, isPlateBased,
        currency, countryCode, promptForCvv, latitude, longitude,
        lotMessage, stall, isReverseLookup, acceptedPaymentTypes,
        distanceQty, distanceUnit, fpsApplies, fpsAmountApplicable, requiresPermit, googlePayGateway, googlePayTerminalId);

    return location;
  }

  private void setLocationAttributes(HashMap<String, String> locationAttributesMap) {
    this.locationAttributesMap = locationAttributesMap;
  }

  /**
   * Keeps only attributes named "eligibility" or "zone", ignoring case, with the name's original
   * casing as key; a repeated name overwrites the earlier value, e.g. two "zone" entries "1" then
   * "2" leave "2".
   */
  private static HashMap<String, String> fromJSONArrayToLocationAttributesMap(JSONArray locationAttributesArray) {
    if (locationAttributesArray == null) {
      return new HashMap<String, String>();
    }

    HashMap<String, String> map = new HashMap<String, String>();
    for (int i = 0; i < locationAttributesArray.length(); i++) {
      JSONObject attribute = locationAttributesArray.optJSONObject(i);
      if (attribute == null) {
        continue;
      }

      String name = attribute.optString("name");
      String value = attribute.optString("value");
      if (!TextUtils.isEmpty(name) && (name.equalsIgnoreCase("eligibility") || name.equalsIgnoreCase("zone"))) {
        if (TextUtils.isEmpty(value)) {
          map.put(name, "");
        } else {
          map.put(name, value);
        }
      }
    }

    return map;
  }

  /**
   * Elements that getString rejects are dropped, so the result can be shorter than the array.
   */
  private static List<String> fromJSONArrayToList(JSONArray arr) {
    List<String> retval = new ArrayList<>();
    for (int i = 0; i < arr.length(); i++) {
      try {
        retval.add(arr.getString(i));
      } catch (JSONException ignored) {
      }
    }

    return retval;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null || Location.class != o.getClass()) {
      return false;
    }

    Location that = (Location) o;
    // Equal only when all four identity fields match, null-safely, the same fields writeToParcel
    // carries and hashCode hashes.
    return !(!Objects.equals(locationNumber, that.locationNumber)
        || !Objects.equals(stall, that.stall)
        || !Objects.equals(name, that.name)
        || !Objects.equals(vendorName, that.vendorName));
  }

  @Override
  public int hashCode() {
    return Objects.hash(locationNumber, stall, name, vendorName);
  }

  @Override
  public int compareTo(Location other) {
    // Orders by location number only, so locations differing just in stall, name or vendor compare
    // as 0; a null locationNumber on either side throws.
    return locationNumber.compareTo(other.locationNumber);
  }

  /**
   * Ignores stall, unlike equals, so two stalls of one lot count as the same display value.
   */
  public boolean isSameDisplayValue(Location other) {
    if (other == null) {
      return false;
    }

    if (!isStringSameValue(locationNumber, other.getLocationNumber())) {
      return false;
    }

    if (!isStringSameValue(name, other.getName())) {
      return false;
    }

    return isStringSameValue(vendorName, other.getVendorName());
  }

  private static boolean isStringSameValue(String value, String otherValue) {
    if (value != null) {
      return value.equals(otherValue);
    } else {
      return otherValue == null;
    }
  }

  /**
   * Returns "" for a null map, null key or absent key; the pre-N branch also maps a stored null
   * value to "".
   */
  private String getOrDefault(Map<String, String> map, String key) {
    String defaultVal = "";

    if (map == null || key == null) {
      return defaultVal;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return map.getOrDefault(key, defaultVal);
    }

    String mapValue = null;
    if (map.containsKey(key)) {
      mapValue = map.get(key);
    }

    return mapValue != null ? mapValue : defaultVal;
  }
}
