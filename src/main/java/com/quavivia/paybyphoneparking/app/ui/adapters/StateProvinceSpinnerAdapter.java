/*
 * Adapts ProvinceStatesEnum values for a spinner and shows each one's full name from
 * ProvinceStatesEnum.Companion.toFullNameString. The closed view uses a "selected" layout.
 * Drop-down rows choose a top, bottom or middle layout by position, and every row is inflated
 * fresh.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum;

import java.util.List;

public class StateProvinceSpinnerAdapter extends ArrayAdapter<ProvinceStatesEnum>
{
    public StateProvinceSpinnerAdapter(Context context, int layoutResourceId, List<ProvinceStatesEnum> provinceStatesEnumList) {
        super(context, layoutResourceId, provinceStatesEnumList);
    }

    /**
     * For three items, position 0 gets the top layout, 1 the middle and 2 the bottom. With a
     * single item, position 0 is also the last, and the top layout wins because it is checked
     * first.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getCustomView(position, convertView, parent, R.layout.list_view_cell_vehicle_state_province_top);
        }
        if (position == getCount() - 1) {
            return getCustomView(position, convertView, parent, R.layout.list_view_cell_vehicle_state_province_bottom);
        }
        return getCustomView(position, convertView, parent, R.layout.list_view_cell_vehicle_state_province);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, R.layout.list_view_cell_vehicle_state_province_selected);
    }

    /**
     * Returns the superclass count unchanged; the last-row test in getDropDownView relies on it.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Ignores convertView and inflates layoutResourceId on every call, so the choice of layout per
     * position always takes effect.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent, int layoutResourceId) {
        View selectedView = LayoutInflater
                .from(getContext())
                .inflate(layoutResourceId, parent, false);

        TextView textView = selectedView.findViewById(R.id.textView_StateProvince);

        ProvinceStatesEnum selectedVehicleStateProvince = getItem(position);
        textView.setText(ProvinceStatesEnum.Companion.toFullNameString(selectedVehicleStateProvince));

        return selectedView;
    }
}
