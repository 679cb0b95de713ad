/*
 * Interpolates between two map coordinates; Linear blends latitude directly and longitude along
 * the shorter path across the antimeridian.
 */
package com.quavivia.paybyphoneparking.appservices.maps;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a,
                                  LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            // Take the shorter way around the antimeridian
            if (Math.abs(lngDelta) > 180) {
                // E.g. longitudes 170 to -170 give a delta of -340, which becomes 20, so fraction
                // 0.5 yields 180.
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }
}
