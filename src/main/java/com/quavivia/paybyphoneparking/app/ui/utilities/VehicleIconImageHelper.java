/*
 * Sets a vehicle's icon into an ImageView according to its vehicle type, and shows or hides an
 * accompanying TextView. Each vehicle type gets its own drawable with a transparent filter, while
 * an invalid or unselected type gets an add icon tinted with the primary colour.
 */
package com.quavivia.paybyphoneparking.app.ui.utilities;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;

public class VehicleIconImageHelper {

  /**
   * Only the placeholder case hides the text view. The vehicle cases make it visible again,
   * so a view hidden by an earlier call is shown for a selected vehicle.
   */
  public static void setVehicleIconByVehicleTypeEnum(@NonNull Resources resources, @NonNull Vehicle currentVehicle,
                                                     @NonNull ImageView imageView, @NonNull TextView textView) {
    // Enum values not listed here fall through the switch and leave both views as they were.
    switch (currentVehicle.vehicleTypeAsEnum()) {
      case VehicleTypeCar:
        textView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(resources.getDrawable(R.drawable.vehicle_car));
        // A transparent filter removes the primary-colour tint that a placeholder call may have
        // left on this ImageView.
        imageView.setColorFilter(AndroidColor.getColor(resources, R.color.transparent));
        break;
      case VehicleTypeMotorcycle:
        textView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(resources.getDrawable(R.drawable.vehicle_motorcycle));
        imageView.setColorFilter(AndroidColor.getColor(resources, R.color.transparent));
        break;
      case VehicleTypeScooter:
        textView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(resources.getDrawable(R.drawable.vehicle_scooter));
        imageView.setColorFilter(AndroidColor.getColor(resources, R.color.transparent));
        break;
      case VehicleTypeTruck:
        textView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(resources.getDrawable(R.drawable.vehicle_truck));
        imageView.setColorFilter(AndroidColor.getColor(resources, R.color.transparent));
        break;
      case VehicleTypeInvalid:
      case VehicleTypeNoneSelected:
        textView.setVisibility(View.GONE);
        // Unlike the vehicle cases, the placeholder keeps a visible tint, coloured with
        // colorPrimary.
        imageView.setColorFilter(AndroidColor.getColor(resources, R.color.colorPrimary));
        imageView.setImageDrawable(resources.getDrawable(R.drawable.vehicle_add));
    }
  }
}
