/*
 * Adapts VehicleTypeEnum values for a spinner and shows each type's localized name with an icon.
 * The closed view uses a "selected" layout. Drop-down rows take top, bottom or middle layouts by
 * position. Each row is inflated fresh and its icon is set through the ImageViewKt extension using
 * the injected resource provider.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;
import com.quavivia.parking.appservices.providers.IResourceProvider;
import com.quavivia.paybyphoneparking.app.ui.extensions.ImageViewKt;

import java.util.List;

public class VehicleTypeSpinnerAdapter extends ArrayAdapter<VehicleTypeEnum> {
    /**
     * Kept only to pass to ImageViewKt.setVehicleTypeIcon when an icon is drawn.
     */
    @NonNull
    private final IResourceProvider resourceProvider;

    public VehicleTypeSpinnerAdapter(
            @NonNull IResourceProvider resourceProvider,
            Context context, int layoutResourceId, List<VehicleTypeEnum> vehicleTypeEnumList
    ) {
        super(context, layoutResourceId, vehicleTypeEnumList);
        this.resourceProvider = resourceProvider;
    }

    /**
     * Layout choice matches the state/province spinner: the first row gets the top layout, the
     * last row the bottom one, and a single-item list gets the top one.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getCustomView(position, convertView, parent, R.layout.list_view_cell_vehicle_type_top);
        }
        if (position == getCount() - 1){
            return getCustomView(position, convertView, parent, R.layout.list_view_cell_vehicle_type_bottom);
        }
        return getCustomView(position, convertView, parent, R.layout.list_view_cell_vehicle_type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, R.layout.list_view_cell_vehicle_type_selected);
    }

    /**
     * Always inflates a new view, since each call may ask for a different layout than the one
     * convertView holds.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent, int layoutResourceId) {
        View selectedView = LayoutInflater
                .from(getContext())
                .inflate(layoutResourceId, parent, false);

        TextView textView = selectedView.findViewById(R.id.textView_VehicleType);

        VehicleTypeEnum selectedVehicleTypeEnum = getItem(position);
        // The label comes from the context's Resources, so it follows the current locale.
        textView.setText(VehicleTypeEnum.getLocalizedString(selectedVehicleTypeEnum, getContext().getResources()));

        ImageView vehicleTypeIcon = selectedView.findViewById(R.id.vehicle_type_icon_imageview);
        ImageViewKt.setVehicleTypeIcon(vehicleTypeIcon, selectedVehicleTypeEnum, resourceProvider);

        return selectedView;
    }
}
