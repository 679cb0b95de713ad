/*
 * List adapter that shows only the current user's favorite locations, lets each row toggle its
 * favorite star, and filters by location number or stall. The constructor loads the user's stored
 * favorites and removes each non-favorite from the given list in place. It keeps that same list as
 * filteredHistory, which is the list the ArrayAdapter displays, and keeps a copy as
 * searchableHistory, the full set that filtering draws from. add, setLocationNumberFilter and the
 * favorite helpers work on these lists. Every change to favoriteLocations is written back to the
 * user defaults repository under loggedInUserAccountId.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.interfaces.OnFavoriteToggleListener;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Location list with "Favorites" toggle button.
 */
public class LocationFavoritesListAdapter extends ArrayAdapter<Location> {
    /**
     * The favorites list returned by the repository for this user; addToFavorites and
     * removeFromFavorites change it and save it after each change.
     */
    private List<Location> favoriteLocations;
    /**
     * Called from each star click without a null check, so it must be set through
     * setOnFavoriteToggleListener before rows are clicked.
     */
    private OnFavoriteToggleListener favoriteToggleListener;

    /**
     * Set to true when a non-null filter is applied and to false when the filter is cleared.
     */
    boolean locationFilterEnabled;
    String loggedInUserAccountId; //Used to filter favorites per user
    /**
     * The same list object that was passed to the ArrayAdapter constructor, so refilling it
     * changes what getCount and getItem return.
     */
    private List<Location> filteredHistory;
    /**
     * The unfiltered set of locations; add appends to it so later filters include new items.
     */
    private List<Location> searchableHistory;

    @Override
    public void add(Location object) {
        // Rejects duplicates by location number alone, so two reverse-stall entries with the same
        // number but different stalls count as one.
        for (int i = 0; i < this.getCount(); i++) {
            Location location = this.getItem(i);
            if(location.getLocationNumber().compareTo(object.getLocationNumber()) == 0){
                return;
            }
        }
        // super.add appends to the displayed list, filteredHistory; searchableHistory is updated
        // separately so filtering can still see the new item.
        super.add(object);
        searchableHistory.add(object);
    }

    public void setLocationNumberFilter(String filterTarget) {
        // Rebuilds the displayed list from searchableHistory every time, so a new filter does not
        // narrow an already filtered list.
        filteredHistory.clear();

        // null clears the filter and restores every saved location; an empty string also keeps
        // every entry, because contains("") is always true.
        if (filterTarget == null) {
            locationFilterEnabled = false;
            filteredHistory.addAll(searchableHistory);
        } else {
            locationFilterEnabled = true;
            for (int i = 0; i < searchableHistory.size();i++) {
                Location s = searchableHistory.get(i);
                // Reverse stall lookups are matched on their stall and the others on their
                // location number, as a substring: filter "12" keeps number "4123" but not "4213".
                if (s.isReverseStallLookup()) {
                    if (s.getStall().contains(filterTarget)) {
                        filteredHistory.add(s);
                    }
                } else {
                    if (s.getLocationNumber().contains(filterTarget)) {
                        filteredHistory.add(s);
                    }
                }
            }
        }

        // Tells the attached view that the whole data set changed after the list was rebuilt in
        // place.
        notifyDataSetInvalidated();
    }

    public LocationFavoritesListAdapter(Context context, @LayoutRes int resource, List<Location> objects, String loggedInUserAccountId) {
        super(context, resource, objects);
        this.loggedInUserAccountId = loggedInUserAccountId;
        // Favorites are looked up by account id, so each user sees only their own saved locations.
        this.favoriteLocations = AndroidClientContext.INSTANCE.getUserDefaultsRepository().getFavoriteLocations(this.loggedInUserAccountId);

        // Iterate over a copy so non-favorites can be removed from the list
        for (Location item : new ArrayList<>(objects)) {
            boolean matchFound = false;
            for (Location fav : favoriteLocations) {
                // This check compares only location numbers, unlike isLocationFavorite, which also
                // compares stalls for reverse stall lookups.
                if (item.getLocationNumber().compareTo(fav.getLocationNumber()) == 0) {
                    matchFound = true;
                    break;
                }
            }

            //It wasn't found
            if (!matchFound) {
                // Removes from the caller's own list, so the caller also sees it shrink to
                // favorites only.
                objects.remove(item);
            }
        }

        // The trimmed list stays the adapter's backing list; searchableHistory is a separate copy
        // taken after trimming.
        this.filteredHistory = objects;
        this.searchableHistory = new ArrayList<>(objects);
        this.loggedInUserAccountId = loggedInUserAccountId;
    }

