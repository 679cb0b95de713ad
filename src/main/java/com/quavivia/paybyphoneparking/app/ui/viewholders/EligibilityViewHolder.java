/*
 * RecyclerView holder that shows one Eligibility per row as a location number, an eligibility type
 * and a vendor name. The Builder inflates the row layout and is the only way to construct the
 * holder. The constructor looks up the three TextViews once, and onBind fills them from the list
 * item at the given index each time the row is reused.
 */
package com.quavivia.paybyphoneparking.app.ui.viewholders;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.adapters.ListRecyclerViewAdapter;
import com.quavivia.parking.appservices.database.entities.core.Eligibility;

import java.util.List;

public final class EligibilityViewHolder
    extends ListRecyclerViewAdapter.ViewHolder<Eligibility> {
  private final TextView textViewLocationNumber;
  private final TextView textViewEligibilityType;
  private final TextView textViewVendorName;

  @Override
  public void onBind(@NonNull List<Eligibility> objectList, int objectListIndex) {

    // The item is read at objectListIndex; an index outside the list throws from List.get.
    Eligibility isThisPlural = objectList.get(objectListIndex);
    List<String> locationNumberList = isThisPlural.getLocationsAsAdvertisedList();
    // Only the first advertised location is shown. With an empty list the location text is
    // cleared.
    if (!locationNumberList.isEmpty()) {
      String locationNumber = locationNumberList.get(0);

      Resources resources = itemView.getResources();
      String formattedLocationNumber =
          resources.getString(R.string.pbp_permits_modal_location_number, locationNumber);
      textViewLocationNumber.setText(formattedLocationNumber);
    } else {
      // Because holders are reused, skipping this would leave the previous row's location on
      // screen.
      textViewLocationNumber.setText("");
    }

    textViewEligibilityType.setText(isThisPlural.getEligibilityType());
    textViewVendorName.setText(isThisPlural.getVendorName());
  }

  private EligibilityViewHolder(View itemView) {
    super(itemView);
    this.textViewLocationNumber = itemView.findViewById(R.id.textview_locationnumber);
    this.textViewEligibilityType = itemView.findViewById(R.id.textview_eligibilitytype);
    this.textViewVendorName = itemView.findViewById(R.id.textview_vendorname);
  }

  public static final class Builder implements ListRecyclerViewAdapter.ViewHolder.Builder<EligibilityViewHolder> {

    @NonNull
    @Override
    public EligibilityViewHolder buildFrom(@NonNull ViewGroup parent) {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      // attachToRoot is false so the parent only supplies layout params; RecyclerView attaches the
      // view itself.
      View view = layoutInflater.inflate(
          R.layout.list_view_cell_acct_mgmnt_permit_item, parent, false);

      return new EligibilityViewHolder(view);
    }
  }
}
