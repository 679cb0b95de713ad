/*
 * Extends an active parking session with an Android Pay token in the background, then updates the
 * parking activity from the outcome. The activity and the client context must both be set before
 * execute, since onPreExecute, doInBackground and onPostExecute use them without null checks.
 * params must hold the token DTO first and then the ParkingSession. doInBackground stores a
 * QuaviViaException in savedException and turns any other exception into a null result.
 * onPostExecute then chooses a popup, a payment-method prompt or the success steps from those two
 * values.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.IModalPopupGenericSingleButtonListener;
import com.quavivia.paybyphoneparking.app.ui.interfaces.INewParkingActivity;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.AndroidPayTokenDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.services.IParkingService;
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

/**
 * Implementing the single-button listener lets a popup given this object route its button to
 * singleButtonAction.
 */
public class ExtendParkingAndroidPayTask extends AsyncTask<Object, Void, ParkingSession> implements IModalPopupGenericSingleButtonListener {

    private ParkingSession              currentParkingSession;
    private ParkingDuration requestedDuration;
    /**
     * Null on success, and also when an unexpected exception was caught; onPostExecute tells that
     * second case apart by the null result.
     */
    private QuaviViaException savedException;

    private INewParkingActivity newParkingActivity;
    private IClientContext clientContext;

    public void setNewParkingActivity(INewParkingActivity newParkingActivity) {
        this.newParkingActivity = newParkingActivity;
    }

    public void setClientContext(IClientContext clientContext) {
        this.clientContext = clientContext;
    }

    @Override
    protected ParkingSession doInBackground(Object... params) {
        // Set before the payment starts, and only the success path in onPostExecute turns it back
        // off, so it stays on after any failure.
        newParkingActivity.setShouldSendLeftPaymentViewNotification(true);

        AndroidPayTokenDTO dto = (AndroidPayTokenDTO)params[0];
        currentParkingSession = (ParkingSession)params[1];

        // Cleared in onPostExecute, unless the activity has been destroyed by then.
        newParkingActivity.setIsProcessingPayment(true);

        try {
            IParkingService parkingService = clientContext.getParkingService();
            // The service result is ignored and the session passed in is returned unchanged, so
            // success shows as savedException staying null with a non-null result.
            parkingService.extendActiveParkingSessionIdForAndroidPay(currentParkingSession.getParkingSessionId(), dto);
        } catch (QuaviViaException e) {
            savedException = e;
        } catch (Exception ex) {
            QuaviViaLogger.debugLog(ex.getMessage());
            return null;
        }

        return currentParkingSession;
    }

