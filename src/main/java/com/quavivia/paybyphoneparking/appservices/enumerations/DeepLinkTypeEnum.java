/*
 * Classifies an incoming deep-link Uri as one screen target, reading its host as the area and its
 * path as the screen within that area. The scheme, query and fragment are never consulted, so only
 * host and path decide the result. Any combination not listed, including a missing host or path,
 * yields NONE.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

import android.net.Uri;

public enum DeepLinkTypeEnum
{
    // Guest type deep link enum
    Guest_toRegister,

    // Home type deep link enum
    Home_Park,
    Home_Search,
    Home_Map,
    Home_Map_Search,

    // Account type deep link enum
    Account_Vehicles,
    Account_Vehicles_Add,
    Account_Payments,
    Account_Payments_Add,
    Account_Location,
    Account_Notification,
    Account_Password,
    Account_ParkingHistory,
    Account_Permits,

    // Search type deep link enum
    Search_AdvertisedLocation,

    NONE;

    public static DeepLinkTypeEnum fromUri(Uri uri)
    {
        //Guest, Home, Search, AccountManagement
        String hostName = uri.getHost();
        String path = uri.getPath();

        // This check must come before the switch, because switching on a null String throws
        // NullPointerException.
        if (hostName == null || path == null)
            return NONE;

        switch(hostName)
        {
            case "guest":
                // Each inner switch compares the whole path exactly and case-sensitively, so
                // "/toRegister/" with a trailing slash, or "/toregister", falls through to the
                // final NONE.
                switch (path) {
                    case "/toRegister":
                        return Guest_toRegister;
                }
                break;

            case "home":
                switch (path) {
                    case "/activeParking":
                        return Home_Park;
                    case "/searchUp":
                        return Home_Search;
                    case "/showMap":
                        return Home_Map;
                    case "/searchMap":
                        return Home_Map_Search;
                }
                break;

            // For example, host accountManagement with path /vehicles/add returns
            // Account_Vehicles_Add, while path /vehicles returns Account_Vehicles.
            case "accountManagement":
                switch (path) {
                    case "/vehicles":
                        return Account_Vehicles;
                    case "/vehicles/add":
                        return Account_Vehicles_Add;
                    case "/payments":
                        return Account_Payments;
                    case "/payments/add":
                        return Account_Payments_Add;
                    case "/locationServices":
                        return Account_Location;
                    case "/notificationSettings":
                        return Account_Notification;
                    // Both /settings and /myAccount lead to Account_Password.
                    case "/settings":
                        return Account_Password;
                    case "/myAccount":
                        return Account_Password;
                    case "/parkingHistory":
                        return Account_ParkingHistory;
                    case "/permits":
                        return Account_Permits;
                }
                break;

            case "search":

                switch (path) {
                    case "/advertisedLocation":
                        return Search_AdvertisedLocation;
                }
                break;

            default:
                return NONE;
        }

        // Reached when a known host has an unmatched path, because each inner switch only breaks
        // out in that case.
        return NONE;
    }
}
