/*
 * Adapts a list of FPSCity entries for a spinner-style widget that has separate closed and
 * drop-down views. The closed view (getView) uses a placeholder layout and recycles convertView.
 * Each drop-down row is inflated fresh, with a header layout at position 0 and the normal cell
 * layout elsewhere. Both paths read the display name from cityList by position and style positions
 * 0, 1 and the rest differently, using two typefaces loaded once in the constructor.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.parking.appservices.database.entities.fps.FPSCity;
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager;

import java.util.List;

public class FpsCityListAdapter extends ArrayAdapter<FPSCity>
{
    /**
     * Both typefaces are fetched from TypefaceManager once per adapter rather than on every row.
     */
    private Typeface regularFont;
    private Typeface mediumFont;
    /**
     * The same list given to the superclass, so positions here match the adapter's own item
     * positions.
     */
    private List<FPSCity> cityList;

    public FpsCityListAdapter(
            final Context context,
            final int layoutResourceId,
            final List<FPSCity> cities)
    {
        super(context, layoutResourceId, cities);
        cityList = cities;
        regularFont = TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular);
        mediumFont = TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium);
    }

    /**
     * Builds drop-down rows and ignores convertView, so every call inflates a new view.
     */
    private View getViewImplementation(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == 0) {
            view = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.list_view_cell_fps_city_header, parent, false);
        }
        else {
            view = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.list_view_cell_fps_city, parent, false);
        }

        TextView textView = view.findViewById(R.id.Text);
        textView.setText(cityList.get(position).getDisplayName());

        // Position 0 is the header: primary color, medium font and any click listener cleared on
        // its row.
        if (position == 0) {
            textView.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
            textView.setTypeface(mediumFont);
            view.setOnClickListener(null);
        }
        else if (position == 1) {
            ImageView imageView = view.findViewById(R.id.icon_imageview);
            imageView.setVisibility(View.VISIBLE);
            textView.setTypeface(regularFont);
        }
        else {
            textView.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
            textView.setTypeface(regularFont);
        }
        return view;
    }

    /**
     * Builds the closed view and reuses convertView when one is passed in, inflating the
     * placeholder layout only when it is null.
     */
    private View getPlaceholderViewImplementation(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.list_view_cell_fps_city_placeholder, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.Text);
        textView.setText(cityList.get(position).getDisplayName());
        textView.setTypeface(regularFont);

        // At position 0 the hint color is set last, so it is the one that stays.
        if (position == 0) {
            textView.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
            textView.setTextColor(getContext().getResources().getColor(R.color.textColorHintLight));
        }
        else if (position == 1) {
            ImageView imageView = convertView.findViewById(R.id.icon_imageview);
            imageView.setVisibility(View.GONE);
        }
        else {
            textView.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
            textView.setTypeface(regularFont);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getPlaceholderViewImplementation(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getViewImplementation(position, convertView, parent);
    }
}
