/*
 * Spinner adapter that draws each Vehicle as a row with an image, license plate, province or state
 * and an optional description. getView and getDropDownView both hand off to getCustomView, so the
 * closed spinner and its drop-down rows share one layout and one binding path. getCustomView first
 * tries the vehicle's stored image, decoding it from its URI and framing it with a border. When no
 * path is stored or no bitmap comes back, setIconByVehicleTypeEnum supplies a tinted drawable
 * chosen by vehicle type.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor;
import com.quavivia.paybyphoneparking.app.ui.utilities.BitmapBorderDrawingUtility;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ChooseLocationVehicleSpinnerAdapter extends ArrayAdapter<Vehicle> {

    public ChooseLocationVehicleSpinnerAdapter(Context context, int resource, List<Vehicle> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(final int position, View view, ViewGroup parent) {
        final Vehicle vehicle = getItem(position);

        // Inflates list_view_cell_add_vehicle_item only when no recycled view is given. A reused
        // row still holds the previous vehicle's image, tint and visibility, so these are set
        // again below.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_view_cell_add_vehicle_item, parent, false);
        }

        ImageView imageViewVehicleImage = (ImageView) view.findViewById(R.id.imageView_vehicle_image);

        final TextView textViewTitleDescription = (TextView) view.findViewById(R.id.textview_description);

        // The description row is hidden when the text is null or empty: "" gives GONE and "Blue
        // sedan" gives VISIBLE. setIconByVehicleTypeEnum can hide it again for unselected or
        // invalid types.
        if(vehicle.getVehicleDescription() != null && !vehicle.getVehicleDescription().isEmpty())
            textViewTitleDescription.setVisibility(View.VISIBLE);
        else
            textViewTitleDescription.setVisibility(View.GONE);

        if(vehicle != null) {
            if (vehicle.getImageFilePath() != null) {
                // The stored path is parsed as a URI and opened through the ContentResolver rather
                // than as a plain file path.
                Uri imageUri = Uri.parse(vehicle.getImageFilePath());

                InputStream is = null;
                try {
                    is = getContext().getContentResolver().openInputStream(imageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Bitmap bm = BitmapFactory.decodeStream(is);
                // The stream is closed right after decoding, since the bitmap no longer needs it;
                // a failure to close is only logged.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Frames the decoded image with a border of width 8 in the given ARGB color
                // string.
                Bitmap bitmap = BitmapBorderDrawingUtility.drawBorderAroundBitmapEdges(bm, 8, "#ffc4c4c1");

                // Only a bitmap returned by the border utility is shown; a null result falls back
                // to the type icon, just as a missing path does.
                if (bitmap != null) {
                    // Replaces the colorPrimary tint that a recycled view may still carry from
                    // setIconByVehicleTypeEnum, which would otherwise tint the photo.
                    imageViewVehicleImage.setColorFilter(AndroidColor.getColor(getContext(), R.color.transparent));
                    Drawable d = new BitmapDrawable(bitmap);
                    imageViewVehicleImage.setImageDrawable(d);
                } else {
                    setIconByVehicleTypeEnum(vehicle, imageViewVehicleImage, textViewTitleDescription);
                }
            } else {
                setIconByVehicleTypeEnum(vehicle, imageViewVehicleImage, textViewTitleDescription);

            }
        }

        // Plate, province and description text are set the same way whichever image branch ran
        // above.
        TextView textViewTitleLicensePlate = (TextView) view.findViewById(R.id.textview_licenseplate);
        textViewTitleLicensePlate.setText(vehicle.getLicensePlate());
        textViewTitleLicensePlate.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        TextView textViewTitleProvinceState = (TextView) view.findViewById(R.id.textview_province_state);
        textViewTitleProvinceState.setText(vehicle.getProvince());
        textViewTitleProvinceState.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        // The text is set even when the row was hidden above, so the hidden view still holds the
        // current vehicle's description.
        textViewTitleDescription.setText(vehicle.getVehicleDescription());
        textViewTitleDescription.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        return view;
    }

    private void setIconByVehicleTypeEnum(Vehicle vehicle, ImageView imgIcon, TextView textDescription) {
        // Tints the type icon with colorPrimary; getCustomView changes this to transparent when it
        // shows a photo instead.
        imgIcon.setColorFilter(AndroidColor.getColor(getContext(), R.color.colorPrimary));

        switch(vehicle.vehicleTypeAsEnum()) {
            case VehicleTypeCar:
            {
                // Drawables come from the resources of the app-wide client context in
                // AndroidClientContext.INSTANCE, not from the adapter's own context.
                imgIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.vehicle_car));
                break;
            }
            case VehicleTypeMotorcycle:
            {
                imgIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.vehicle_motorcycle));
                break;
            }
            case VehicleTypeScooter:
            {
                imgIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.vehicle_scooter));
                break;
            }
            case VehicleTypeTruck:
            {
                imgIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.vehicle_truck));
                break;
            }
            // Unselected and invalid types both show the add-vehicle icon and hide the description
            // row, overriding the visibility set in getCustomView.
            case VehicleTypeNoneSelected:
            case VehicleTypeInvalid:
            {
                textDescription.setVisibility(View.GONE);
                imgIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.vehicle_add));
                break;
            }
        }
    }
}
