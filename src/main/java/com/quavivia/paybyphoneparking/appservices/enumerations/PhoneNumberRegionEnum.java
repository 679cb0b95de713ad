/*
 * Defines phone-number regions, each tied to a country code string, and builds the list of
 * selectable phone countries from them. Each enum constant carries one code, which getCountryCode
 * and the static toString both return. loadPhoneCountries creates one CountryPhoneDataDTO for each
 * region it lists, in a fixed hand-written order. Each entry pairs a localized name from Android
 * string resources with a dialing-prefix string and the region constant. It then passes every
 * entry to setIcon, which asks the client context's supported-country service for settings keyed
 * by that region's code. When the settings match the code and name a non-empty icon, setIcon
 * stores the resolved drawable id on the entry; no state is kept between calls, so each call
 * rebuilds the whole list.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

import android.content.Context;
import android.text.TextUtils;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.CountryPhoneDataDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.paybyphoneparking.appservices.utilities.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Declaration order matters to the language: values(), ordinal() and compareTo all follow it, so
 * adding or moving a constant shifts the ordinal of every constant after it. The list built in
 * loadPhoneCountries has its own order, written out line by line, and does not follow this one.
 * For example, Belgium is sixth in that list's leading block but sits among the B constants here.
 * Enum constants are singletons, so comparing regions with == gives the same answer as equals.
 */
