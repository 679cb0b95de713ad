/*
 * Forwards each location call unchanged to the injected ILocationService, so all behavior comes
 * from that service.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import android.support.annotation.Nullable;

import com.quavivia.paybyphoneparking.appservices.services.ILocationService;
import com.quavivia.paybyphoneparking.appservices.services.ILocationServiceListener;

public class CurrentLocationGateway implements ICurrentLocationGateway {
    //region Private Fields
    private final ILocationService locationService;
    //endregion

    //region Constructor
    public CurrentLocationGateway(ILocationService locationService) {
        // Stored as given; the field is final, so the service is fixed for the life of this
        // gateway.
        this.locationService = locationService;
    }
    //endregion

    //region Delegate Implementation
    @Override
    public boolean areLocationServicesEnabled() {
        // Reports whatever the service says about availability, with no caching here.
        return this.locationService.isLocationServiceAvailable();
    }

    @Override
    public void startLocationService(ILocationServiceListener locationServiceListener) {
        // A null service makes this a no-op, so the listener is never handed on and receives
        // nothing from this call.
        if (this.locationService != null) {
            this.locationService.startLocationService(locationServiceListener);
        }
    }

    @Override
    public void turnOnDeviceLocation() {
        this.locationService.turnOnDeviceLocation();
    }

    @Override
    public void startLocationUpdates(ILocationServiceListener serviceListener, @Nullable ILocationServiceListener.UpdateParams updateParams) {
        this.locationService.startLocationUpdates(serviceListener, updateParams);
    }

    @Override
    public void stopLocationUpdates() {
        this.locationService.stopLocationUpdates();
    }
    //endregion

}
