/*
 * Holds the user's unique recent search locations as observable LiveData. The value stays unset,
 * and observers get nothing, until refreshRecentLocations copies the current list from
 * AccountUtility into it.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivia.parking.appservices.database.entities.core.Location;
import com.quavivia.parking.appservices.utilities.AccountUtility;

import java.util.List;

public class RecentLocationsViewModel extends ViewModel {
    private final MutableLiveData<List<Location>> recentLocations;

    public RecentLocationsViewModel() {
        recentLocations = new MutableLiveData<>();
    }

    // Call this method to refresh the locations
    public void refreshRecentLocations() {
        // LiveData.setValue must run on the main thread, and each call pushes the new list to
        // active observers even when it equals the previous one.
        recentLocations.setValue(AccountUtility.getUniqueRecentSearchLocations());
    }

    @NonNull
    public LiveData<List<Location>> getRecentLocations() {
        // Returns the mutable holder typed as read-only LiveData, so callers can observe it but
        // only refreshRecentLocations changes it.
        return recentLocations;
    }
}
