/*
 * Declares the location operations a gateway offers: checking availability, starting the service,
 * asking to turn on device location, and starting and stopping updates, with nullable update
 * parameters.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import android.support.annotation.Nullable;

import com.quavivia.paybyphoneparking.appservices.services.ILocationServiceListener;

public interface ICurrentLocationGateway {
    void startLocationService(ILocationServiceListener locationServiceListener);
    void turnOnDeviceLocation();
    void startLocationUpdates(ILocationServiceListener serviceListener, @Nullable ILocationServiceListener.UpdateParams updateParams);
    void stopLocationUpdates();
    boolean areLocationServicesEnabled();
}
