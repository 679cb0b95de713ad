/*
 * Models a fixed set of regions and converts between the entries, their short codes, their full
 * names and two-letter country codes. Each entry carries a short code and a display name. Five
 * entries stand for a whole country, thirteen are Canadian and fifty-two are US. NoneSelected is
 * what every lookup returns when its input matches nothing. The member toString yields the short
 * code, and fromString, the companion toString and both list builders depend on it, so changing a
 * code changes what those methods accept and show. The list builders walk ordinal ranges, so the
 * order in which entries are declared is part of the contract.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

/**
 * provinceName is the short code that fromString matches and the member toString returns. fullName
 * is the readable name that fromFullNameString matches; it is empty for the whole-country entries.
 */
enum class ProvinceStatesEnum constructor (private val provinceName:String, private val fullName:String) {
    /**
     * The five *_All entries stand for a whole country. Their full name is empty and the companion
     * toString maps them to "", so both list builders leave them out. Their codes differ from the
     * country codes that toCountryEnum gives them; for example, FR_All has code "IDF" but country
     * "FR".
     */
    UK_All("UK", ""),
    FR_All("IDF", ""),
    BE_All("BE", ""),
    CH_All("GE", ""),
    AU_All("NSW", ""),
    /**
     * Canadian entries must stay in one unbroken run ending just before US_Alabama, because
     * toObjectListForUSA takes them as the ordinals from CA_Alberta up to US_Alabama.
     */
    CA_Alberta("AB", "Alberta"),
    CA_BritishColumbia("BC", "British Columbia"),
    CA_Manitoba("MB", "Manitoba"),
    CA_NewBrunswick("NB", "New Brunswick"),
    CA_NewfoundlandLabrador("NL", "Newfoundland & Labrador"),
    CA_NorthwestTerritories("NT", "Northwest Territories"),
    CA_NovaScotia("NS", "Nova Scotia"),
    CA_Nunavut("NU", "Nunavut"),
    CA_Ontario("ON", "Ontario"),
    CA_PrinceEdwardIsland("PE", "Prince Edward Island"),
    CA_Quebec("QC", "Quebec"),
    CA_Saskatchewan("SK", "Saskatchewan"),
    CA_Yukon("YT", "Yukon"),
    /**
     * US entries, including District Of Columbia and Puerto Rico, must stay in one unbroken run
     * from US_Alabama to just before NoneSelected, because both list builders read them by ordinal
     * range.
     */
    US_Alabama("AL", "Alabama"),
    US_Alaska("AK", "Alaska"),
    US_Arizona("AZ", "Arizona"),
    US_Arkansas("AR", "Arkansas"),
    /**
     * Its code "CA" is the same string toCountryEnum gives Canadian entries, so fromString("CA")
     * returns this entry, not a Canadian one.
     */
    US_California("CA", "California"),
    US_Colorado("CO", "Colorado"),
    US_Connecticut("CT", "Connecticut"),
    US_Delaware("DE", "Delaware"),
    US_District_Of_Columbia("DC", "District Of Columbia"),
    US_Florida("FL", "Florida"),
    US_Georgia("GA", "Georgia"),
    US_Hawaii("HI", "Hawaii"),
    US_Idaho("ID", "Idaho"),
    US_Illinois("IL", "Illinois"),
    US_Indiana("IN", "Indiana"),
    US_Iowa("IA", "Iowa"),
    US_Kansas("KS", "Kansas"),
    US_Kentucky("KY", "Kentucky"),
    US_Louisiana("LA", "Louisiana"),
    US_Maine("ME", "Maine"),
    US_Maryland("MD", "Maryland"),
    US_Massachusetts("MA", "Massachusetts"),
    US_Michigan("MI", "Michigan"),
    US_Minnesota("MN", "Minnesota"),
    US_Mississippi("MS", "Mississippi"),
    US_Missouri("MO", "Missouri"),
    US_Montana("MT", "Montana"),
    US_Nebraska("NE", "Nebraska"),
    US_Nevada("NV", "Nevada"),
    US_New_Hampshire("NH", "New Hampshire"),
    US_New_Jersey("NJ", "New Jersey"),
    US_New_Mexico("NM", "New Mexico"),
    US_New_York("NY", "New York"),
    US_North_Carolina("NC", "North Carolina"),
    US_North_Dakota("ND", "North Dakota"),
    US_Ohio("OH", "Ohio"),
    US_Oklahoma("OK", "Oklahoma"),
    US_Oregon("OR", "Oregon"),
    US_Pennsylvania("PA", "Pennsylvania"),
    US_Puerto_Rico("PR", "Puerto Rico"),
    US_Rhode_Island("RI", "Rhode Island"),
    US_South_Carolina("SC", "South Carolina"),
    US_South_Dakota("SD", "South Dakota"),
    US_Tennessee("TN", "Tennessee"),
    US_Texas("TX", "Texas"),
    US_Utah("UT", "Utah"),
    US_Vermont("VT", "Vermont"),
    US_Virginia("VA", "Virginia"),
    US_Washington("WA", "Washington"),
    US_West_Virginia("WV", "West Virginia"),
    US_Wisconsin("WI", "Wisconsin"),
    US_Wyoming("WY", "Wyoming"),
    /**
     * NoneSelected must remain the last entry. Its ordinal, 70, is the exclusive upper bound of
     * both list builders, so it is never listed, and any entry declared after it would be skipped
     * too. Its code "NonSelected" differs from its constant name.
     */
    NoneSelected("NonSelected", "Not Applicable");

