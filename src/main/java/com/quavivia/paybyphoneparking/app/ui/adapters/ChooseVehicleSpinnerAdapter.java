/*
 * Supplies spinner rows for a list of vehicles, giving the closed spinner and the drop-down the
 * same cell. Each row shows the license plate, province and an optional description. The icon is
 * the vehicle's own image, read through the content resolver when its stored path decodes to a
 * bitmap. Otherwise it is a stock icon chosen by vehicle type and tinted with the primary color.
 * Rows for an invalid or unselected type show an add-vehicle icon with the description hidden.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ChooseVehicleSpinnerAdapter extends ArrayAdapter<Vehicle> {
    /**
     * The resource ID goes to ArrayAdapter, but the rows built here never use it, because both
     * view methods inflate list_view_cell_vehicle_item instead.
     */
    public ChooseVehicleSpinnerAdapter(Context context, int textViewResourceId, List<Vehicle> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down list and the closed spinner share one row builder, so a change to
        // getCustomView shows up in both.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        Vehicle vehicle = getItem(position);

        // A recycled row keeps its previous visibility, tint and image, so each of these is set
        // again below rather than only on first inflation.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_view_cell_vehicle_item, parent, false);
        }

        ImageView vehicleIcon = (ImageView) convertView.findViewById(R.id.vehicle_item_vehicle_icon);
        TextView description = (TextView) convertView.findViewById(R.id.vehicle_item_description);
        // The description is visible only for a non-null, non-empty string; an empty string, for
        // example, hides it.
        if ((vehicle.getVehicleDescription() != null) && (vehicle.getVehicleDescription() == null || !vehicle.getVehicleDescription().isEmpty())) {
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }


        if (vehicle != null) {
            String vehicleImgFilePath = vehicle.getImageFilePath();
            if (vehicleImgFilePath != null) {
                // The stored path is parsed as a URI and opened through the content resolver;
                // try-with-resources closes the stream whether or not decoding succeeds.
                Uri uri = Uri.parse(vehicleImgFilePath);
                try (InputStream inputStream = getContext().getContentResolver().openInputStream(uri)) {
                    // BitmapFactory returns null for data it cannot decode; the bordered result is
                    // checked for null below, and null falls back to the type icon.
                    Bitmap bitmap = BitmapBorderDrawingUtility.drawBorderAroundBitmapEdges(BitmapFactory.decodeStream(inputStream), 8, "#ffc4c4c1");
                    if (bitmap != null) {
                        // Clears the tint that the type-icon path applies, since a recycled row
                        // may still carry the colorPrimary filter, which would otherwise color
                        // over the photo.
                        vehicleIcon.setColorFilter(AndroidColor.getColor(getContext(), R.color.transparent));
                        Drawable drawable = new BitmapDrawable(bitmap);
                        vehicleIcon.setImageDrawable(drawable);
                    } else {
                        setIconByVehicleTypeEnum(vehicle, vehicleIcon, description);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    setIconByVehicleTypeEnum(vehicle, vehicleIcon, description);
                }

            } else {
                setIconByVehicleTypeEnum(vehicle, vehicleIcon, description);
            }
        }

        TextView licensePlate = (TextView) convertView.findViewById(R.id.vehicle_item_license_plate);
        licensePlate.setText(vehicle.getLicensePlate());

        TextView vehicleState = (TextView) convertView.findViewById(R.id.vehicle_item_state);
        vehicleState.setText(vehicle.getProvince());

        // The text is set after the icon logic, so a row whose description
        // setIconByVehicleTypeEnum hid still gets its text but stays gone.
        description.setText(vehicle.getVehicleDescription());

        return convertView;
    }

    /**
     * Tints the stock icon with colorPrimary and picks the drawable from the vehicle type; it can
     * also override the description visibility decided earlier in getCustomView.
     */
    private void setIconByVehicleTypeEnum(Vehicle vehicle, ImageView vehicleIcon, TextView vehicleItemDescription) {
        vehicleIcon.setColorFilter(AndroidColor.getColor(getContext(), R.color.colorPrimary));
        switch (vehicle.vehicleTypeAsEnum()) {
            case VehicleTypeCar:
                vehicleIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.vehicle_car));
                break;
            case VehicleTypeTruck:
                vehicleIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.vehicle_truck));
                break;
            case VehicleTypeScooter:
                vehicleIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.vehicle_scooter));
                break;
            case VehicleTypeMotorcycle:
                vehicleIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.vehicle_motorcycle));
                break;
            case VehicleTypeInvalid:
            case VehicleTypeNoneSelected: // Both VehicleTypeInvalid and VehicleTypeNoneSelected will result in the Add Vehicle button to be displayed
                // This runs after the visibility check in getCustomView, so an add-vehicle row
                // hides its description even when one is set.
                vehicleItemDescription.setVisibility(View.GONE);
                vehicleIcon.setImageDrawable(AndroidClientContext.INSTANCE.getClientContext().getResources().getDrawable(R.drawable.vehicle_add));
                break;
        }
    }
}
