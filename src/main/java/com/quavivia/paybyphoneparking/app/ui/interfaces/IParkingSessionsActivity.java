package com.quavivia.paybyphoneparking.app.ui.interfaces;

import com.quavivia.parking.appservices.database.entities.core.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;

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
    // the older sync tasks (SyncUserDataTask, OnForegroundUserDataTask)
    void showProgress();
    boolean isForeground();
    /** True when the exception is a service-level failure that the screen has shown; the task stops then. */
    boolean checkForServiceLevelException(QuaviViaException exception);
    void checkForLogoutException(QuaviViaException exception);
    void checkForUpgradeToLatestException(QuaviViaException exception);
    void stopActiveParkingSessionsRefreshTimer();
}
