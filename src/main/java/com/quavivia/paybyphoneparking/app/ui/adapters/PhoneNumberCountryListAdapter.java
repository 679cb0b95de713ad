/*
 * Adapts country phone data for a spinner. The closed view shows only the dialing prefix and flag
 * in the "selected" layout. Drop-down rows add the country name and use a different layout. Both
 * recycle convertView and set the flag through setFlagOnImageView.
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
import androidx.core.content.ContextCompat;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.dto.app.CountryPhoneDataDTO;

import java.util.List;

public class PhoneNumberCountryListAdapter extends ArrayAdapter<CountryPhoneDataDTO> {
    public PhoneNumberCountryListAdapter(Context context, int resource, List<CountryPhoneDataDTO> countryPhoneDataDTOList){
        super(context, resource, countryPhoneDataDTOList);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_view_cell_parking_country_selected, parent, false);
        }

        // A null item returns the inflated or recycled view without touching its text or flag.
        CountryPhoneDataDTO countryPhoneDataDTO = getItem(position);
        if (null == countryPhoneDataDTO) {
            return convertView;
        }

        TextView countryPhonePrefixTextView = convertView.findViewById(R.id.textView_Prefix);
        // The stored prefix has no plus sign; a prefix of 44 is shown as "+44".
        countryPhonePrefixTextView.setText("+" + countryPhoneDataDTO.getPrefix());
        ImageView countryIconImageView = convertView.findViewById(R.id.country_icon_imageview);

        setFlagOnImageView(countryPhoneDataDTO, countryIconImageView);

        return convertView;
    }

    /**
     * Used for drop-down rows; it fills the prefix, the country name and the flag into the list
     * cell layout.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_view_cell_parking_country, parent, false);
        }
        CountryPhoneDataDTO countryPhoneDataDTO = getItem(position);

        TextView countryPhonePrefixTextView = convertView.findViewById(R.id.textView_Prefix);
        countryPhonePrefixTextView.setText("+" + countryPhoneDataDTO.getPrefix());

        TextView cityCountryNameTextView = convertView.findViewById(R.id.textView_CountryName);
        cityCountryNameTextView.setText(countryPhoneDataDTO.getName());

        ImageView countryIconImageView = convertView.findViewById(R.id.country_icon_imageview);
        setFlagOnImageView(countryPhoneDataDTO, countryIconImageView);

        return convertView;
    }

    /**
     * An icon id of 0 means no flag. The drawable is cleared explicitly so a recycled view does
     * not keep a previous country's flag.
     */
    private void setFlagOnImageView(CountryPhoneDataDTO countryPhoneDataDTO, ImageView countryIconImageView) {
        int flagResourceId = countryPhoneDataDTO.getIcon();
        if (flagResourceId != 0) {
            countryIconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), flagResourceId));
        }
        else {
            countryIconImageView.setImageDrawable(null);
        }
    }
}
