/*
 * Maps vehicle types to and from text codes such as "car" and to localized labels; getObjectList
 * builds the selectable list by keeping only the constants that have a text code.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

import android.content.res.Resources;

import com.quavivia.R;

import java.util.ArrayList;
import java.util.List;

public enum VehicleTypeEnum {

    VehicleTypeNoneSelected,
    VehicleTypeCar,
    VehicleTypeScooter,
    VehicleTypeTruck,
    VehicleTypeMotorcycle,
    VehicleTypeInvalid,
    VehicleType_COUNT;

    /**
     * Compares exactly and case-sensitively; "electricMotorcycle" yields VehicleTypeScooter, and
     * any other unknown text yields VehicleTypeInvalid, never VehicleTypeNoneSelected. A null
     * argument throws NullPointerException because compareTo is called on it.
     */
    public static VehicleTypeEnum fromString(String stringType) {
        if (stringType.compareTo("car") == 0){
            return VehicleTypeCar;
        } else if (stringType.compareTo("motorcycle") == 0) {
            return VehicleTypeMotorcycle;
        } else if (stringType.compareTo("electricMotorcycle") == 0) {
            return VehicleTypeScooter;
        } else if (stringType.compareTo("heavyGoodsVehicle") == 0) {
            return VehicleTypeTruck;
        }

        return VehicleTypeInvalid;
    }

    /**
     * Gives null for NoneSelected, Invalid and COUNT, so callers must handle a missing label.
     */
    public static String getLocalizedString(VehicleTypeEnum vehicleTypeEnum, Resources res) {
        switch (vehicleTypeEnum) {
            case VehicleTypeCar:
                return res.getString(R.string.pbp_vehicle_type_enum_car);
            case VehicleTypeScooter:
                return res.getString(R.string.pbp_vehicle_type_enum_electric_motorcycle);
            case VehicleTypeMotorcycle:
                return res.getString(R.string.pbp_vehicle_type_enum_motorcycle);
            case VehicleTypeTruck:
                return res.getString(R.string.pbp_vehicle_type_enum_truck);
            default:
                 return null;
        }
    }

    /** The vehicle type as the profile service names it, e.g. "car". */
    public static String getVehicleTypeString(VehicleTypeEnum vte) {
        return toString(vte);
    }

    /**
     * Inverse of fromString for the four real types; the others give "", which getObjectList uses
     * to leave them out.
     */
    public static String toString(VehicleTypeEnum vte) {
        switch (vte) {
            case VehicleTypeTruck:
                return "heavyGoodsVehicle";
            case VehicleTypeMotorcycle:
                return "motorcycle";
            case VehicleTypeCar:
                return "car";
            case VehicleTypeScooter:
                 return "electricMotorcycle";
            default:
                return "";
        }
    }

    public static List<VehicleTypeEnum> getObjectList() {
        ArrayList<VehicleTypeEnum> list = new ArrayList<>();

        VehicleTypeEnum [] enums = values();
        // Loops over ordinals 0 to 5, below VehicleType_COUNT, and drops those whose text is
        // empty: NoneSelected and Invalid go, leaving Car, Scooter, Truck and Motorcycle in
        // declared order. A new type appears only if declared before VehicleType_COUNT and given
        // text in toString.
        for(int i = 0; i < VehicleType_COUNT.ordinal(); i++) {
            if(!toString(enums[i]).isEmpty()) {
                list.add(enums[i]);
            }
        }
        return list;
    }
}
