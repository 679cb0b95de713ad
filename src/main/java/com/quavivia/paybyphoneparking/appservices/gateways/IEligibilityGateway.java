package com.quavivia.paybyphoneparking.appservices.gateways;

import android.support.annotation.NonNull;

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.Eligibility;

import java.util.List;

public interface IEligibilityGateway {
    /**
     * Never returns null, but the list may be empty. Failures surface as QuaviViaException.
     */
    @NonNull
    List<Eligibility> getParkingEligibilities(@NonNull String sessionId)
            throws QuaviViaException;
}
