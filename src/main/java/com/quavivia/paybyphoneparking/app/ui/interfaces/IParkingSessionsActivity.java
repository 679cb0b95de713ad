package com.quavivia.paybyphoneparking.app.ui.interfaces;

import com.quavivia.parking.appservices.database.entities.core.ParkingSession;

import java.util.List;

/**
 * Main-thread callbacks GetActiveParkingSessionsTask uses to deliver active sessions and update
 * the UI.
 */
public interface IParkingSessionsActivity {
    void hideProgress();
    boolean isDestroyed();
    boolean isActiveParkingSessionsFragmentAvailable();
    void passActiveParkingSessionsToFragment(List<ParkingSession> activeParkingSessions);
    void displayAppStoreRatingPopupWhenConditionsMet();
}
