package com.quavivia.parking.appservices.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Interpolator between two LatLng points.
 */
public interface LatLngInterpolator {

	LatLng interpolate(float fraction, LatLng a, LatLng b);

	/**
	 * Interpolates LatLng using linear way.
	 */
	class Linear implements LatLngInterpolator {
		@Override
		public LatLng interpolate(float fraction, LatLng a, LatLng b) {
			double lat = (b.latitude - a.latitude) * fraction + a.latitude;
			double lng;
			double d = b.longitude - a.longitude;

			// Take the shortest path across the 180th meridian.
			if (Math.abs(d) > 180) {
				// Example: a=170 and b=-170 give d=-340, which becomes 20, so the point moves 20
				// degrees east through 180.
				d -= Math.signum(d) * 360;
			}

			lng = (d) * fraction + a.longitude;

			return new LatLng(lat, lng);
		}
	}
}
