/*
 * Binds one favorite parking Location to a row holder supplied by
 * AbsFavoriteLocationRecyclerViewAdapter and shows a pin icon, the number, the name and the
 * vendor. The favorite star is drawn filled or outlined from the inherited isLocationFavorite
 * check. The constructor passes its arguments straight to the base class.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quavivia.R;
import com.quavivia.parking.appservices.database.entities.core.Location;

public class LocationFavoritesRecyclerViewAdapter
        extends AbsFavoriteLocationRecyclerViewAdapter
{

    public LocationFavoritesRecyclerViewAdapter(FragmentActivity favoriteLocationViewModelScope,
                                                String lastEffectiveAccountId,
                                                @NonNull AbsFavoriteLocationRecyclerViewAdapter.OnLocationClickListener mLocationFavoriteActionListener)
    {
        super(favoriteLocationViewModelScope, lastEffectiveAccountId, mLocationFavoriteActionListener);
    }

    /**
     * Returns true for every row, with no check on the location or account.
     */
    @Override
    protected boolean canClickFavorite()
    {
        return true;
    }

    /**
     * Resolves all drawables through the row's own Resources and sets every view it uses on each
     * call.
     */
    @Override
    protected void onBindViewHolderToLocation(@NonNull AbsFavoriteLocationRecyclerViewAdapter.ViewHolder holder, @NonNull Location selectedLocation)
    {
        Resources res = holder.itemView.getResources();
        holder.imageView.setVisibility(View.VISIBLE);
        holder.imageView.setImageDrawable(res.getDrawable(R.drawable.ic_location_on_24dp));

        // Visibility is set on every bind because RecyclerView reuses holders, and a holder keeps
        // whatever state its previous binding left.
        holder.locationNumber.setVisibility(View.VISIBLE);
        holder.locationVendor.setVisibility(View.VISIBLE);

        // A location flagged for reverse stall lookup shows its stall in the number field instead
        // of its location number.
        if (selectedLocation.isReverseStallLookup())
        {
            holder
                    .locationNumber
                    .setText(selectedLocation.getStall());
        }
        else {
            holder
                    .locationNumber
                    .setText(selectedLocation.getLocationNumber());
        }

        holder
                .locationDescription
                .setText(selectedLocation.getName());

        holder
                .locationVendor
                .setText(selectedLocation.getVendorName());

        // The star is set in both branches so that a recycled holder never keeps the previous
        // row's favorite state.
        if (isLocationFavorite(selectedLocation)) {
            holder
                    .favoriteToggle
                    .setImageDrawable(res.getDrawable(R.drawable.ic_star));
        }
        else {
            holder
                    .favoriteToggle
                    .setImageDrawable(res.getDrawable(R.drawable.ic_star_border));
        }
    }
}
