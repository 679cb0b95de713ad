/*
 * Supplies the host and endpoint paths for the fines payment API: getFPSApiServerBaseUrl chooses
 * the host and urlForType gives the path for one FPSApiUrlTypesEnum value. A non-null result from
 * ApiUrlProvider.localServerHost("fps") overrides the host. Otherwise the debug flag in the user
 * defaults repository picks the QA or the production host, and it is read anew on each call.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSApiUrlTypesEnum;

public class FPSApiUrlProvider {
    /**
     * Holds the debug flag from the last lookup that reached the repository; it stays false until
     * then, and the local-host early return leaves it unchanged.
     */
    private static boolean isDebug = false;

    public static String getFPSApiServerBaseUrl() {
        String localServerHost = ApiUrlProvider.localServerHost("fps");
        if (localServerHost != null) {
            return localServerHost;
        }
         isDebug = AndroidClientContext.INSTANCE
                 .getUserDefaultsRepository()
                 .getIsDebugMode();

        if(isDebug) {
            return "https://fpspayments.api.qa.parking.example";
        }else {
            return "https://fpspayments.api.parking.example";
        }

    }

    public static String urlForType( FPSApiUrlTypesEnum uType ) {
        String sRetVal = "";
        switch (uType) {
            case FPSApiUrlType_Service_Is_Alive_v1:
                sRetVal = "/fpspayments/v1/isalive";
                break;
            case FPSApiUrlType_Cities_Get_List_v1:
                sRetVal = "/fpspayments/v1/cities";
                break;
            case FPSApiUrlType_Fines_Search_Fine_v1:
                sRetVal = "/fpspayments/v1/fines-search";
                break;
            case FPSApiUrlType_Payment_Pay_Fine_v1:
                sRetVal = "/fpspayments/v1/payments";
                break;
            case FPSApiUrlType_Payment_Get_Payment_v1:
                // Contains a %s placeholder for one value, which the caller must fill in.
                sRetVal = "/fpspayments/v1/payments/%s";
                break;
            case FPSApiUrlType_Payment_Get_Payments_v1:
                sRetVal = "/fpspayments/v1/payments";
                break;
            case FPSApiUrlType_Cities_Get_List_v2:
                sRetVal = "/fpspayments/v2/cities";
                break;
            // Unlisted types yield an empty path.
            default:
                break;
        }
        return sRetVal;
    }

}
