/*
 * Callback that receives the first location fix along with its country value.
 */
package com.quavivia.paybyphoneparking.appservices.interfaces;

import android.location.Location;

import com.quavivia.paybyphoneparking.appservices.enumerations.CountryEnum;

public interface IMainActivityFirstLocationListener {
    void onFirstLocation(Location location, CountryEnum countryEnum);
}
