/*
 * Static helpers that read the locally cached user account through the shared client context. One
 * treats a missing cached account as a guest; the others return the account's recent parking
 * locations filtered by the supported-country settings for the device's current country,
 * optionally deduplicated.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class AccountUtility {

    public static boolean isGuestUser() {
        UserAccount userAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();

        // A null cached account counts as a guest, so this returns true instead of failing when
        // nothing is cached.
        if (userAccount == null ||
                userAccount.getIsGuest() == true) {

            return true;
        }

        return false;
    }

    public static List<Location> getRecentSearchLocations() {
        UserAccount userAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();

        // Every failed precondition below returns a new empty list rather than null, so callers
        // can iterate the result without checks.
        if (userAccount == null) {
            return new ArrayList<>();
        }

        String countryCode = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
        ISupportedCountryService supportedCountryService = AndroidClientContext.INSTANCE.getSupportedCountryService();

        // If the country is not supported return an empty collection
        if (!supportedCountryService.countryIsSupported(countryCode)) {
            return new ArrayList<>();
        }

        SupportedCountryDTO supportedCountryDTO = supportedCountryService.getSettingsFor(countryCode);

        // If we don't have a supported country we can't really proceed.
        if (supportedCountryDTO == null) {
            return new ArrayList<>();
        }

        return userAccount.filteredParkingLocations(supportedCountryDTO);
    }

    public static List<Location> getUniqueRecentSearchLocations() {
        // TreeSet deduplicates and orders by Location's natural ordering (compareTo), so locations
        // comparing as 0 collapse into one and the result comes back sorted rather than in its
        // original order.
        TreeSet<Location> uniqueSet = new TreeSet<>(getRecentSearchLocations());
        return new ArrayList<Location>(uniqueSet);
    }
}
