/*
 * Represents the countries the app handles and converts them to and from ordinal numbers,
 * constant-name strings, two-letter API codes, display labels and localized names. Localized names
 * and the parking country list are read from Android string and drawable resources through
 * AndroidClientContext.INSTANCE. Ordinals serve as the numeric country values, so fromLongInt and
 * loadParkingCountries depend on the order of the constants. isPaymentCardSupported holds the
 * table of card types accepted in each country.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.utilities.CountryMetaData;

import java.util.ArrayList;
import java.util.List;

public enum CountryEnum {

    /**
     * The trailing numbers are each constant's ordinal. Inserting or reordering constants changes
     * the numbers that fromLongInt accepts and that loadParkingCountries stores.
     */
    Country_NotSpecified,                           // 0
    Country_USA,                                    // 1
    Country_UK,                                     // 2
    Country_Canada,                                 // 3
    Country_France,                                 // 4
    Country_Switzerland,                            // 5
    Country_Australia,                              // 6
    Country_Monaco,                                 // 7
    Country_Belgium,                                // 8
    /**
     * This constant has no localized name, no API code and no card support. fromLongInt also
     * returns it for any number it does not recognise.
     */
    Country_ManualSelectionUnderway;                // 9

    /**
     * Looks up the localized name in the string resources for the eight real countries.
     * NotSpecified and ManualSelectionUnderway get an empty string. The argument must not be null,
     * because switching on a null enum throws NullPointerException.
     */
    public static String toLocalizedCountryName(CountryEnum iso3166) {
        IClientContext context = AndroidClientContext.INSTANCE;

        switch (iso3166) {
            case Country_USA:
                return context.getClientContext().getString(R.string.pbp_phone_country_United_States);
            case Country_UK:
                return context.getClientContext().getString(R.string.pbp_phone_country_United_Kingdom);
            case Country_Canada:
                return context.getClientContext().getString(R.string.pbp_phone_country_Canada);
            case Country_France:
                return context.getClientContext().getString(R.string.pbp_phone_country_France);
            case Country_Switzerland:
                return context.getClientContext().getString(R.string.pbp_phone_country_Switzerland);
            case Country_Australia:
                return context.getClientContext().getString(R.string.pbp_phone_country_Australia);
            case Country_Monaco:
                return context.getClientContext().getString(R.string.pbp_phone_country_Monaco);
            case Country_Belgium:
                return context.getClientContext().getString(R.string.pbp_phone_country_Belgium);
            default:
                return "";
        }
    }

    /**
     * Compares the number with each constant's ordinal. For example, 4 gives Country_France and 0
     * gives Country_NotSpecified. Any other number, such as 9, -1 or 42, falls through to
     * Country_ManualSelectionUnderway.
     */
    @NonNull
    public static CountryEnum fromLongInt(long value) {
        // watch order dependency here. The longValue response is based on ordinality of this enum
        if(Country_USA.ordinal() == value) {
            return Country_USA;
        } else if(Country_UK.ordinal() == value) {
            return Country_UK;
        } else if(Country_Canada.ordinal() == value) {
            return Country_Canada;
        } else if(Country_France.ordinal() == value) {
            return Country_France;
        } else if(Country_Switzerland.ordinal() == value) {
            return Country_Switzerland;
        } else if(Country_Australia.ordinal() == value) {
            return Country_Australia;
        } else if(Country_Monaco.ordinal() == value) {
            return Country_Monaco;
        } else if(Country_Belgium.ordinal() == value) {
            return Country_Belgium;
        } else if(Country_NotSpecified.ordinal() == value) {
            return Country_NotSpecified;
        }
        return Country_ManualSelectionUnderway; // something other than the values above. Watch assignments for ordinality.
    }

    /**
     * Reverses toString using an exact, case-sensitive match on the constant name. Unknown text
     * gives Country_NotSpecified, so "Country_NotSpecified" still maps back correctly. name must
     * not be null, because compareTo is called on it.
     */
    @NonNull
    public static CountryEnum fromString(String name) {
        if(name.compareTo("Country_USA") == 0) {
            return Country_USA;
        } else if(name.compareTo("Country_UK") == 0) {
            return Country_UK;
        } else if(name.compareTo("Country_Canada") == 0) {
            return Country_Canada;
        } else if(name.compareTo("Country_France") == 0) {
            return Country_France;
        } else if(name.compareTo("Country_Switzerland") == 0) {
            return Country_Switzerland;
        } else if(name.compareTo("Country_Australia") == 0) {
            return Country_Australia;
        } else if(name.compareTo("Country_Monaco") == 0) {
            return Country_Monaco;
        } else if(name.compareTo("Country_Belgium") == 0) {
            return Country_Belgium;
        } else if(name.compareTo("Country_ManualSelectionUnderway") == 0) {
            return Country_ManualSelectionUnderway;
        }
        return Country_NotSpecified;
    }

    @NonNull
    public static CountryEnum fromApiShortParam(String apiShortFormat) {

        // A null code gives NotSpecified instead of throwing.
        if(apiShortFormat == null) {
            return Country_NotSpecified;
        }

        if(apiShortFormat.compareTo("US") == 0) {
            return Country_USA;
        } else if(apiShortFormat.compareTo("GB") == 0 ||
                  apiShortFormat.compareTo("JE") == 0 ) {
            return Country_UK;
        } else if(apiShortFormat.compareTo("CA") == 0) {
            return Country_Canada;
        } else if(apiShortFormat.compareTo("FR") == 0) {
            return Country_France;
        } else if(apiShortFormat.compareTo("CH") == 0) {
            return Country_Switzerland;
        } else if(apiShortFormat.compareTo("AU") == 0) {
            return Country_Australia;
        } else if(apiShortFormat.compareTo("MC") == 0) {
            return Country_Monaco;
        } else if(apiShortFormat.compareTo("BE") == 0) {
            return Country_Belgium;
        }
        // Any unrecognised code gives NotSpecified, and so does a different case such as "us",
        // because the match is case-sensitive.
        return Country_NotSpecified;
    }

    /**
     * Returns the constant's own name for every constant, which is the format fromString reads
     * back. NotSpecified reaches the fallback after the switch.
     */
    public static String toString(CountryEnum iso3166) {

        switch(iso3166) {
            case Country_USA:
                return "Country_USA";
            case Country_UK:
                return "Country_UK";
            case Country_Canada:
                return "Country_Canada";
            case Country_France:
                return "Country_France";
            case Country_Switzerland:
                return "Country_Switzerland";
            case Country_Australia:
                return "Country_Australia";
            case Country_Monaco:
                return "Country_Monaco";
            case Country_Belgium:
                return "Country_Belgium";
            case Country_ManualSelectionUnderway:
                return "Country_ManualSelectionUnderway";
        }
        return "Country_NotSpecified";
    }

    /**
     * Returns fixed English labels that are not localized. ManualSelectionUnderway returns its
     * constant name, and NotSpecified falls through to "Not Specified".
     */
    public static String toDisplayString(CountryEnum iso3166) {

        switch(iso3166) {
            case Country_USA:
                return "USA";
            case Country_UK:
                return "UK";
            case Country_Canada:
                return "Canada";
            case Country_France:
                return "France";
            case Country_Switzerland:
                return "Switzerland";
            case Country_Australia:
                return "Australia";
            case Country_Monaco:
                return "Monaco";
            case Country_Belgium:
                return "Belgium";
            case Country_ManualSelectionUnderway:
                return "Country_ManualSelectionUnderway";
        }
        return "Not Specified";
    }

    /**
     * This is generally, but not always, the same as the 2-valued ISO3166 value.
     */
    public static String toApiShortParam(CountryEnum iso3166) {

        switch (iso3166) {
            case Country_USA:
                return "US";

            case Country_UK:
                return "GB";

            case Country_Canada:
                return "CA";

            case Country_France:
                return "FR";

            case Country_Switzerland:
                return "CH";

            case Country_Australia:
                return "AU";

            // Monaco is sent as "FR". Passing that back through fromApiShortParam gives
            // Country_France, so Monaco becomes France on a round trip. Use toShortParam to keep
            // "MC".
            case Country_Monaco:
                return "FR";

            case Country_Belgium:
                return "BE";

            // NotSpecified and ManualSelectionUnderway have no code and get an empty string.
            default:
                return "";
        }
    }

    /**
     * Call this instead of toApiShortParam if you do not want Monaco
     * to be returned as FR.
     */
    public static String toShortParam(CountryEnum iso3166) {

        // Uses the same table as toApiShortParam except that Monaco gives "MC". As a result, every
        // code returned here maps back to the same constant through fromApiShortParam.
        switch (iso3166) {
            case Country_USA:
                return "US";

            case Country_UK:
                return "GB";

            case Country_Canada:
                return "CA";

            case Country_France:
                return "FR";

            case Country_Switzerland:
                return "CH";

            case Country_Australia:
                return "AU";

            case Country_Monaco:
                return "MC";

            case Country_Belgium:
                return "BE";

            default:
                return "";
        }
    }


    /**
     * Builds a new list on each call containing the eight real countries in the order Canada, USA,
     * UK, Australia, France, Belgium, Monaco, Switzerland. Each entry holds the localized name,
     * the dialing code, the ordinal as its country number and a flag drawable. fromLongInt can
     * turn the stored number back into the enum. USA and Canada share dialing code "1".
     */
    public static List<CountryMetaData> loadParkingCountries() {
            Context context = AndroidClientContext.INSTANCE.getClientContext();

            List<CountryMetaData> countries = new ArrayList<>();
            countries.add(new CountryMetaData(context.getString(R.string.pbp_phone_country_Canada), "1", Country_Canada.ordinal(), R.drawable.country_canada));
            countries.add(new CountryMetaData(context.getString(R.string.pbp_phone_country_United_States), "1", Country_USA.ordinal(), R.drawable.country_usa));
            countries.add(new CountryMetaData(context.getString(R.string.pbp_phone_country_United_Kingdom), "44", Country_UK.ordinal(), R.drawable.country_uk));
            countries.add(new CountryMetaData(context.getString(R.string.pbp_phone_country_Australia), "61", Country_Australia.ordinal(), R.drawable.country_australia));
            countries.add(new CountryMetaData(context.getString(R.string.pbp_phone_country_France), "33", Country_France.ordinal(), R.drawable.country_france));
            countries.add(new CountryMetaData(context.getString(R.string.pbp_phone_country_Belgium), "32", Country_Belgium.ordinal(), R.drawable.country_belgium));
            countries.add(new CountryMetaData(context.getString(R.string.pbp_phone_country_Monaco), "377", Country_Monaco.ordinal(), R.drawable.country_monaco));
            countries.add(new CountryMetaData(context.getString(R.string.pbp_phone_country_Switzerland), "41", Country_Switzerland.ordinal(), R.drawable.country_switzerland));

            return countries;
    }
    /**
     * Returns whether a card type is accepted in a country. Belgium, Monaco, France and
     * Switzerland accept Visa and Mastercard. Australia also accepts Amex. USA and Canada accept
     * Visa, Mastercard, Discover and Amex. UK accepts Visa, Mastercard, DebitCard and Amex. For
     * example, USA with Discover is true and UK with Discover is false.
     */
    public static boolean isPaymentCardSupported(CountryEnum country, CreditCardTypeEnum cardType) {
        switch(country) {
            case Country_Belgium:
            case Country_Monaco:
            case Country_France:
            case Country_Switzerland:
                // cardType is checked for null before each inner switch, because switching on null
                // throws NullPointerException. A null card type is therefore never supported.
                if (cardType == null) {
                    return false;
                }
                switch(cardType) {
                    case CreditCardType_Visa:
                    case CreditCardType_Mastercard:
                        return true;
                    default:
                        return false;
                }
            // Australia's list is the European list with Amex added.
            case Country_Australia:
                if (cardType == null) {
                    return false;
                }
                switch(cardType) {
                    case CreditCardType_Visa:
                    case CreditCardType_Mastercard:
                    case CreditCardType_Amex:
                        return true;
                    default:
                        return false;
                }
            case Country_USA:
                if (cardType == null) {
                    return false;
                }
                switch(cardType) {
                    case CreditCardType_Visa:
                    case CreditCardType_Mastercard:
                    case CreditCardType_Discover:
                    case CreditCardType_Amex:
                        return true;
                    default:
                        return false;
                }
            // UK is the only country that accepts DebitCard, and it does not accept Discover.
            case Country_UK:
                if (cardType == null) {
                    return false;
                }
                switch(cardType) {
                    case CreditCardType_Visa:
                    case CreditCardType_Mastercard:
                    case CreditCardType_DebitCard:
                    case CreditCardType_Amex:
                        return true;
                    default:
                        return false;
                }
            case Country_Canada:
                if (cardType == null) {
                    return false;
                }
                switch(cardType) {
                    case CreditCardType_Visa:
                    case CreditCardType_Mastercard:
                    case CreditCardType_Discover:
                    case CreditCardType_Amex:
                        return true;
                    default:
                        return false;
                }


        }
        // NotSpecified and ManualSelectionUnderway have no case, so they reach this line and
        // always return false.
        return false;
    }

}