    @Override
    protected void onPostExecute(ParkingSession parkingSession) {

        // Returning here skips every later step, including clearing the processing flag and hiding
        // progress.
        if (newParkingActivity.isDestroyed())
            return;

        newParkingActivity.setIsProcessingPayment(false);
        newParkingActivity.HideProgress();

        newParkingActivity.resetExternalPaymentProvider();

        // Only an exception of exactly class QuaviViaException enters here; subclasses have
        // another simple name and reach the generic popup at the end.
        if (savedException != null && savedException.getClass().getSimpleName().compareTo("QuaviViaException") == 0) {

            if (newParkingActivity.checkForServiceLevelException(savedException))
                return;

            newParkingActivity.checkForUpgradeToLatestException(savedException);

            // A gateway payment failure prompts for another payment method and marks the request
            // for requoting, then falls through to re-enable the inputs.
            if (savedException.getName().compareTo("PBPGatewayPaymentFailedException") == 0) {
                String failureReason = savedException.getFailureReason();
                String message = savedException.getLocalizedMessage();

                newParkingActivity.OnShowUpdatePaymentMethodModal(failureReason, message);
                newParkingActivity.setStartOrExtendParkingRequiresRequote(true);
            }
            else if (savedException.getFailureReason().compareTo("StartTimeTooFarInThePast") == 0) {
                String errorTitle = clientContext.getClientContext().getString(R.string.PBP_Error);
                String errorText = savedException.getMessage();
                // Passing this makes the popup's button run singleButtonAction, which leads to the
                // parking sessions screen; the early return skips re-enabling the payment inputs.
                newParkingActivity.GenericSingleButtonPopupShowModal(errorTitle, errorText, this);
                newParkingActivity.setNavigateToActiveParkingSessionsOnError(true);
                return;
            }
            else {
                String errorTitle = clientContext.getClientContext().getString(R.string.pbp_network_error_title_text);
                String errorText = clientContext.getClientContext().getString(R.string.pbp_network_error_message_text);
                newParkingActivity.GenericSingleButtonPopupShowModal(errorTitle, errorText,
                        () -> newParkingActivity.GenericSingleButtonPopupHideModal()
                );

                // Any other failure shows the generic network error, and that popup's button only
                // hides it.
                newParkingActivity.setNavigateToActiveParkingSessionsOnError(false);
            }

            if (newParkingActivity.isMakePaymentFragmentAvailable())
                newParkingActivity.makePaymentFragment_EnableAllInputs();

            return;
        }

        // this handles the case whereby an unknown exception is thrown
        if (savedException == null) {
            // A null result arises when the extension throws an unexpected exception, which
            // reaches here through the generic catch.
            if (parkingSession == null) {
                String errorTitle = clientContext.getClientContext().getString(R.string.PBP_Error);
                String error = clientContext.getClientContext().getString(R.string.pbp_ExceptionMessageForUnknownErrors);
                newParkingActivity.GenericSingleButtonPopupShowModal(errorTitle, error);
                newParkingActivity.setNavigateToActiveParkingSessionsOnError(true);

                if (newParkingActivity.isMakePaymentFragmentAvailable())
                    newParkingActivity.makePaymentFragment_EnableAllInputs();

                return;
            }

            // stop "left payment screen" notification
            newParkingActivity.setShouldSendLeftPaymentViewNotification(false);
            AndroidClientContext.INSTANCE.getLocalNotificationsService().clearPendingNotifications(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification);

            newParkingActivity.setLastUsedPaymentMethodAfterParkingCompleted();

            newParkingActivity.sendPaymentCompletedEvent(INewParkingActivity.ParkingActivityPaymentType.ExtendParkingAndroidPay, parkingSession);

            // Uses the same fixed payment account id that onPreExecute gave the activity.
            newParkingActivity.onParkingSessionExtended(parkingSession, "000000-AndroidPay-00000");
            newParkingActivity.IncrementAppStoreRatingCounter();
        }
        else {
            // Reached by a QuaviViaException subclass, whose simple name differs. It shows the
            // message but neither checks for service-level exceptions nor re-enables inputs.
            String errorTitle = clientContext.getClientContext().getString(R.string.PBP_Error);
            newParkingActivity.GenericSingleButtonPopupShowModal(errorTitle, savedException.getMessage());
        }

        return;
    }

    @Override
    protected void onPreExecute() {

        // When the activity is destroyed no progress is shown, yet doInBackground still runs and
        // calls the activity.
        if (newParkingActivity.isDestroyed())
            return;

        // The same fixed id is passed to onParkingSessionExtended on success.
        newParkingActivity.setSelectedPaymentAccountIdForActivity("000000-AndroidPay-00000");

        String progressMessage = clientContext.getClientContext().getString(R.string.pbp_progress_indicator_payment_processing);
        newParkingActivity.ShowProgress(progressMessage);

        return;
    }

    /**
     * The INewParkingActivity instance must be an AppCompatActivity, because it is cast to one to
     * run the navigation on the UI thread.
     */
    @Override
    public void singleButtonAction() {
        ((AppCompatActivity)newParkingActivity).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Checked inside the posted Runnable, so a destroy that happens between posting
                // and running is still caught.
                if (newParkingActivity.isDestroyed())
                    return;

                newParkingActivity.removeFragment(false);
                newParkingActivity.navigateToParkingSessionsActivity();
            }
        });
    }
}
