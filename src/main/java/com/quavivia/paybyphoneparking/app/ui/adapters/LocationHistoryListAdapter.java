/*
 * Shows the user's parking location history as list rows, each with a favorite star toggle. The
 * list given to the constructor is the adapter's live backing list (filteredHistory), and a
 * separate copy (searchableHistory) keeps every accepted item, so setLocationNumberFilter can
 * rebuild the visible rows from the copy. Favorites are loaded once from the user defaults
 * repository under the account id, changed in memory and written back after each add or remove. A
 * star click by a signed-in user updates that list and then calls the listener set through
 * setOnFavoriteToggleListener, so the listener must be set before rows can be clicked.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.interfaces.OnFavoriteToggleListener;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager;

import java.util.ArrayList;
import java.util.List;

public class LocationHistoryListAdapter extends ArrayAdapter<Location> {

    /**
     * Same list object the superclass displays, so clearing or filling it changes the visible rows
     * directly.
     */
    private List<Location> filteredHistory;
    /**
     * Snapshot taken in the constructor plus every item accepted by add; filtering never removes
     * from it.
     */
    private List<Location> searchableHistory;
    /**
     * True while a non-null filter string is applied, false after a null filter.
     */
    boolean locationFilterEnabled;
    
    /**
     * Loaded in the constructor for loggedInUserAccountId and stored back under the same id after
     * each change.
     */
    private List<Location> favoriteLocations;
    private OnFavoriteToggleListener favoriteToggleListener;
    private UserAccount loggedInUserAccount;
    /**
     * Null when no account was supplied, and that null is also the key used for loading and
     * storing favorites.
     */
    String loggedInUserAccountId;

    @Override
    public void add(Location itemToAdd) {
    	//
    	// Check for duplicates before adding.
    	//
    	for ( int i = 0; i < this.searchableHistory.size(); i++ ) {
    		Location item = this.searchableHistory.get(i);
    		// A duplicate is a matching location number anywhere in the full history, including
    		// rows hidden by a filter. Stall is not compared, so a second stall at the same
    		// location number is not added.
    		if ( item.getLocationNumber().compareTo(itemToAdd.getLocationNumber()) == 0 ) {
    			// Leaving here keeps both lists unchanged, so the visible and full histories stay
    			// in step.
    			return;
    		}
    	}
    	//
        // Call the superclass 'add' method to add the new item to the filteredHistory backing. 
        //
    	super.add(itemToAdd);
        
        //Add the new item to our searchable version of the collection.
        this.searchableHistory.add(itemToAdd);
    }

    /**
     * A null filter restores every row. Otherwise each item is kept on a substring match:
     * stall-lookup items are matched on their stall, others on their location number. For example,
     * "12" keeps location "4120" and a stall-lookup item with stall "12B". An empty string matches
     * every item but still sets the filter flag.
     */
    public void setLocationNumberFilter(String location) {
        // The backing list is cleared first so rows are rebuilt only from searchableHistory and
        // none are doubled.
        filteredHistory.clear();
        
        if (location == null) {
            locationFilterEnabled = false;
            filteredHistory.addAll(searchableHistory);
        } else {
            //Make sure filtering is enabled
            locationFilterEnabled = true;

            for (int i = 0; i < searchableHistory.size(); i++) {
                Location item = searchableHistory.get(i);
                //Stall search
                if (item.isReverseStallLookup()) {
                    if (item.getStall().contains(location)) {
                        filteredHistory.add(item);
                    }
                } else {
                    //Location search
                    if (item.getLocationNumber().contains(location)) {
                        filteredHistory.add(item);
                    }
                }
            }
        }
        
        //and notify adapter
        notifyDataSetInvalidated();
    }

    /**
     * The caller's historyItems list becomes the backing list, so later filtering clears and
     * refills that same list.
     */
    public LocationHistoryListAdapter(Context context, @LayoutRes int resource, List<Location> historyItems, UserAccount userAccount) {
        super(context, resource, historyItems);
        
        filteredHistory = historyItems;
        searchableHistory = new ArrayList<>(historyItems);
        
        loggedInUserAccount = userAccount;
        if (loggedInUserAccount == null) {
        	loggedInUserAccountId = null;
        } else {
        	loggedInUserAccountId = userAccount.getUserAccountId();
        }
        
        // Favorites are read once here. Later changes made elsewhere are not seen until a new
        // adapter is built.
        favoriteLocations = AndroidClientContext.INSTANCE.getUserDefaultsRepository().getFavoriteLocations(this.loggedInUserAccountId);
    }
    
    /**
     * A null account counts as a guest, as does an account flagged as guest.
     */
    private boolean isGuestUser() {
        if (loggedInUserAccount == null) {
            return true;
        } else {
            return loggedInUserAccount.getIsGuest();
        }
    }

    /**
     * A recycled convertView still carries the state of another row, so every call resets the
     * icon, typefaces, star visibility, star image and click listener.
     */
    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_view_cell_location_item, parent, false);
        }

        //Views on the card
        ImageView locationItemIcon = (ImageView)convertView.findViewById(R.id.location_item_icon);
        final Drawable mapIcon = AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.ic_schedule_white_24dp);
        locationItemIcon.setImageDrawable(mapIcon);

        TextView locationNumberTextView = (TextView)convertView.findViewById(R.id.location_item_number);
        locationNumberTextView.setTypeface(
                TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium)
        );

        TextView locationDescriptionTextView = (TextView)convertView.findViewById(R.id.location_item_description);
        locationDescriptionTextView.setTypeface(
                TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular)
        );

        TextView locationVendorTextView = (TextView)convertView.findViewById(R.id.location_item_vendor);
        locationVendorTextView.setTypeface(
                TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular)
        );

        //Favorite toggle button
        final ImageButton favoriteToggle = (ImageButton)convertView.findViewById(R.id.favorite_toggle);
        int greenButtonColor = AndroidColor.getColor(this.getContext(), R.color.greenButtonColor);
        favoriteToggle.setColorFilter(greenButtonColor);

        // Guests get no star; GONE also removes its space from the row.
        if (isGuestUser()) {
            favoriteToggle.setVisibility(View.GONE);
        } else {
            favoriteToggle.setVisibility(View.VISIBLE);
        }

        // Each bind replaces the listener on a reused view. The captured position is read when the
        // click happens, so the row's item comes from the backing list as it is at that moment.
        favoriteToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Get the location item
                final Location locationItem = LocationHistoryListAdapter.this.getItem(position);

                // Guest check repeated at click time as a guard beside the hidden button.
                if (isGuestUser()) {
                    return;
                }
                
                //Determine if this is a favorite or not
                if (isLocationFavorite(locationItem)) {
                	// remove the location from favorite locations
                    favoriteToggle.setImageDrawable(v.getResources().getDrawable(R.drawable.ic_star_border_white_24dp));
                	LocationHistoryListAdapter.this.removeFromFavorites(locationItem);
                	
                	//Call the listener, favorite is removed
                    LocationHistoryListAdapter.this.favoriteToggleListener.toggleFavoriteLocation(locationItem, false);
                } else {
                	// add the location to favorite locations	
                    favoriteToggle.setImageDrawable(v.getResources().getDrawable(R.drawable.ic_star_white_24dp));
                    LocationHistoryListAdapter.this.addToFavorites(locationItem);

                    //Call the listener, favorite is added
                    LocationHistoryListAdapter.this.favoriteToggleListener.toggleFavoriteLocation(locationItem, true);
                }
            }
        });

        // Visibility is reset because a reused view may have had these views hidden.
        locationItemIcon.setVisibility(View.VISIBLE);
        locationNumberTextView.setVisibility(View.VISIBLE);
        locationVendorTextView.setVisibility(View.VISIBLE);
        
        //Get the item for the current row
        final Location locationHistoryItem = this.getItem(position);
        // Stall-lookup items show their stall, which is the same field the filter matches for
        // them.
        if (locationHistoryItem.isReverseStallLookup()) {
            locationNumberTextView.setText(locationHistoryItem.getStall());
        } else {
            locationNumberTextView.setText(locationHistoryItem.getLocationNumber());
        }
        locationDescriptionTextView.setText(locationHistoryItem.getName());
        locationVendorTextView.setText(locationHistoryItem.getVendorName());
        
        // Show that the location is a favorite
        if (isLocationFavorite(locationHistoryItem)) {
            favoriteToggle.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_star_white_24dp));
        } else {
            // use the other button
            favoriteToggle.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ic_star_border_white_24dp));
        }
        
        return convertView;
    }
    
    /**
     * A stall-lookup item needs both location number and stall to match a favorite; other items
     * need only the location number. Example: with a favorite at location 500, stall 7, a plain
     * item at 500 is a favorite, but a stall-lookup item at 500, stall 8 is not.
     */
    boolean isLocationFavorite(Location locationItem) {
        boolean result = false;
        
        for (Location favoriteLocation : this.favoriteLocations ) {
            if ( locationItem.isReverseStallLookup() == true ) {
                if (favoriteLocation.getLocationNumber().compareTo(locationItem.getLocationNumber()) == 0) {
                    if (favoriteLocation.getStall().compareTo(locationItem.getStall()) == 0) {
                        result = true;
                        break;
                    }
                }
            } else {
                if (favoriteLocation.getLocationNumber().compareTo(locationItem.getLocationNumber()) == 0) {
                    result = true;
                    break;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Uses the same matching rules as isLocationFavorite, removes only the first match and stores
     * the list.
     */
    void removeFromFavorites(Location locationItem) {
        for (Location favoriteLocation : this.favoriteLocations) {
            if (locationItem.isReverseStallLookup() == true) {
                if (favoriteLocation.getLocationNumber().compareTo(locationItem.getLocationNumber()) == 0) {
                    if (favoriteLocation.getStall().compareTo(locationItem.getStall()) == 0) {
                        this.favoriteLocations.remove(favoriteLocation);
                        /// Store to disk
                        AndroidClientContext.INSTANCE.getUserDefaultsRepository().storeFavoriteLocations(this.favoriteLocations, this.loggedInUserAccountId);
                        // Breaking right after the remove ends the for-each loop so the iterator
                        // does not advance over the list it just changed.
                        break;
                    }
                }
            } else {
                if (favoriteLocation.getLocationNumber().compareTo(locationItem.getLocationNumber()) == 0) {
                    this.favoriteLocations.remove(favoriteLocation);
                    // store to disk
                    AndroidClientContext.INSTANCE.getUserDefaultsRepository().storeFavoriteLocations(this.favoriteLocations, this.loggedInUserAccountId);
                    // Same early exit after the remove as in the stall branch.
                    break;
                }
            }
        }
    }
    
    /**
     * Going through isLocationFavorite first means an entry that already matches under those rules
     * is not added twice.
     */
    void addToFavorites(Location locationItem) {
        //Only add the location if it doesn't already exist
        if (!isLocationFavorite(locationItem)) {
            this.favoriteLocations.add(locationItem);
            // store to disk
            AndroidClientContext.INSTANCE.getUserDefaultsRepository().storeFavoriteLocations(this.favoriteLocations, this.loggedInUserAccountId);
        }
    }

    /**
     * Called on every star click by a non-guest user, with true when the location was added and
     * false when it was removed.
     */
    public void setOnFavoriteToggleListener(OnFavoriteToggleListener listener) {
        this.favoriteToggleListener = listener;
    }
}