    @Override
    @NonNull
    public View getView(final int position, View view, @NonNull ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_view_cell_location_item, parent, false);
        }

        final ImageView imgIcon = (ImageView) view.findViewById(R.id.location_item_icon);
        imgIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.ic_location_on_white_24dp));

        final TextView txtLocationNumber = (TextView) view.findViewById(R.id.location_item_number);
        txtLocationNumber.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        final TextView txtDescription = (TextView) view.findViewById(R.id.location_item_description);
        txtDescription.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        final TextView txtVendor = (TextView) view.findViewById(R.id.location_item_vendor);
        txtVendor.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));


        final ImageButton favoriteToggle = (ImageButton)view.findViewById(R.id.favorite_toggle);
        // A new listener is attached on each bind. It reads getItem(position) at click time, so it
        // acts on whatever item is at that position when clicked.
        favoriteToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location location = getItem(position);
                // A toggle changes the star image and the saved favorites, then reports the new
                // state (false when removed, true when added) to the listener.
                if (isLocationFavorite(location)) {
                    favoriteToggle.setImageDrawable(v.getResources().getDrawable(R.drawable.ic_star_border_white_24dp));
                    removeFromFavorites(location);
                    favoriteToggleListener.toggleFavoriteLocation(location, false);
                } else {
                    favoriteToggle.setImageDrawable(v.getResources().getDrawable(R.drawable.ic_star_white_24dp));
                    addToFavorites(location);
                    favoriteToggleListener.toggleFavoriteLocation(location, true);
                }
            }
        });

        imgIcon.setVisibility(View.VISIBLE);
        txtLocationNumber.setVisibility(View.VISIBLE);
        txtVendor.setVisibility(View.VISIBLE);

        final Location item = getItem(position);
        // Reverse stall lookups show their stall in the number field; the others show the location
        // number.
        if (item.isReverseStallLookup()) {
            txtLocationNumber.setText(item.getStall());
        } else {
            txtLocationNumber.setText(item.getLocationNumber());
        }
        txtDescription.setText(item.getName());
        txtVendor.setText(item.getVendorName());

        // The star is set from the current favorites on every bind, so a recycled row never keeps
        // another location's star.
        if(isLocationFavorite(item)){
            favoriteToggle.setImageDrawable(view.getResources().getDrawable(R.drawable.ic_star_white_24dp));
        }else{
            favoriteToggle.setImageDrawable(view.getResources().getDrawable(R.drawable.ic_star_border_white_24dp));
        }

        return view;
    }

    /**
     * Linear scan of favoriteLocations. A reverse stall lookup matches only when both number and
     * stall are equal: number 100 stall 7 does not match a favorite with number 100 stall 8. A
     * plain lookup matches on number alone.
     */
    boolean isLocationFavorite(Location location){
        boolean isFavorite = false;
        for (Location item : favoriteLocations) {
            if (location.isReverseStallLookup()) {
                if ((item.getLocationNumber().compareTo(location.getLocationNumber()) == 0)
                        && (item.getStall().compareTo(location.getStall()) == 0)) {
                    isFavorite = true;
                    break;
                }
            } else {
                if(item.getLocationNumber().compareTo(location.getLocationNumber()) == 0){
                    isFavorite = true;
                    break;
                }
            }
        }
        return isFavorite;
    }

    void removeFromFavorites(Location location){
        // Each removal is followed at once by break, so the loop's iterator is not advanced after
        // the list changes; only the first match is removed and the list saved.
        for (Location item : favoriteLocations) {
            if (location.isReverseStallLookup()) {
                if ((item.getLocationNumber().compareTo(location.getLocationNumber()) == 0)
                        && (item.getStall().compareTo(location.getStall()) == 0)) {
                    favoriteLocations.remove(item);
                    AndroidClientContext.INSTANCE.getUserDefaultsRepository().storeFavoriteLocations(favoriteLocations, loggedInUserAccountId);
                    break;
                }
            } else {
                if(item.getLocationNumber().compareTo(location.getLocationNumber()) == 0){
                    favoriteLocations.remove(item);
                    AndroidClientContext.INSTANCE.getUserDefaultsRepository().storeFavoriteLocations(favoriteLocations, loggedInUserAccountId);
                    break;
                }
            }
        }
    }

    void addToFavorites(Location location){
        // The isLocationFavorite check stops the same location being added twice; the whole list
        // is saved after the add.
        if(!isLocationFavorite(location)){
            favoriteLocations.add(location);
            AndroidClientContext.INSTANCE.getUserDefaultsRepository().storeFavoriteLocations(favoriteLocations, loggedInUserAccountId);
        }
    }

    public void setOnFavoriteToggleListener(OnFavoriteToggleListener onFavoriteToggleListener){
        this.favoriteToggleListener = onFavoriteToggleListener;
    }
}
