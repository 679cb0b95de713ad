/*
 * Holds one country list entry: its display name, a numeric country value and a flag drawable, all
 * set once in the constructor and read through getters.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.support.annotation.DrawableRes;

public class CountryMetaData {
    private String name;
    /**
     * loadParkingCountries fills this with a CountryEnum ordinal, which CountryEnum.fromLongInt
     * converts back into the enum.
     */
    private Integer country;
    @DrawableRes
    private int flagResourceId;

	public CountryMetaData(String name, String dialingCode, Integer country,
                           @DrawableRes int flagResourceId) {
        this.name = name;
        this.country = country;
        this.flagResourceId = flagResourceId;
    }

    public String getName() {
        return name;
    }
    public Integer getCountry() {
        return country;
    }
    @DrawableRes public int getFlagResourceId() {
        return flagResourceId;
    }
}