    /**
     * Each from* lookup in this companion returns NoneSelected instead of throwing when its input
     * matches nothing, so callers must treat NoneSelected as the "not found" result.
     */
    companion object {
        /** The entry's code as the profile service takes it for a plate's jurisdiction, e.g. "BC". */
        fun toCode(provinceStatesEnum: ProvinceStatesEnum): String = provinceStatesEnum.provinceName


        /**
         * Gives display text that differs from the member toString. The whole-country entries give
         * "", NoneSelected gives "Not Applicable", and every other entry gives its short code; for
         * example, CA_Ontario gives "ON". Both list builders use the empty result to drop entries.
         */
        fun toString(provinceStatesEnum: ProvinceStatesEnum):String {
            // Inside this when, provinceStatesEnum.toString() with no argument resolves to the
            // member override. The else arm therefore yields the short code and does not call back
            // into this function.
            return when(provinceStatesEnum) {
                // The empty string here is what marks an entry as country-wide to toObjectList.
                ProvinceStatesEnum.UK_All,
                ProvinceStatesEnum.FR_All,
                ProvinceStatesEnum.BE_All,
                ProvinceStatesEnum.CH_All,
                ProvinceStatesEnum.AU_All -> ""
                ProvinceStatesEnum.NoneSelected -> "Not Applicable"
                else -> provinceStatesEnum.toString()
            }
        }


        /**
         * Picks an entry from a country code plus a region code. For GB, FR, CH, BE and AU the
         * region code is ignored and the matching whole-country entry is returned, and "MC" also
         * maps to FR_All. For "CA" and "US" the result is exactly what fromString gives for
         * inputString. For example, ("CA", "QC") gives CA_Quebec, ("GB", "xyz") gives UK_All, and
         * ("CA", "xyz") gives NoneSelected.
         */
        fun fromCountryEnum(countryEnum:String, inputString:String):ProvinceStatesEnum {
            // The region lookup is done before the country is examined; only the CA and US arms
            // use its result.
            val pse = ProvinceStatesEnum.fromString(inputString)
            // Matching is exact, case-sensitive String equality, so "gb" or "Gb" falls through to
            // NoneSelected.
            return when(countryEnum) {
                "GB" -> ProvinceStatesEnum.UK_All
                "FR" -> ProvinceStatesEnum.FR_All
                "CH" -> ProvinceStatesEnum.CH_All
                "BE" -> ProvinceStatesEnum.BE_All
                "MC" -> ProvinceStatesEnum.FR_All
                "AU" -> ProvinceStatesEnum.AU_All
                "CA" -> pse
                "US" -> pse
                else -> ProvinceStatesEnum.NoneSelected
            }
        }


        /**
         * Gives the country part of an entry, roughly the reverse of fromCountryEnum.
         * Whole-country entries give their own country code, the thirteen Canadian entries give
         * "CA" and the fifty-two US entries give "US". FR_All gives "FR" even when it came from
         * "MC", so a Monaco code does not survive a round trip.
         */
        fun toCountryEnum(provinceStatesEnum: ProvinceStatesEnum):String{
            // Every entry except NoneSelected is listed below, so only NoneSelected reaches else
            // and gets "". A new entry not added to one of these groups would also get "".
            return when(provinceStatesEnum) {
                // UK_All gives "GB" here, while toCode gives "UK", so the two methods return
                // different strings for this entry.
                ProvinceStatesEnum.UK_All -> "GB"
                ProvinceStatesEnum.FR_All -> "FR"
                ProvinceStatesEnum.CH_All -> "CH"
                ProvinceStatesEnum.AU_All -> "AU"
                ProvinceStatesEnum.BE_All -> "BE"

                // This group must list the same thirteen entries that toObjectListForUSA reads as
                // the Canadian ordinal range.
                ProvinceStatesEnum.CA_Alberta,
                ProvinceStatesEnum.CA_BritishColumbia,
                ProvinceStatesEnum.CA_Manitoba,
                ProvinceStatesEnum.CA_NewBrunswick,
                ProvinceStatesEnum.CA_NewfoundlandLabrador,
                ProvinceStatesEnum.CA_NorthwestTerritories,
                ProvinceStatesEnum.CA_NovaScotia,
                ProvinceStatesEnum.CA_Nunavut,
                ProvinceStatesEnum.CA_Ontario,
                ProvinceStatesEnum.CA_PrinceEdwardIsland,
                ProvinceStatesEnum.CA_Quebec,
                ProvinceStatesEnum.CA_Saskatchewan,
                ProvinceStatesEnum.CA_Yukon -> "CA"

                // District Of Columbia and Puerto Rico count as US here, as they do in the US
                // ordinal range of the list builders.
                ProvinceStatesEnum.US_Alabama,
                ProvinceStatesEnum.US_Alaska,
                ProvinceStatesEnum.US_Arizona,
                ProvinceStatesEnum.US_Arkansas,
                ProvinceStatesEnum.US_California,
                ProvinceStatesEnum.US_Colorado,
                ProvinceStatesEnum.US_Connecticut,
                ProvinceStatesEnum.US_Delaware,
                ProvinceStatesEnum.US_District_Of_Columbia,
                ProvinceStatesEnum.US_Florida,
                ProvinceStatesEnum.US_Georgia,
                ProvinceStatesEnum.US_Hawaii,
                ProvinceStatesEnum.US_Idaho,
                ProvinceStatesEnum.US_Illinois,
                ProvinceStatesEnum.US_Indiana,
                ProvinceStatesEnum.US_Iowa,
                ProvinceStatesEnum.US_Kansas,
                ProvinceStatesEnum.US_Kentucky,
                ProvinceStatesEnum.US_Louisiana,
                ProvinceStatesEnum.US_Maine,
                ProvinceStatesEnum.US_Maryland,
                ProvinceStatesEnum.US_Massachusetts,
                ProvinceStatesEnum.US_Michigan,
                ProvinceStatesEnum.US_Minnesota,
                ProvinceStatesEnum.US_Mississippi,
                ProvinceStatesEnum.US_Missouri,
                ProvinceStatesEnum.US_Montana,
                ProvinceStatesEnum.US_Nebraska,
                ProvinceStatesEnum.US_Nevada,
                ProvinceStatesEnum.US_New_Hampshire,
                ProvinceStatesEnum.US_New_Jersey,
                ProvinceStatesEnum.US_New_Mexico,
                ProvinceStatesEnum.US_New_York,
                ProvinceStatesEnum.US_North_Carolina,
                ProvinceStatesEnum.US_North_Dakota,
                ProvinceStatesEnum.US_Ohio,
                ProvinceStatesEnum.US_Oklahoma,
                ProvinceStatesEnum.US_Oregon,
                ProvinceStatesEnum.US_Pennsylvania,
                ProvinceStatesEnum.US_Puerto_Rico,
                ProvinceStatesEnum.US_Rhode_Island,
                ProvinceStatesEnum.US_South_Carolina,
                ProvinceStatesEnum.US_South_Dakota,
                ProvinceStatesEnum.US_Tennessee,
                ProvinceStatesEnum.US_Texas,
                ProvinceStatesEnum.US_Utah,
                ProvinceStatesEnum.US_Vermont,
                ProvinceStatesEnum.US_Virginia,
                ProvinceStatesEnum.US_Washington,
                ProvinceStatesEnum.US_West_Virginia,
                ProvinceStatesEnum.US_Wisconsin,
                ProvinceStatesEnum.US_Wyoming -> "US"

                else -> ""
            }
        }



        /**
         * Looks up an entry by its short code, the string the member toString returns, not by its
         * constant name. For example, "ON" gives CA_Ontario while "CA_Ontario" gives NoneSelected.
         * No two entries share a code, so at most one arm can match. Any input matching no code,
         * including differently cased text, yields NoneSelected.
         */
        fun fromString(provincesStatesString:String):ProvinceStatesEnum {
            // The branch conditions are computed toString() calls, not constants, so the arms are
            // evaluated one after another until one is equal.
            return when(provincesStatesString) {
                // Whole-country entries match only their region-style codes such as "IDF" or
                // "NSW". A country code like "FR" matches nothing here and gives NoneSelected.
                ProvinceStatesEnum.FR_All.toString() ->ProvinceStatesEnum.FR_All
                ProvinceStatesEnum.CH_All.toString() ->ProvinceStatesEnum.CH_All
                ProvinceStatesEnum.UK_All.toString() ->ProvinceStatesEnum.UK_All
                ProvinceStatesEnum.AU_All.toString() ->ProvinceStatesEnum.AU_All
                ProvinceStatesEnum.BE_All.toString() ->ProvinceStatesEnum.BE_All
                ProvinceStatesEnum.CA_Alberta.toString() ->ProvinceStatesEnum.CA_Alberta
                ProvinceStatesEnum.CA_BritishColumbia.toString() ->ProvinceStatesEnum.CA_BritishColumbia
                ProvinceStatesEnum.CA_Manitoba.toString() ->ProvinceStatesEnum.CA_Manitoba
                ProvinceStatesEnum.CA_NewBrunswick.toString() ->ProvinceStatesEnum.CA_NewBrunswick
                ProvinceStatesEnum.CA_NewfoundlandLabrador.toString() ->ProvinceStatesEnum.CA_NewfoundlandLabrador
                ProvinceStatesEnum.CA_NorthwestTerritories.toString() ->ProvinceStatesEnum.CA_NorthwestTerritories
                ProvinceStatesEnum.CA_NovaScotia.toString() ->ProvinceStatesEnum.CA_NovaScotia
                ProvinceStatesEnum.CA_Nunavut.toString() ->ProvinceStatesEnum.CA_Nunavut
                ProvinceStatesEnum.CA_Ontario.toString() ->ProvinceStatesEnum.CA_Ontario
                ProvinceStatesEnum.CA_PrinceEdwardIsland.toString() ->ProvinceStatesEnum.CA_PrinceEdwardIsland
                ProvinceStatesEnum.CA_Quebec.toString() ->ProvinceStatesEnum.CA_Quebec
                ProvinceStatesEnum.CA_Saskatchewan.toString() ->ProvinceStatesEnum.CA_Saskatchewan
                ProvinceStatesEnum.CA_Yukon.toString() ->ProvinceStatesEnum.CA_Yukon

                ProvinceStatesEnum.US_Alabama.toString() ->ProvinceStatesEnum.US_Alabama
                ProvinceStatesEnum.US_Alaska.toString() ->ProvinceStatesEnum.US_Alaska
                ProvinceStatesEnum.US_Arizona.toString() ->ProvinceStatesEnum.US_Arizona
                ProvinceStatesEnum.US_Arkansas.toString() ->ProvinceStatesEnum.US_Arkansas
                ProvinceStatesEnum.US_California.toString() ->ProvinceStatesEnum.US_California
                ProvinceStatesEnum.US_Colorado.toString() ->ProvinceStatesEnum.US_Colorado
                ProvinceStatesEnum.US_Connecticut.toString() ->ProvinceStatesEnum.US_Connecticut
                ProvinceStatesEnum.US_Delaware.toString() ->ProvinceStatesEnum.US_Delaware
                ProvinceStatesEnum.US_District_Of_Columbia.toString() ->ProvinceStatesEnum.US_District_Of_Columbia
                ProvinceStatesEnum.US_Florida.toString() ->ProvinceStatesEnum.US_Florida
                ProvinceStatesEnum.US_Georgia.toString() ->ProvinceStatesEnum.US_Georgia
                ProvinceStatesEnum.US_Hawaii.toString() ->ProvinceStatesEnum.US_Hawaii
                ProvinceStatesEnum.US_Idaho.toString() ->ProvinceStatesEnum.US_Idaho
                ProvinceStatesEnum.US_Illinois.toString() ->ProvinceStatesEnum.US_Illinois
                ProvinceStatesEnum.US_Indiana.toString() ->ProvinceStatesEnum.US_Indiana
                ProvinceStatesEnum.US_Iowa.toString() ->ProvinceStatesEnum.US_Iowa
                ProvinceStatesEnum.US_Kansas.toString() ->ProvinceStatesEnum.US_Kansas
                ProvinceStatesEnum.US_Kentucky.toString() ->ProvinceStatesEnum.US_Kentucky
                ProvinceStatesEnum.US_Louisiana.toString() ->ProvinceStatesEnum.US_Louisiana
                ProvinceStatesEnum.US_Maine.toString() ->ProvinceStatesEnum.US_Maine
                ProvinceStatesEnum.US_Maryland.toString() ->ProvinceStatesEnum.US_Maryland
                ProvinceStatesEnum.US_Massachusetts.toString() ->ProvinceStatesEnum.US_Massachusetts
                ProvinceStatesEnum.US_Michigan.toString() ->ProvinceStatesEnum.US_Michigan
                ProvinceStatesEnum.US_Minnesota.toString() ->ProvinceStatesEnum.US_Minnesota
                ProvinceStatesEnum.US_Mississippi.toString() ->ProvinceStatesEnum.US_Mississippi
                ProvinceStatesEnum.US_Missouri.toString() ->ProvinceStatesEnum.US_Missouri
                ProvinceStatesEnum.US_Montana.toString() ->ProvinceStatesEnum.US_Montana
                ProvinceStatesEnum.US_Nebraska.toString() ->ProvinceStatesEnum.US_Nebraska
                ProvinceStatesEnum.US_Nevada.toString() ->ProvinceStatesEnum.US_Nevada
                ProvinceStatesEnum.US_New_Hampshire.toString() ->ProvinceStatesEnum.US_New_Hampshire
                ProvinceStatesEnum.US_New_Jersey.toString() ->ProvinceStatesEnum.US_New_Jersey
                ProvinceStatesEnum.US_New_Mexico.toString() ->ProvinceStatesEnum.US_New_Mexico
                ProvinceStatesEnum.US_New_York.toString() ->ProvinceStatesEnum.US_New_York
                ProvinceStatesEnum.US_North_Carolina.toString() ->ProvinceStatesEnum.US_North_Carolina
                ProvinceStatesEnum.US_North_Dakota.toString() ->ProvinceStatesEnum.US_North_Dakota
                ProvinceStatesEnum.US_Ohio.toString() ->ProvinceStatesEnum.US_Ohio
                ProvinceStatesEnum.US_Oklahoma.toString() ->ProvinceStatesEnum.US_Oklahoma
                ProvinceStatesEnum.US_Oregon.toString() ->ProvinceStatesEnum.US_Oregon
                ProvinceStatesEnum.US_Pennsylvania.toString() ->ProvinceStatesEnum.US_Pennsylvania
                ProvinceStatesEnum.US_Puerto_Rico.toString() ->ProvinceStatesEnum.US_Puerto_Rico
                ProvinceStatesEnum.US_Rhode_Island.toString() ->ProvinceStatesEnum.US_Rhode_Island
                ProvinceStatesEnum.US_South_Carolina.toString() ->ProvinceStatesEnum.US_South_Carolina
                ProvinceStatesEnum.US_South_Dakota.toString() ->ProvinceStatesEnum.US_South_Dakota
                ProvinceStatesEnum.US_Tennessee.toString() ->ProvinceStatesEnum.US_Tennessee
                ProvinceStatesEnum.US_Texas.toString() ->ProvinceStatesEnum.US_Texas
                ProvinceStatesEnum.US_Utah.toString() ->ProvinceStatesEnum.US_Utah
                ProvinceStatesEnum.US_Vermont.toString() ->ProvinceStatesEnum.US_Vermont
                ProvinceStatesEnum.US_Virginia.toString() ->ProvinceStatesEnum.US_Virginia
                ProvinceStatesEnum.US_Washington.toString() ->ProvinceStatesEnum.US_Washington
                ProvinceStatesEnum.US_West_Virginia.toString() ->ProvinceStatesEnum.US_West_Virginia
                ProvinceStatesEnum.US_Wisconsin.toString() ->ProvinceStatesEnum.US_Wisconsin
                ProvinceStatesEnum.US_Wyoming.toString() ->ProvinceStatesEnum.US_Wyoming
                // This arm returns the same entry as the else below, so input "NonSelected" and
                // unmatched input give the same result.
                ProvinceStatesEnum.NoneSelected.toString() ->ProvinceStatesEnum.NoneSelected
                else ->ProvinceStatesEnum.NoneSelected
            }
        }


        /**
         * Looks up an entry by its exact full name, for example "Newfoundland & Labrador" with the
         * ampersand gives CA_NewfoundlandLabrador. The five whole-country entries are never
         * returned. "Not Applicable" reaches NoneSelected only through else, as does any spelling,
         * spacing or case difference.
         */
        fun fromFullNameString(fullName:String):ProvinceStatesEnum {
            // These literals repeat the fullName values from the entry list. A renamed full name
            // must be changed in both places, or this lookup and toFullNameString stop agreeing.
            return when(fullName) {
                "Alabama" -> ProvinceStatesEnum.US_Alabama
                "Alaska" -> ProvinceStatesEnum.US_Alaska
                "Arizona" -> ProvinceStatesEnum.US_Arizona
                "Arkansas" -> ProvinceStatesEnum.US_Arkansas
                "California" -> ProvinceStatesEnum.US_California
                "Colorado" -> ProvinceStatesEnum.US_Colorado
                "Connecticut" -> ProvinceStatesEnum.US_Connecticut
                "Delaware" -> ProvinceStatesEnum.US_Delaware
                "District Of Columbia" -> ProvinceStatesEnum.US_District_Of_Columbia
                "Florida" -> ProvinceStatesEnum.US_Florida
                "Georgia" -> ProvinceStatesEnum.US_Georgia
                "Hawaii" -> ProvinceStatesEnum.US_Hawaii
                "Idaho" -> ProvinceStatesEnum.US_Idaho
                "Illinois" -> ProvinceStatesEnum.US_Illinois
                "Indiana" -> ProvinceStatesEnum.US_Indiana
                "Iowa" -> ProvinceStatesEnum.US_Iowa
                "Kansas" -> ProvinceStatesEnum.US_Kansas
                "Kentucky" -> ProvinceStatesEnum.US_Kentucky
                "Louisiana" -> ProvinceStatesEnum.US_Louisiana
                "Maine" -> ProvinceStatesEnum.US_Maine
                "Maryland" -> ProvinceStatesEnum.US_Maryland
                "Massachusetts" -> ProvinceStatesEnum.US_Massachusetts
                "Michigan" -> ProvinceStatesEnum.US_Michigan
                "Minnesota" -> ProvinceStatesEnum.US_Minnesota
                "Mississippi" -> ProvinceStatesEnum.US_Mississippi
                "Missouri" -> ProvinceStatesEnum.US_Missouri
                "Montana" -> ProvinceStatesEnum.US_Montana
                "Nebraska" -> ProvinceStatesEnum.US_Nebraska
                "Nevada" -> ProvinceStatesEnum.US_Nevada
                "New Hampshire" -> ProvinceStatesEnum.US_New_Hampshire
                "New Jersey" -> ProvinceStatesEnum.US_New_Jersey
                "New Mexico" -> ProvinceStatesEnum.US_New_Mexico
                "New York" -> ProvinceStatesEnum.US_New_York
                "North Carolina" -> ProvinceStatesEnum.US_North_Carolina
                "North Dakota" -> ProvinceStatesEnum.US_North_Dakota
                "Ohio" -> ProvinceStatesEnum.US_Ohio
                "Oklahoma" -> ProvinceStatesEnum.US_Oklahoma
                "Oregon" -> ProvinceStatesEnum.US_Oregon
                "Pennsylvania" -> ProvinceStatesEnum.US_Pennsylvania
                "Puerto Rico" -> ProvinceStatesEnum.US_Puerto_Rico
                "Rhode Island" -> ProvinceStatesEnum.US_Rhode_Island
                "South Carolina" -> ProvinceStatesEnum.US_South_Carolina
                "South Dakota" -> ProvinceStatesEnum.US_South_Dakota
                "Tennessee" -> ProvinceStatesEnum.US_Tennessee
                "Texas" -> ProvinceStatesEnum.US_Texas
                "Utah" -> ProvinceStatesEnum.US_Utah
                "Vermont" -> ProvinceStatesEnum.US_Vermont
                "Virginia" -> ProvinceStatesEnum.US_Virginia
                "Washington" -> ProvinceStatesEnum.US_Washington
                "West Virginia" -> ProvinceStatesEnum.US_West_Virginia
                "Wisconsin" -> ProvinceStatesEnum.US_Wisconsin
                "Wyoming" -> ProvinceStatesEnum.US_Wyoming

                "Alberta" -> ProvinceStatesEnum.CA_Alberta
                "British Columbia" -> ProvinceStatesEnum.CA_BritishColumbia
                "Manitoba" -> ProvinceStatesEnum.CA_Manitoba
                "New Brunswick" -> ProvinceStatesEnum.CA_NewBrunswick
                "Newfoundland & Labrador" -> ProvinceStatesEnum.CA_NewfoundlandLabrador
                "Northwest Territories" -> ProvinceStatesEnum.CA_NorthwestTerritories
                "Nova Scotia" -> ProvinceStatesEnum.CA_NovaScotia
                "Nunavut" -> ProvinceStatesEnum.CA_Nunavut
                "Ontario" -> ProvinceStatesEnum.CA_Ontario
                "Prince Edward Island" -> ProvinceStatesEnum.CA_PrinceEdwardIsland
                "Quebec" -> ProvinceStatesEnum.CA_Quebec
                "Saskatchewan" -> ProvinceStatesEnum.CA_Saskatchewan
                "Yukon" -> ProvinceStatesEnum.CA_Yukon

                else -> ProvinceStatesEnum.NoneSelected

            }
        }


        /**
         * Returns the stored fullName as is: "British Columbia" for CA_BritishColumbia, "" for the
         * five whole-country entries and "Not Applicable" for NoneSelected. fromFullNameString
         * maps each of these back to the same entry, except the empty ones.
         */
        fun toFullNameString(provinceStatesEnum: ProvinceStatesEnum):String {
            return provinceStatesEnum.fullName
        }


        /**
         * Lists the selectable regions in declaration order. It walks ordinals 0 to 69 and drops
         * entries whose companion toString is empty, which removes the five whole-country entries.
         * The result is the thirteen Canadian entries followed by the fifty-two US entries, 65 in
         * all.
         */
        fun toObjectList():MutableList<ProvinceStatesEnum> {
            val pseList = mutableListOf<ProvinceStatesEnum>()
            // values() returns entries in declaration order, so pseArray[i] is the entry with
            // ordinal i.
            val pseArray = ProvinceStatesEnum.values()
            // until excludes NoneSelected.ordinal, 70, so NoneSelected is never added.
            for (i in 0 until ProvinceStatesEnum.NoneSelected.ordinal) {
                // The empty-display test rejects exactly UK_All, FR_All, BE_All, CH_All and
                // AU_All, which occupy ordinals 0 to 4.
                if (ProvinceStatesEnum.toString(pseArray[i]).isNotEmpty()) {
                    pseList.add(pseArray[i])
                }
            }

            return pseList
        }

        /**
         * Gives the same 65 entries as toObjectList, reordered so the US comes first. The first
         * loop adds US_Alabama through US_Wyoming, 52 entries, and the second adds CA_Alberta
         * through CA_Yukon, 13 entries. The isNotEmpty checks reject nothing in these ranges,
         * since every entry there displays its non-empty code.
         */
        fun toObjectListForUSA():MutableList<ProvinceStatesEnum> {
            val pseList = mutableListOf<ProvinceStatesEnum>()
            // The range covers ordinals 18 up to but not including 70, the whole US block.
            for (i in ProvinceStatesEnum.US_Alabama.ordinal until ProvinceStatesEnum.NoneSelected.ordinal) {
                if (ProvinceStatesEnum.toString(ProvinceStatesEnum.values()[i]).isNotEmpty()) {
                    pseList.add(ProvinceStatesEnum.values()[i])
                }
            }
            // The range covers ordinals 5 up to but not including 18. It depends on the Canadian
            // block sitting directly between the whole-country entries and US_Alabama.
            for (i in ProvinceStatesEnum.CA_Alberta.ordinal until ProvinceStatesEnum.US_Alabama.ordinal) {
                if (ProvinceStatesEnum.toString(ProvinceStatesEnum.values()[i]).isNotEmpty()) {
                    pseList.add(ProvinceStatesEnum.values()[i])
                }
            }

            // Each call builds and returns a new mutable list, so a caller changing it does not
            // affect later calls.
            return pseList
        }

    }


    /**
     * Returns the short code rather than the constant name, so string templates and the companion
     * toString show "ON" rather than "CA_Ontario". fromString is the inverse of this method; the
     * standard valueOf still expects the constant name.
     */
    override fun toString(): String {
        return provinceName
    }

}
