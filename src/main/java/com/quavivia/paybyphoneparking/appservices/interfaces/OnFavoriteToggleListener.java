/*
 * Declares one callback that receives a location and whether it should now be marked as a
 * favorite.
 */
package com.quavivia.paybyphoneparking.appservices.interfaces;

import com.quavivia.paybyphoneparking.appservices.model.entities.Location;

public interface OnFavoriteToggleListener {
    void toggleFavoriteLocation(Location location, boolean isFavorite);
}
