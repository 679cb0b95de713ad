/*
 * Fetches incidents from the XD incidents service. It replaces only the request step, so the
 * radius calculation and pending-request tracking come from the base loader. XD results are
 * widened to plain incidents before they reach the caller.
 */
package com.jalteren.sdk;

import com.jalteren.sdk.geolocation.GeolocationController;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.XDIncident;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads incidents around the position from the XD incidents service.
 */
class BackendIncidentLoader extends DefaultIncidentLoader {

    BackendIncidentLoader(IncidentsManager incidentsManager, GeolocationController geolocationController) {
        super(incidentsManager, geolocationController);
    }

    @Override
    protected ICancellable request(GeoPoint center, double radius, final IncidentsManager.IIncidentsResponseListener listener) {
        return incidentsManager.getXDIncidentsInRadius(new IncidentsManager.XDIncidentOptionsInRadius(center, radius),
                new IncidentsManager.IXDIncidentResponseListener() {
                    @Override
                    public void onResult(List<XDIncident> result) {
                        // Copying into a new list turns List<XDIncident> into List<Incident>. This
                        // listener is the wrapper from load, which clears the pending handle
                        // before passing results on.
                        listener.onResult(new ArrayList<Incident>(result));
                    }

                    @Override
                    public void onError(Error error) {
                        listener.onError(error);
                    }
                });
    }
}