public enum PhoneNumberRegionEnum {
    /**
     * The one constant whose code is a word rather than a two-letter code. loadPhoneCountries
     * never adds it, so setIcon never looks up settings for it. Any caller that reads
     * getCountryCode from it receives this literal unchanged, so code that forwards region codes
     * elsewhere gets this value too, not an empty string or null.
     */
    PhoneNumberRegion_NotSpecified("NOT_SPECIFIED"),
    /**
     * USA, UK, Canada, France, Switzerland, Australia and Monaco come first, out of alphabetical
     * order; the remaining constants run alphabetically by the English name in the constant. The
     * codes are uppercase, and setIcon compares them with String.equals, which is case-sensitive.
     * Settings returned with "us" for this constant would therefore not match, and no icon would
     * be set.
     */
    PhoneNumberRegion_USA("US"),
    PhoneNumberRegion_UK("GB"),
    PhoneNumberRegion_Canada("CA"),
    PhoneNumberRegion_France("FR"),
    PhoneNumberRegion_Switzerland("CH"),
    PhoneNumberRegion_Australia("AU"),
    PhoneNumberRegion_Monaco("MC"),
    PhoneNumberRegion_Afghanistan("AF"),
    PhoneNumberRegion_Albania("AL"),
    PhoneNumberRegion_Algeria("DZ"),
    PhoneNumberRegion_American_Samoa("AS"),
    PhoneNumberRegion_Andorra("AD"),
    PhoneNumberRegion_Angola("AO"),
    PhoneNumberRegion_Anguilla("AI"),
    PhoneNumberRegion_Antigua_and_Barbuda("AG"),
    PhoneNumberRegion_Argentina("AR"),
    PhoneNumberRegion_Armenia("AM"),
    PhoneNumberRegion_Aruba("AW"),
    PhoneNumberRegion_Austria("AT"),
    PhoneNumberRegion_Azerbaijan("AZ"),
    PhoneNumberRegion_Bahamas("BS"),
    PhoneNumberRegion_Bahrain("BH"),
    PhoneNumberRegion_Bangladesh("BD"),
    PhoneNumberRegion_Barbados("BB"),
    PhoneNumberRegion_Belarus("BY"),
    PhoneNumberRegion_Belgium("BE"),
    PhoneNumberRegion_Belize("BZ"),
    PhoneNumberRegion_Benin("BJ"),
    PhoneNumberRegion_Bermuda("BM"),
    PhoneNumberRegion_Bhutan("BT"),
    PhoneNumberRegion_Bolivia("BO"),
    PhoneNumberRegion_Bosnia_and_Herzegovina("BA"),
    PhoneNumberRegion_Botswana("BW"),
    PhoneNumberRegion_Brazil("BR"),
    PhoneNumberRegion_Brunei_Darussalam("BN"),
    PhoneNumberRegion_Bulgaria("BG"),
    PhoneNumberRegion_Burkina_Faso("BF"),
    PhoneNumberRegion_Burundi("BI"),
    PhoneNumberRegion_Cambodia("KH"),
    PhoneNumberRegion_Cameroon("CM"),
    PhoneNumberRegion_Cape_Verde("CV"),
    PhoneNumberRegion_Cayman_Islands("KY"),
    PhoneNumberRegion_Central_African_Republic("CF"),
    PhoneNumberRegion_Chad("TD"),
    PhoneNumberRegion_Chile("CL"),
    PhoneNumberRegion_China("CN"),
    PhoneNumberRegion_Christmas_Island("CX"),
    PhoneNumberRegion_Cocos_Keeling_Islands("CC"),
    PhoneNumberRegion_Colombia("CO"),
    PhoneNumberRegion_Comoros("KM"),
    PhoneNumberRegion_Congo_Republic_of_the("CG"),
    PhoneNumberRegion_Congo_The_Democratic_Rep_of("CD"),
    PhoneNumberRegion_Cook_Islands("CK"),
    PhoneNumberRegion_Costa_Rica("CR"),
    PhoneNumberRegion_Croatia("HR"),
    PhoneNumberRegion_Cuba("CU"),
    PhoneNumberRegion_Cyprus("CY"),
    PhoneNumberRegion_Czech_Republic("CZ"),
    PhoneNumberRegion_Denmark("DK"),
    PhoneNumberRegion_Djibouti("DJ"),
    PhoneNumberRegion_Dominica("DM"),
    PhoneNumberRegion_Dominican_Republic("DO"),
    PhoneNumberRegion_Ecuador("EC"),
    PhoneNumberRegion_Egypt("EG"),
    PhoneNumberRegion_El_Salvador("SV"),
    PhoneNumberRegion_Equatorial_Guinea("GQ"),
    PhoneNumberRegion_Eritrea("ER"),
    PhoneNumberRegion_Estonia("EE"),
    PhoneNumberRegion_Ethiopia("ET"),
    PhoneNumberRegion_Falkland_Islands_Islas_Malvinas("FK"),
    PhoneNumberRegion_Faroe_Islands("FO"),
    PhoneNumberRegion_Fiji("FJ"),
    PhoneNumberRegion_Finland("FI"),
    PhoneNumberRegion_French_Guiana("GF"),
    PhoneNumberRegion_French_Polynesia("PF"),
    PhoneNumberRegion_Gabon("GA"),
    PhoneNumberRegion_Gambia("GM"),
    PhoneNumberRegion_Georgia("GE"),
    PhoneNumberRegion_Germany("DE"),
    PhoneNumberRegion_Ghana("GH"),
    PhoneNumberRegion_Gibraltar("GI"),
    PhoneNumberRegion_Greece("GR"),
    PhoneNumberRegion_Greenland("GL"),
    PhoneNumberRegion_Grenada("GD"),
    PhoneNumberRegion_Guadeloupe("GP"),
    PhoneNumberRegion_Guam("GU"),
    PhoneNumberRegion_Guatemala("GT"),
    PhoneNumberRegion_Guinea("GN"),
    PhoneNumberRegion_Guinea_Bissau("GW"),
    PhoneNumberRegion_Guyana("GY"),
    PhoneNumberRegion_Haiti("HT"),
    PhoneNumberRegion_Holy_See_Vatican("VA"),
    PhoneNumberRegion_Honduras("HN"),
    PhoneNumberRegion_Hong_Kong("HK"),
    PhoneNumberRegion_Hungary("HU"),
    PhoneNumberRegion_Iceland("IS"),
    PhoneNumberRegion_India("IN"),
    PhoneNumberRegion_Indonesia("ID"),
    PhoneNumberRegion_Iran("IR"),
    PhoneNumberRegion_Iraq("IQ"),
    PhoneNumberRegion_Ireland("IE"),
    PhoneNumberRegion_Israel("IL"),
    PhoneNumberRegion_Italy("IT"),
    PhoneNumberRegion_Ivory_Coast("CI"),
    PhoneNumberRegion_Jamaica("JM"),
    PhoneNumberRegion_Japan("JP"),
    PhoneNumberRegion_Jordan("JO"),
    PhoneNumberRegion_Kazakhstan("KZ"),
    PhoneNumberRegion_Kenya("KE"),
    PhoneNumberRegion_Kiribati("KI"),
    PhoneNumberRegion_Korea_Dem_Peoples_Rep("KP"),
    PhoneNumberRegion_Korea_Republic_Of("KR"),
    PhoneNumberRegion_Kuwait("KW"),
    PhoneNumberRegion_Kyrgyzstan("KG"),
    PhoneNumberRegion_Laos("LA"),
    PhoneNumberRegion_Latvia("LV"),
    PhoneNumberRegion_Lebanon("LB"),
    PhoneNumberRegion_Lesotho("LS"),
    PhoneNumberRegion_Liberia("LR"),
    PhoneNumberRegion_Libya("LY"),
    PhoneNumberRegion_Liechtenstein("LI"),
    PhoneNumberRegion_Lithuania("LT"),
    PhoneNumberRegion_Luxembourg("LU"),
    PhoneNumberRegion_Macau("MO"),
    PhoneNumberRegion_Macedonia_F_Y_R_O("MK"),
    PhoneNumberRegion_Madagascar("MG"),
    PhoneNumberRegion_Malawi("MW"),
    PhoneNumberRegion_Malaysia("MY"),
    PhoneNumberRegion_Maldives("MV"),
    PhoneNumberRegion_Mali("ML"),
    PhoneNumberRegion_Malta("MT"),
    PhoneNumberRegion_Marshall_Islands("MH"),
    PhoneNumberRegion_Martinique("MQ"),
    PhoneNumberRegion_Mauritania("MR"),
    PhoneNumberRegion_Mauritius("MU"),
    PhoneNumberRegion_Mayotte("YT"),
    PhoneNumberRegion_Mexico("MX"),
    PhoneNumberRegion_Micronesia_Federal_States_of("FM"),
    PhoneNumberRegion_Moldova("MD"),
    PhoneNumberRegion_Mongolia("MN"),
    PhoneNumberRegion_Montserrat("MS"),
    PhoneNumberRegion_Morocco("MA"),
    PhoneNumberRegion_Mozambique("MZ"),
    PhoneNumberRegion_Myanmar("MM"),
    PhoneNumberRegion_Namibia("NA"),
    PhoneNumberRegion_Nauru("NR"),
    PhoneNumberRegion_Nepal("NP"),
    PhoneNumberRegion_Netherlands("NL"),
    /**
     * Its code is five characters long, unlike the two-letter codes around it. setIcon passes
     * exactly this string to getSettingsFor and then requires the returned settings to report the
     * same string. So the Netherlands Antilles entry gets an icon only if the service keys its
     * settings by this same value.
     */
    PhoneNumberRegion_Netherlands_Antilles("NLANT"),
    PhoneNumberRegion_New_Zealand("NZ"),
    PhoneNumberRegion_Nicaragua("NI"),
    PhoneNumberRegion_Niger("NE"),
    PhoneNumberRegion_Nigeria("NG"),
    PhoneNumberRegion_Niue("NU"),
    PhoneNumberRegion_Norfolk_Island("NF"),
    PhoneNumberRegion_Northern_Mariana_Isles("MP"),
    PhoneNumberRegion_Norway("NO"),
    PhoneNumberRegion_Oman("OM"),
    PhoneNumberRegion_Pakistan("PK"),
    PhoneNumberRegion_Palau("PW"),
    PhoneNumberRegion_Panama("PA"),
    PhoneNumberRegion_Papua_New_Guinea("PG"),
    PhoneNumberRegion_Paraguay("PY"),
    PhoneNumberRegion_Peru("PE"),
    PhoneNumberRegion_Philippines("PH"),
    PhoneNumberRegion_Poland("PL"),
    PhoneNumberRegion_Portugal("PT"),
    PhoneNumberRegion_Puerto_Rico("PR"),
    PhoneNumberRegion_Qatar("QA"),
    PhoneNumberRegion_Reunion("RE"),
    PhoneNumberRegion_Russian_Federation("RU"),
    PhoneNumberRegion_Rwanda("RW"),
    PhoneNumberRegion_S_Georgia_S_Sandwich_Islands("GS"),
    PhoneNumberRegion_Saint_Kitts_Nevis("KN"),
    PhoneNumberRegion_Saint_Lucia("LC"),
    PhoneNumberRegion_Saint_Vincent_Grenadines("VC"),
    PhoneNumberRegion_Samoa("WS"),
    PhoneNumberRegion_San_Marino("SM"),
    PhoneNumberRegion_Sao_Tome_Principe("ST"),
    PhoneNumberRegion_Saudi_Arabia("SA"),
    PhoneNumberRegion_Senegal("SN"),
    PhoneNumberRegion_Seychelles("SC"),
    PhoneNumberRegion_Sierra_Leona("SL"),
    PhoneNumberRegion_Singapore("SG"),
    PhoneNumberRegion_Slovakia_Slovak_Republic("SK"),
    PhoneNumberRegion_Slovenia("SI"),
    PhoneNumberRegion_Solomon_Islands("SB"),
    PhoneNumberRegion_Somalia("SO"),
    PhoneNumberRegion_South_Africa("ZA"),
    PhoneNumberRegion_Spain("ES"),
    PhoneNumberRegion_Sri_Lanka("LK"),
    PhoneNumberRegion_St_Helena("SH"),
    PhoneNumberRegion_St_Pierre_Miquelon("PM"),
    PhoneNumberRegion_Sudan("SD"),
    PhoneNumberRegion_Svalbard_Jan_Mayen_Islands("SJ"),
    PhoneNumberRegion_Swaziland("SZ"),
    PhoneNumberRegion_Sweden("SE"),
    PhoneNumberRegion_Syria("SY"),
    PhoneNumberRegion_Taiwan("TW"),
    PhoneNumberRegion_Tajikistan("TJ"),
    PhoneNumberRegion_Tanzania("TZ"),
    PhoneNumberRegion_Thailand("TH"),
    PhoneNumberRegion_Togo("TG"),
    PhoneNumberRegion_Tokelau("TK"),
    PhoneNumberRegion_Tonga("TO"),
    PhoneNumberRegion_Trinidad_Tobago("TT"),
    PhoneNumberRegion_Tunisia("TN"),
    PhoneNumberRegion_Turkey("TR"),
    PhoneNumberRegion_Turkmenistan("TM"),
    PhoneNumberRegion_Turks_Caicos_Islands("TC"),
    PhoneNumberRegion_Tuvalu("TV"),
    PhoneNumberRegion_Uganda("UG"),
    PhoneNumberRegion_Ukraine("UA"),
    PhoneNumberRegion_United_Arab_Emirates("AE"),
    PhoneNumberRegion_Uruguay("UY"),
    PhoneNumberRegion_US_Minor_Outlying_Isles("UM"),
    PhoneNumberRegion_Uzbekistan("UZ"),
    PhoneNumberRegion_Vanuatu("VU"),
    PhoneNumberRegion_Venezuela("VE"),
    PhoneNumberRegion_Vietnam("VN"),
    PhoneNumberRegion_Virgin_Isles_British("VG"),
    PhoneNumberRegion_Virgin_Isles_US("VI"),
    PhoneNumberRegion_Wallis_Futuna_Islands("WF"),
    PhoneNumberRegion_Yemen("YE"),
    PhoneNumberRegion_Zambia("ZM"),
    /**
     * Adding a region takes two edits: a constant here with its code, and an add line in
     * loadPhoneCountries with a matching R.string resource. The enum alone puts nothing into the
     * list. A referenced string resource that does not exist stops the build, because R.string
     * fields are generated from the resources.
     */
    PhoneNumberRegion_Zimbabwe("ZW");

