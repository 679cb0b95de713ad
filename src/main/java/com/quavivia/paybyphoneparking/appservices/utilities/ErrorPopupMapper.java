package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;

//
// Returns a NON-NULL String if one of
// the possible errors is found. Otherwise returns
// NULL if the error is NOT one we want
// to display a Pop-up messag on.
//
// Add strings here as appropriate.
//
public class ErrorPopupMapper {

    /**
     * Only the 409 conflict name maps to a message. Every other name, and a null exception, gives
     * null so that no pop-up is shown.
     */
    public static String getErrorMessageFromException(QuaviViaException ex) {
        if( ex == null ) {
            return null;
        }

        String currExName = ex.getName();
        // The name must match exactly, including case.
        if( currExName.compareTo("StatusCode409_Conflict_Exception") == 0 ) {
            return getStringFromResources(R.string.pbp_err_msg_registration_account_exists);
        }
        else {
            return null;
        }
    }

    private static String getStringFromResources(int iStrResourceId) {
        return AndroidClientContext.INSTANCE.getClientContext().getResources().getString(iStrResourceId);
    }

}
