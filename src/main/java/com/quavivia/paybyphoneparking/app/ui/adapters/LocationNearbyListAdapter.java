/*
 * Shows nearby parking locations as list rows, one for each LocationStallDTO: distance, formatted
 * location number, name and vendor. The region given to the constructor is turned into an API
 * short parameter for the distance formatter. A distance quantity of ten or more gets a separate
 * text color, and the separator line is hidden on the last row.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor;
import com.quavivia.paybyphoneparking.appservices.dto.app.LocationDisplayDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.LocationStallDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.CountryEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.other.LocationDistance;
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager;

import java.util.List;

public class LocationNearbyListAdapter extends ArrayAdapter<LocationStallDTO> {
	/**
	 * Fixed at construction and required to be non-null, because every row formats its distance
	 * with it.
	 */
	private CountryEnum currentRegionEnum;
	
	public LocationNearbyListAdapter(Context context, @LayoutRes int resource, List<LocationStallDTO> objects, @NonNull CountryEnum currentRegionEnum) {
		super(context, resource, objects);
		
		this.currentRegionEnum = currentRegionEnum;
	}
	
	
	  /**
	   * Colors and separator visibility are set on both branches because convertView may be a
	   * recycled row carrying another item's state.
	   */
	  @Override
	  public View getView( int position, View convertView, ViewGroup parent ) {
	    if (convertView == null) {
	      convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_view_cell_location_nearby, parent, false);
	    }
	    
	    LocationStallDTO locationStallItem = (LocationStallDTO)this.getItem(position);
        LocationDisplayDTO locationDisplayDTO = locationStallItem.getLocationDisplayDTO();
        Location location = locationStallItem.getLocation();
        // The distance comes from the location entity, while the number text comes from the
        // display DTO.
        LocationDistance locationDistance = location.getLocationDistance();
	        
	    TextView distanceTextView = (TextView)convertView.findViewById(R.id.nearby_distance_textview);
	    distanceTextView.setTypeface(
	            TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium)
	    );
	    distanceTextView.setText(locationDistance .getFormattedDisplay(CountryEnum.toApiShortParam(this.currentRegionEnum)));
	    
	    //Determine if locationDistance is < or >= 10
	    if ( locationDistance.getQuantity() >= 10.0d ) {
		    // The threshold is compared on the raw quantity. For example, 12.5 uses the nearby
		    // distance color and 9.9 uses the primary text color.
		    distanceTextView.setTextColor(AndroidColor.getColor(this.getContext(),R.color.nearby_location_distance_text_color));
	    } else {
		    //Set distance color to primary text color
		    distanceTextView.setTextColor(AndroidColor.getColor(this.getContext(),R.color.primaryTextColor));
	    }
	        
	    TextView locationNumberTextView = (TextView)convertView.findViewById(R.id.location_number_textview);
	    locationNumberTextView.setTypeface(
	            TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium)
	    );
	    // Shows the long formatted display from the DTO, not the raw location number.
	    locationNumberTextView.setText(locationDisplayDTO.getFormattedDisplayLong());
	    
	    TextView locationNameTextView = (TextView)convertView.findViewById(R.id.location_name_textview);
	    locationNameTextView.setTypeface(
	            TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular)
	    );
	    locationNameTextView.setText(location.getName());
	        
	    TextView locationVendorTextView = (TextView)convertView.findViewById(R.id.location_vendor_textview);
	    locationVendorTextView.setTypeface(
	            TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular)
	    );
	    locationVendorTextView.setText(location.getVendorName());

	    //Set the bottom line to visible if this is not last item in the list
	    View bottomLineView = convertView.findViewById(R.id.bottom_line_view);
	    // The last index is count minus one. With 5 rows, only position 4 hides its bottom line.
	    if (this.getCount()-1 == position) {
	    	bottomLineView.setVisibility(View.GONE);
	    } else {
	    	bottomLineView.setVisibility(View.VISIBLE);
	    }
	        
	    return convertView;
	  }
}
