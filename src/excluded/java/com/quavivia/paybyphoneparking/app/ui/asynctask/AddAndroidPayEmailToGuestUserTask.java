/*
 * Background task that makes sure the cached account's parking preferences carry an email with
 * email receipts turned on, then resumes the wallet flow on the activity. doInBackground leaves
 * complete preferences alone, updates incomplete ones, or creates new ones with the given email. A
 * QuaviViaException is kept in savedException, and onPostExecute reads it to choose between an
 * error popup and a direct call to getFullWallet. Unless setNewParkingActivity is called before
 * the task finishes, the outcome reaches no screen.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.quavivia.paybyphoneparking.app.ui.interfaces.INewParkingActivity;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingAccountPreference;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserAccountRepository;
import com.quavivia.paybyphoneparking.appservices.services.IParkingService;
import com.quavivia.paybyphoneparking.appservices.utilities.ErrorPopupMapper;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class AddAndroidPayEmailToGuestUserTask extends AsyncTask<Object, Void, UserAccount> {

    /**
     * May stay null; onPostExecute then does nothing, whether or not an error occurred.
     */
    private INewParkingActivity newParkingActivity = null;
    /**
     * Set only in doInBackground when a service call throws; a non-null value sends onPostExecute
     * down the error path.
     */
    private QuaviViaException savedException;

    public void setNewParkingActivity(@Nullable INewParkingActivity newParkingActivity) {
        this.newParkingActivity = newParkingActivity;
    }

    @Override
    protected UserAccount doInBackground(Object... params) {

        IClientContext clientContext = AndroidClientContext.INSTANCE;
        UserAccount userAccount = null;

        try {
            // params[0] must be the email String; a cast failure is not caught here, since only
            // QuaviViaException is.
            String emailAddressForParkingAccount = (String) params[0];

            userAccount = clientContext.getUserAccountService().getUserAccount_fromLocalCache();
            IParkingService parkingService = clientContext.getParkingService();
            ParkingAccountPreference parkingAccountPreference = parkingService.getParkingAccountPreferences();

            // nothing to update if an email is already set and email receipts are enabled
            if (parkingAccountPreference != null && parkingAccountPreference.getEmail() != null && !parkingAccountPreference.getEmail().isEmpty() && parkingAccountPreference.isSendEmailReceipts()) {
                return userAccount;
            }
            else {
                // Reached when preferences are missing, have a null or empty email, or have
                // receipts off; any existing email is overwritten with the new one.
                IUserAccountRepository userAccountRepository = AndroidClientContext.INSTANCE.getUserAccountRepository();
                if (parkingAccountPreference != null) {
                    parkingAccountPreference.setEmail(emailAddressForParkingAccount);
                    parkingAccountPreference.setSendEmailReceipts(true);
                    parkingService.updateParkingAccountPreferences(parkingAccountPreference);
                }
                else {
                    // With no stored preferences, a new object is built from the email and saved
                    // through the same update call as the other branch.
                    parkingAccountPreference = userAccountRepository.createNewParkingAccountPreferencesWithEmail(emailAddressForParkingAccount, true, false, false);
                    parkingService.updateParkingAccountPreferences(parkingAccountPreference);
                }
                // Both update paths return the cached account, which is null when the cache is
                // empty; onPostExecute never looks at it.
                return userAccount;
            }
        } catch (QuaviViaException e) {
            savedException = e;
            QuaviViaLogger.debugLog(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(@Nullable UserAccount userAccount) {
        if (savedException != null) {

            if (newParkingActivity == null)
                return;

            if (newParkingActivity.checkForServiceLevelException(savedException))
                return;

            // Unwraps one level only. An Application_Exception that wraps another exception shows
            // the inner one's message, while one without an inner exception keeps its own.
            if (savedException.getName().compareTo("Application_Exception") == 0 && savedException.getInnerException() != null) {
                savedException = savedException.getInnerException();
            }
            String errorMessage = ErrorPopupMapper.getErrorMessageFromException(savedException);
            // Dismissing the popup still goes on to getFullWallet, just as the success path does,
            // so a failed email update does not end the flow.
            newParkingActivity.GenericSingleButtonPopupShowModal("Could not update email for email receipt", errorMessage, () -> newParkingActivity.getFullWallet());
            return;
        }

        if (newParkingActivity != null)
            newParkingActivity.getFullWallet();

        return;
    }
}