    /**
     * Set once by the constructor from a string literal, and every constant above passes a
     * non-null literal. getCountryCode therefore never returns null, which lets setIcon call
     * equals on the code without a null check.
     */
    private final String countryCode;

    /**
     * Runs only during class initialization, once per constant in declaration order. Enum
     * constructors cannot be invoked from anywhere else, so the constants above are the only
     * instances that can exist.
     */
    private PhoneNumberRegionEnum(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Marked final, so no constant could override it through a class body. It returns the same
     * string as the static toString below, for example "GB" for PhoneNumberRegion_UK.
     */
    public final String getCountryCode() {
        return this.countryCode;
    }

    /**
     * A static method that takes the constant as an argument, not an override of Object.toString.
     * PhoneNumberRegion_USA.toString() still yields the constant name "PhoneNumberRegion_USA",
     * while toString(PhoneNumberRegion_USA) yields "US". Passing null throws NullPointerException
     * when the field is read.
     */
    public static String toString(PhoneNumberRegionEnum pnre) {
        return pnre.countryCode;
    }

    /**
     * Needs a non-null appContext whose getClientContext returns a non-null Context; otherwise the
     * first lookups throw NullPointerException. Each call builds a fresh list of 226 entries, so
     * every caller receives its own ArrayList and can change it without affecting later calls.
     * Names are resolved from string resources at call time against the Context's current
     * configuration. A list kept after the device language changes still holds the names in the
     * old language.
     */
    public static List<CountryPhoneDataDTO> loadPhoneCountries(IClientContext appContext) {
        // Filled in exactly the order of the add calls below, and nothing sorts it. An entry's
        // position in the returned list is therefore the position of its line here.
        List<CountryPhoneDataDTO> retList = new ArrayList<CountryPhoneDataDTO>();
        // Fetched once and reused for every name lookup below. setIcon does not reuse it: it asks
        // appContext for its Context again for each entry.
        Context context = appContext.getClientContext();
        // Each entry holds a localized display name, the dialing prefix as a digit string with no
        // plus sign, and the region constant. Prefixes are not unique: Canada and the United
        // States both store "1". Only the region constant, not the prefix, tells these two entries
        // apart, and a lookup from a prefix back to an entry can match several rows. The first
        // nine lines form a leading block: Canada, United States, United Kingdom, Australia,
        // France, Belgium, Netherlands, Monaco and Switzerland.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Canada), "1", PhoneNumberRegion_Canada));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_United_States), "1", PhoneNumberRegion_USA));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_United_Kingdom), "44", PhoneNumberRegion_UK));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Australia), "61", PhoneNumberRegion_Australia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_France), "33", PhoneNumberRegion_France));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Belgium), "32", PhoneNumberRegion_Belgium));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Netherlands), "31", PhoneNumberRegion_Netherlands));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Monaco), "377", PhoneNumberRegion_Monaco));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Switzerland), "41", PhoneNumberRegion_Switzerland));
        // The alphabetical run starts here, ordered by English country name. None of the nine
        // leading entries is repeated in it, so each of those regions appears only once in the
        // list.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Afghanistan), "93", PhoneNumberRegion_Afghanistan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Albania), "355", PhoneNumberRegion_Albania));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Algeria), "213", PhoneNumberRegion_Algeria));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_American_Samoa), "684", PhoneNumberRegion_American_Samoa));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Andorra), "376", PhoneNumberRegion_Andorra));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Angola), "244", PhoneNumberRegion_Angola));
        // Prefixes range from one digit ("7" for Kazakhstan) to four digits (this "1264"). Several
        // four-digit prefixes begin with "1", the prefix stored for Canada and the United States.
        // A check of whether a typed number starts with a prefix therefore finds both "1" and
        // "1264" for a number that begins 1264. Only the longer match singles out this entry.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Anguilla), "1264", PhoneNumberRegion_Anguilla));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Antigua_and_Barbuda), "1268", PhoneNumberRegion_Antigua_and_Barbuda));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Argentina), "54", PhoneNumberRegion_Argentina));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Armenia), "374", PhoneNumberRegion_Armenia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Aruba), "297", PhoneNumberRegion_Aruba));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Austria), "43", PhoneNumberRegion_Austria));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Azerbaijan), "994", PhoneNumberRegion_Azerbaijan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Bahamas), "1242", PhoneNumberRegion_Bahamas));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Bahrain), "973", PhoneNumberRegion_Bahrain));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Bangladesh), "880", PhoneNumberRegion_Bangladesh));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Barbados), "1246", PhoneNumberRegion_Barbados));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Belarus), "375", PhoneNumberRegion_Belarus));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Belize), "501", PhoneNumberRegion_Belize));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Benin), "229", PhoneNumberRegion_Benin));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Bermuda), "1441", PhoneNumberRegion_Bermuda));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Bhutan), "975", PhoneNumberRegion_Bhutan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Bolivia), "591", PhoneNumberRegion_Bolivia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Bosnia_and_Herzegovina), "387", PhoneNumberRegion_Bosnia_and_Herzegovina));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Botswana), "267", PhoneNumberRegion_Botswana));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Brazil), "55", PhoneNumberRegion_Brazil));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Brunei_Darussalam), "673", PhoneNumberRegion_Brunei_Darussalam));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Bulgaria), "359", PhoneNumberRegion_Bulgaria));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Burkina_Faso), "226", PhoneNumberRegion_Burkina_Faso));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Burundi), "257", PhoneNumberRegion_Burundi));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Cambodia), "855", PhoneNumberRegion_Cambodia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Cameroon), "237", PhoneNumberRegion_Cameroon));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Cape_Verde), "238", PhoneNumberRegion_Cape_Verde));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Cayman_Islands), "1345", PhoneNumberRegion_Cayman_Islands));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Central_African_Republic), "236", PhoneNumberRegion_Central_African_Republic));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Chad), "235", PhoneNumberRegion_Chad));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Chile), "56", PhoneNumberRegion_Chile));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_China), "86", PhoneNumberRegion_China));
        // Christmas Island, and the Cocos (Keeling) Islands on the next line, carry "61", the same
        // prefix as the Australia entry near the top. Three entries share this prefix.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Christmas_Island), "61", PhoneNumberRegion_Christmas_Island));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Cocos_Keeling_Islands), "61", PhoneNumberRegion_Cocos_Keeling_Islands));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Colombia), "57", PhoneNumberRegion_Colombia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Comoros), "269", PhoneNumberRegion_Comoros));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Congo_Republic_of_the), "242", PhoneNumberRegion_Congo_Republic_of_the));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Congo_The_Democratic_Rep__of), "243", PhoneNumberRegion_Congo_The_Democratic_Rep_of));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Cook_Islands), "682", PhoneNumberRegion_Cook_Islands));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Costa_Rica), "506", PhoneNumberRegion_Costa_Rica));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Croatia), "385", PhoneNumberRegion_Croatia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Cuba), "53", PhoneNumberRegion_Cuba));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Cyprus), "357", PhoneNumberRegion_Cyprus));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Czech_Republic), "420", PhoneNumberRegion_Czech_Republic));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Denmark), "45", PhoneNumberRegion_Denmark));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Djibouti), "253", PhoneNumberRegion_Djibouti));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Dominica), "1767", PhoneNumberRegion_Dominica));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Dominican_Republic), "1809", PhoneNumberRegion_Dominican_Republic));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Ecuador), "593", PhoneNumberRegion_Ecuador));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Egypt), "20", PhoneNumberRegion_Egypt));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_El_Salvador), "503", PhoneNumberRegion_El_Salvador));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Equatorial_Guinea), "240", PhoneNumberRegion_Equatorial_Guinea));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Eritrea), "291", PhoneNumberRegion_Eritrea));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Estonia), "372", PhoneNumberRegion_Estonia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Ethiopia), "251", PhoneNumberRegion_Ethiopia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Falkland_Islands_Islas_Malvinas), "500", PhoneNumberRegion_Falkland_Islands_Islas_Malvinas));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Faroe_Islands), "298", PhoneNumberRegion_Faroe_Islands));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Fiji), "679", PhoneNumberRegion_Fiji));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Finland), "358", PhoneNumberRegion_Finland));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_French_Guiana), "594", PhoneNumberRegion_French_Guiana));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_French_Polynesia), "689", PhoneNumberRegion_French_Polynesia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Gabon), "241", PhoneNumberRegion_Gabon));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Gambia), "220", PhoneNumberRegion_Gambia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Georgia), "995", PhoneNumberRegion_Georgia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Germany), "49", PhoneNumberRegion_Germany));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Ghana), "233", PhoneNumberRegion_Ghana));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Gibraltar), "350", PhoneNumberRegion_Gibraltar));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Greece), "30", PhoneNumberRegion_Greece));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Greenland), "299", PhoneNumberRegion_Greenland));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Grenada), "1473", PhoneNumberRegion_Grenada));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Guadeloupe), "590", PhoneNumberRegion_Guadeloupe));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Guam), "671", PhoneNumberRegion_Guam));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Guatemala), "502", PhoneNumberRegion_Guatemala));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Guinea), "224", PhoneNumberRegion_Guinea));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Guinea_Bissau), "245", PhoneNumberRegion_Guinea_Bissau));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Guyana), "592", PhoneNumberRegion_Guyana));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Haiti), "509", PhoneNumberRegion_Haiti));
        // "39" is stored for the Holy See here, for Italy further down and for San Marino near the
        // end. These three entries share one prefix and differ only in name and region constant.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Holy_See_Vatican), "39", PhoneNumberRegion_Holy_See_Vatican));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Honduras), "504", PhoneNumberRegion_Honduras));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Hong_Kong), "852", PhoneNumberRegion_Hong_Kong));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Hungary), "36", PhoneNumberRegion_Hungary));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Iceland), "354", PhoneNumberRegion_Iceland));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_India), "91", PhoneNumberRegion_India));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Indonesia), "62", PhoneNumberRegion_Indonesia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Iran), "98", PhoneNumberRegion_Iran));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Iraq), "964", PhoneNumberRegion_Iraq));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Ireland), "353", PhoneNumberRegion_Ireland));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Israel), "972", PhoneNumberRegion_Israel));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Italy), "39", PhoneNumberRegion_Italy));
        // Resource names and constant names are paired by hand on each line and need not match.
        // Here the resource carries a longer name than the constant, and this line is the only
        // place that links the two. Renaming either one means editing this line.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Ivory_Coast_Cote_DIvoire), "225", PhoneNumberRegion_Ivory_Coast));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Jamaica), "1876", PhoneNumberRegion_Jamaica));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Japan), "81", PhoneNumberRegion_Japan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Jordan), "962", PhoneNumberRegion_Jordan));
        // "7" is the shortest prefix in the list. It appears twice, here and for the Russian
        // Federation.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Kazakhstan), "7", PhoneNumberRegion_Kazakhstan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Kenya), "254", PhoneNumberRegion_Kenya));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Kiribati), "686", PhoneNumberRegion_Kiribati));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Korea_Dem_Peoples_Rep), "850", PhoneNumberRegion_Korea_Dem_Peoples_Rep));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Korea_Republic_Of), "82", PhoneNumberRegion_Korea_Republic_Of));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Kuwait), "965", PhoneNumberRegion_Kuwait));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Kyrgyzstan), "996", PhoneNumberRegion_Kyrgyzstan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Laos), "856", PhoneNumberRegion_Laos));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Latvia), "371", PhoneNumberRegion_Latvia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Lebanon), "961", PhoneNumberRegion_Lebanon));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Lesotho), "266", PhoneNumberRegion_Lesotho));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Liberia), "231", PhoneNumberRegion_Liberia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Libya), "218", PhoneNumberRegion_Libya));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Liechtenstein), "423", PhoneNumberRegion_Liechtenstein));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Lithuania), "370", PhoneNumberRegion_Lithuania));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Luxembourg), "352", PhoneNumberRegion_Luxembourg));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Macau), "853", PhoneNumberRegion_Macau));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Macedonia_F_Y_R_O_), "389", PhoneNumberRegion_Macedonia_F_Y_R_O));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Madagascar), "261", PhoneNumberRegion_Madagascar));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Malawi), "265", PhoneNumberRegion_Malawi));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Malaysia), "60", PhoneNumberRegion_Malaysia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Maldives), "960", PhoneNumberRegion_Maldives));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Mali), "223", PhoneNumberRegion_Mali));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Malta), "356", PhoneNumberRegion_Malta));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Marshall_Islands), "692", PhoneNumberRegion_Marshall_Islands));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Martinique), "596", PhoneNumberRegion_Martinique));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Mauritania), "222", PhoneNumberRegion_Mauritania));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Mauritius), "230", PhoneNumberRegion_Mauritius));
        // Mayotte is stored with "269", the same string as Comoros earlier in the list, so the two
        // entries differ only in name and region.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Mayotte), "269", PhoneNumberRegion_Mayotte));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Mexico), "52", PhoneNumberRegion_Mexico));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Micronesia_Federal_States_of), "691", PhoneNumberRegion_Micronesia_Federal_States_of));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Moldova), "373", PhoneNumberRegion_Moldova));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Mongolia), "976", PhoneNumberRegion_Mongolia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Montserrat), "1664", PhoneNumberRegion_Montserrat));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Morocco), "212", PhoneNumberRegion_Morocco));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Mozambique), "258", PhoneNumberRegion_Mozambique));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Myanmar), "95", PhoneNumberRegion_Myanmar));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Namibia), "264", PhoneNumberRegion_Namibia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Nauru), "674", PhoneNumberRegion_Nauru));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Nepal), "977", PhoneNumberRegion_Nepal));
        // Stored with "599" and paired with the constant whose code is "NLANT". That
        // five-character code is the key setIcon looks up for this entry.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Netherlands_Antilles), "599", PhoneNumberRegion_Netherlands_Antilles));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_New_Zealand), "64", PhoneNumberRegion_New_Zealand));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Nicaragua), "505", PhoneNumberRegion_Nicaragua));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Niger), "227", PhoneNumberRegion_Niger));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Nigeria), "234", PhoneNumberRegion_Nigeria));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Niue), "683", PhoneNumberRegion_Niue));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Norfolk_Island), "672", PhoneNumberRegion_Norfolk_Island));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Northern_Mariana_Isles), "670", PhoneNumberRegion_Northern_Mariana_Isles));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Norway), "47", PhoneNumberRegion_Norway));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Oman), "968", PhoneNumberRegion_Oman));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Pakistan), "92", PhoneNumberRegion_Pakistan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Palau), "680", PhoneNumberRegion_Palau));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Panama), "507", PhoneNumberRegion_Panama));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Papua_New_Guinea), "675", PhoneNumberRegion_Papua_New_Guinea));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Paraguay), "595", PhoneNumberRegion_Paraguay));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Peru), "51", PhoneNumberRegion_Peru));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Philippines), "63", PhoneNumberRegion_Philippines));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Poland), "48", PhoneNumberRegion_Poland));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Portugal), "351", PhoneNumberRegion_Portugal));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Puerto_Rico), "1787", PhoneNumberRegion_Puerto_Rico));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Qatar), "974", PhoneNumberRegion_Qatar));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Reunion), "262", PhoneNumberRegion_Reunion));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Russian_Federation), "7", PhoneNumberRegion_Russian_Federation));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Rwanda), "250", PhoneNumberRegion_Rwanda));
        // Stored with "44", which the United Kingdom entry in the leading block also uses.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_S_Georgia_S_Sandwich_Islands), "44", PhoneNumberRegion_S_Georgia_S_Sandwich_Islands));
        // Context.getString is used here instead of getResources().getString. On Android both
        // return the same localized string for the same resource id, so this entry behaves like
        // its neighbours.
        retList.add(new CountryPhoneDataDTO(context.getString(R.string.pbp_phone_country_Saint_Kitts_Nevis), "1869", PhoneNumberRegion_Saint_Kitts_Nevis));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Saint_Lucia), "1758", PhoneNumberRegion_Saint_Lucia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Saint_Vincent_Grenadines), "1784", PhoneNumberRegion_Saint_Vincent_Grenadines));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Samoa), "685", PhoneNumberRegion_Samoa));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_San_Marino), "39", PhoneNumberRegion_San_Marino));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Sao_Tome_Principe), "239", PhoneNumberRegion_Sao_Tome_Principe));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Saudi_Arabia), "966", PhoneNumberRegion_Saudi_Arabia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Senegal), "221", PhoneNumberRegion_Senegal));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Seychelles), "248", PhoneNumberRegion_Seychelles));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Sierra_Leone), "232", PhoneNumberRegion_Sierra_Leona));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Singapore), "65", PhoneNumberRegion_Singapore));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Slovakia_Slovak_Republic), "421", PhoneNumberRegion_Slovakia_Slovak_Republic));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Slovenia), "386", PhoneNumberRegion_Slovenia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Solomon_Islands), "677", PhoneNumberRegion_Solomon_Islands));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Somalia), "252", PhoneNumberRegion_Somalia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_South_Africa), "27", PhoneNumberRegion_South_Africa));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Spain), "34", PhoneNumberRegion_Spain));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Sri_Lanka), "94", PhoneNumberRegion_Sri_Lanka));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_St__Helena), "290", PhoneNumberRegion_St_Helena));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_St__Pierre_Miquelon), "508", PhoneNumberRegion_St_Pierre_Miquelon));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Sudan), "249", PhoneNumberRegion_Sudan));
        // "47" is also stored for Norway, so the two entries share this prefix.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Svalbard_Jan_Mayen_Islands), "47", PhoneNumberRegion_Svalbard_Jan_Mayen_Islands));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Swaziland), "268", PhoneNumberRegion_Swaziland));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Sweden), "46", PhoneNumberRegion_Sweden));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Syria), "963", PhoneNumberRegion_Syria));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Taiwan), "886", PhoneNumberRegion_Taiwan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Tajikistan), "992", PhoneNumberRegion_Tajikistan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Tanzania), "255", PhoneNumberRegion_Tanzania));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Thailand), "66", PhoneNumberRegion_Thailand));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Togo), "228", PhoneNumberRegion_Togo));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Tokelau), "690", PhoneNumberRegion_Tokelau));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Tonga), "676", PhoneNumberRegion_Tonga));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Trinidad_Tobago), "1868", PhoneNumberRegion_Trinidad_Tobago));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Tunisia), "216", PhoneNumberRegion_Tunisia));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Turkey), "90", PhoneNumberRegion_Turkey));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Turkmenistan), "993", PhoneNumberRegion_Turkmenistan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Turks_Caicos_Islands), "1649", PhoneNumberRegion_Turks_Caicos_Islands));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Tuvalu), "688", PhoneNumberRegion_Tuvalu));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Uganda), "256", PhoneNumberRegion_Uganda));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Ukraine), "380", PhoneNumberRegion_Ukraine));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_United_Arab_Emirates), "971", PhoneNumberRegion_United_Arab_Emirates));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Uruguay), "598", PhoneNumberRegion_Uruguay));
        // Another "1". With this line and the two Virgin Islands entries below, five entries use
        // this prefix: Canada, the United States and these three.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_US_Minor_Outlying_Isles), "1", PhoneNumberRegion_US_Minor_Outlying_Isles));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Uzbekistan), "998", PhoneNumberRegion_Uzbekistan));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Vanuatu), "678", PhoneNumberRegion_Vanuatu));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Venezuela), "58", PhoneNumberRegion_Venezuela));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Vietnam), "84", PhoneNumberRegion_Vietnam));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Virgin_Isles_British), "1", PhoneNumberRegion_Virgin_Isles_British));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Virgin_Isles_U_S), "1", PhoneNumberRegion_Virgin_Isles_US));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Wallis_Futuna_Islands), "681", PhoneNumberRegion_Wallis_Futuna_Islands));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Yemen), "967", PhoneNumberRegion_Yemen));
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Zambia), "260", PhoneNumberRegion_Zambia));
        // Last entry added. The list's size is settled at this point, and the loop below changes
        // only the entries' icons, not the list itself.
        retList.add(new CountryPhoneDataDTO(context.getResources().getString(R.string.pbp_phone_country_Zimbabwe), "263", PhoneNumberRegion_Zimbabwe));

        // Icons are attached only after the list is complete. setIcon changes each DTO in place
        // and returns nothing. An entry whose lookup finds no settings, mismatched settings or no
        // icon name keeps whatever icon it already had. This means 226 settings lookups run one
        // after another on the calling thread before the list is returned.
        for (CountryPhoneDataDTO supportedCountry: retList) {
            setIcon(appContext, supportedCountry);
        }

        // The same list object that was filled above, now with icons set where the lookups
        // succeeded.
        return retList;
    }

    /**
     * Looks up display settings for one entry by its region code and copies the named drawable
     * onto that entry. Three early returns, for a null service, missing or mismatched settings,
     * and a blank icon name, each leave the entry as it was. The caller learns nothing about which
     * case occurred, because the method returns nothing.
     */
    private static void setIcon(final IClientContext appContext, CountryPhoneDataDTO supportedCountry) {
        // The lookup key is the region constant's code string, for example "CA" for the Canada
        // entry or "NLANT" for the Netherlands Antilles entry.
        String countryCode = supportedCountry.getRegion().getCountryCode();
        // Fetched again for every entry. When it is null, this entry gets no icon from the service
        // and the loop in loadPhoneCountries continues with the next entry.
        final ISupportedCountryService countryService = appContext.getSupportedCountryService();
        if (countryService == null) {
            return;
        }
        // The result may be null, and the next check handles that case.
        SupportedCountryDTO country = countryService.getSettingsFor(countryCode);
        // Either condition stops processing: there are no settings, or the settings report a code
        // different from the one requested. countryCode comes first in equals because it is never
        // null, so a null code on the returned settings simply makes the comparison false instead
        // of throwing. For example, a request for "CH" that returns settings coded "ch" ends here,
        // because the comparison is case-sensitive.
        if ( (country == null) || (countryCode.equals(country.getCountryCode()) == false) ) {
            return;
        }

        // The icon is identified by a resource name string, not a numeric id; it is resolved to an
        // id against the client Context below.
        String iconName = country.getCountryIcon();
        // TextUtils.isEmpty returns true for both null and the empty string. Either one skips the
        // assignment and leaves the entry's icon unchanged.
        if (TextUtils.isEmpty(iconName) == false) {
            // ResourceUtils.getResDrawableId converts the icon name into a drawable id, using the
            // Context that appContext returns at this point. That Context is fetched again for
            // each entry rather than reused from loadPhoneCountries.
            supportedCountry.setIcon(ResourceUtils.getResDrawableId(appContext.getClientContext(), iconName));
        }
    }
}
