/*
 * Runs one start-parking payment off the UI thread and hands its outcome back to the parking
 * screen. The caller must set the activity and the client context before calling execute, because
 * onPreExecute already uses both. The params are the CVV, a payment id and a park-until flag, all
 * as text. doInBackground calls the parking service and stores any exception instead of throwing
 * it. onPostExecute then clears the busy flags and takes one path: an exception modal, an
 * unknown-error modal when no session came back, or the success path of notifications,
 * confirmation and analytics.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.IModalPopupGenericSingleButtonListener;
import com.quavivia.paybyphoneparking.app.ui.interfaces.INewParkingActivity;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils;
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.PaymentCardValidator;

import java.util.Date;
import java.util.List;

public class StartParkingTask extends AsyncTask<String, Void, ParkingSession> implements IModalPopupGenericSingleButtonListener {

    /**
     * Only doInBackground sets this and only onPostExecute reads it, so the outcome is decided on
     * the UI thread, where modals can be shown.
     */
    private Exception savedException;

    private IClientContext clientContext;

    private INewParkingActivity newParkingActivity;

    /**
     * Parsed from params[2] in the background; on success it picks which start-parking analytics
     * event is sent.
     */
    private boolean isParkUntil;

    /**
     * Taken from params[1] and used on success for onNewParkingSessionCreated and the card-type
     * lookup; the service call itself reads the id from the activity.
     */
    private String selectedPaymentId;

    /**
     * Must be called before execute, since every lifecycle method uses this activity without a
     * null check.
     */
    public void setNewParkingActivity(INewParkingActivity newParkingActivity)
    {
        this.newParkingActivity = newParkingActivity;
    }

    public void setClientContext(IClientContext clientContext) { this.clientContext = clientContext; }

    @Override
    protected ParkingSession doInBackground(String... params) {

        ParkingSession result = null;

        // Expects at least three params in the order CVV, payment id, park-until flag; these reads
        // sit outside the try block, so a short array throws uncaught.
        String cvv = params[0];
        selectedPaymentId = params[1];
        // Boolean.parseBoolean gives true only for "true" in any case; other text, null included,
        // gives false, which selects the duration event.
        isParkUntil = Boolean.parseBoolean(params[2]);

        try
        {
            // A null return without an exception leads to the unknown-error modal in
            // onPostExecute.
            result = clientContext.getParkingService().startParkingWithOptionalCVV(
                    cvv,
                    newParkingActivity.getSelectedPaymentAccountIdFromActivity()
            );
        }
        catch(QuaviViaException ex)
        {
            // Stored without logging; onPostExecute reads its name and failure reason to choose a
            // modal.
            savedException = ex;
        }
        catch(Exception ex)
        {
            // Other exceptions are stored too, but onPostExecute handles only QuaviViaException by
            // class name, so with a null result they reach the unknown-error path.
            savedException = ex;
            if (ex.getMessage() != null)
                QuaviViaLogger.debugLog(ex.getMessage());
            else
                QuaviViaLogger.debugLog("Unknown Exception!");
        }

        return result;
    }

    @Override
    protected void onPostExecute(ParkingSession result) {

        // If the screen was destroyed during the call, everything is skipped, including success
        // notifications and analytics.
        if(newParkingActivity.isDestroyed()) return;

        // Clears the flags that onPreExecute set before any branch runs, so the screen is unlocked
        // whatever the outcome.
        newParkingActivity.setIsBusyDoingAsyncCall(false);
        newParkingActivity.setIsProcessingPayment(false);

        // Hide progress indicator.
        newParkingActivity.HideProgress();

        // Matches the exact runtime simple name, so only an object whose class is
        // QuaviViaException itself enters; a subclass goes on to the null-result path.
        if(savedException!=null && savedException.getClass().getSimpleName().compareTo("QuaviViaException")==0)
        {
            // True means the activity already showed a message, so the task stops without
            // re-enabling payment inputs.
            if(newParkingActivity.checkForServiceLevelException((QuaviViaException)savedException) == true)
                return; // Message was issued for service level exception.

            newParkingActivity.checkForUpgradeToLatestException((QuaviViaException)savedException);

            // A gateway payment failure shows the update-payment modal with the gateway reason,
            // then marks that the next start needs a new quote; it falls through to re-enable
            // inputs.
            if(((QuaviViaException)savedException).getName().compareTo("PBPGatewayPaymentFailedException") == 0)
            {
                String gatewayResponse = ((QuaviViaException) savedException).getFailureReason();
                String message = savedException.getLocalizedMessage();

                newParkingActivity.OnShowUpdatePaymentMethodModal(gatewayResponse, message);
                newParkingActivity.setStartOrExtendParkingRequiresRequote(true);
            }
            else if(((QuaviViaException)savedException).getFailureReason().compareTo("VehicleIsAlreadyParked") == 0)
            {
                // The already-parked and start-time branches return early, so payment inputs stay
                // as they are for them.
                newParkingActivity.alreadyParkedShowModal(null);
                return;
            }
            else if(((QuaviViaException)savedException).getFailureReason().compareTo("StartTimeTooFarInThePast") == 0)
            {
                //show generic error message.
                newParkingActivity.GenericSingleButtonPopupShowModal(clientContext.getClientContext().getString(R.string.PBP_Error), savedException.getMessage(), this);
                // The start-time modal was given this task as its listener, so its button runs
                // singleButtonAction, which leaves for the parking sessions screen.
                return;
            }
            else
            {
                // Any other failure reason gets the network-error modal, whose button only hides
                // it, and flags the activity to go to active sessions on error.
                newParkingActivity.GenericSingleButtonPopupShowModal(
                        clientContext.getClientContext().getString(R.string.pbp_network_error_title_text),
                        clientContext.getClientContext().getString(R.string.pbp_network_error_message_text),
                        () -> newParkingActivity.GenericSingleButtonPopupHideModal());

                newParkingActivity.setNavigateToActiveParkingSessionsOnError(true);
            }

            // Inputs are re-enabled only while the payment fragment is still there, so the user
            // can try again.
            if(newParkingActivity.isMakePaymentFragmentAvailable()) {
                newParkingActivity.makePaymentFragment_EnableAllInputs();
            }

            return;
        }

        if(result == null)
        {
            // Reached with a null session and no QuaviViaException by name, including when some
            // other exception was stored.
            newParkingActivity.GenericSingleButtonPopupShowModal(clientContext.getClientContext().getString(R.string.PBP_Error), clientContext.getClientContext().getString(R.string.pbp_ExceptionMessageForUnknownErrors));

            newParkingActivity.setNavigateToActiveParkingSessionsOnError(true);

            if(newParkingActivity.isMakePaymentFragmentAvailable()) {
                newParkingActivity.makePaymentFragment_EnableAllInputs();
            }

            return;
        }
        else // This is a success
        {
            // Payment is complete, so the left-payment-view reminder is switched off and its
            // pending local notification is cleared.
            newParkingActivity.setShouldSendLeftPaymentViewNotification(false);

            AndroidClientContext.INSTANCE.getLocalNotificationsService().clearPendingNotifications(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification);
            newParkingActivity.setLastUsedPaymentMethodAfterParkingCompleted();
            newParkingActivity.sendPaymentCompletedEvent(INewParkingActivity.ParkingActivityPaymentType.StartParking, result);
            newParkingActivity.onNewParkingSessionCreated(result, selectedPaymentId);

            newParkingActivity.OnShowParkingConfirmation();

            newParkingActivity.IncrementAppStoreRatingCounter();

            // Three events are always sent on success: session started, then park-until or
            // duration according to isParkUntil, then payment completed with credit card.
            clientContext.getAnalyticsService().sendAnalytics(MetricsEventEnum.MetricsEvent_Flow_ParkingSession_Started);

            if(isParkUntil){
                clientContext.getAnalyticsService().sendAnalytics(MetricsEventEnum.MetricsEvent_Flow_StartParking_WithParkUntil);
            }else{
                clientContext.getAnalyticsService().sendAnalytics(MetricsEventEnum.MetricsEvent_Flow_StartParking_WithDuration);
            }

            clientContext.getAnalyticsService().sendAnalytics(MetricsEventEnum.MetricsEvent_Flow_Payment_CompletedWithCreditCard);

            // Stays null when no account matches the id or the lookup throws QuaviViaException;
            // the value only feeds the analytics event.
            String creditCardType = null;
            try
            {
                PaymentAccount newPaymentAccount = clientContext.getPaymentService().getPaymentAccountById(selectedPaymentId);
                if(newPaymentAccount != null)
                {


                    CreditCardTypeEnum newPaymentType = newPaymentAccount.getCreditCardType();

                    // A debit card's type is worked out again from its masked number by
                    // PaymentCardValidator, so the event reports that result instead of debit;
                    // other types are reported as stored.
                    creditCardType = (CreditCardTypeEnum.toString(CreditCardTypeEnum.CreditCardType_DebitCard).equals(CreditCardTypeEnum.toString(newPaymentType)) ?
                            CreditCardTypeEnum.toString(PaymentCardValidator.getCardType(newPaymentAccount.getMaskedCardNumber())) :
                            CreditCardTypeEnum.toString(newPaymentType));
                }
                else
                {
                    creditCardType = (String)null;
                }
            }
            catch(QuaviViaException ex) {}


            CurrentLocationDTO currentLocation = clientContext.getCurrentLocationService().getCurrentLocationDTO();
            // With no known location the city is sent as an empty string.
            String currentCity = currentLocation == null ? "" : currentLocation.getCity();
            AnalyticsUtils.sendParkingStartedEvent(result, creditCardType, currentCity, false);

            // History is fetched only for a cached account that is not a guest; if any sessions
            // come back, the current UTC time in RFC 3339 form is sent through logOnceUserProperty
            // as the first-session-date property.
            UserAccount userAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();
            if(userAccount!=null && !userAccount.getIsGuest()){
                GetParkingHistoryTask getParkingHistoryTask = new GetParkingHistoryTask(new GetParkingHistoryTask.GetParkingHistoryTaskCallback(){
                    @Override
                    public void getParkingHistoryFinished(List<ParkingSession> parkingSessions, Exception exception){
                        if(parkingSessions !=null && !parkingSessions.isEmpty()){
                            Date now = new Date();
                            String strDateUTC = DateRfc3339.rfc3339AsUtcTimeZoneForDate(now);
                            AndroidClientContext.INSTANCE.getAnalyticsService().logOnceUserProperty(MetricsUserEnum.MetricUser_Amplitude_First_Parking_Session_Date, strDateUTC);
                        }
                    }
                });
                getParkingHistoryTask.execute(0,10);
            }

            // Both user totals go up by 1 for every successful start, for guests as well.
            AndroidClientContext.INSTANCE.getAnalyticsService().addUserProperty(MetricsUserEnum.MetricUser_Amplitude_Total_Parking_Sessions, 1);
            AndroidClientContext.INSTANCE.getAnalyticsService().addUserProperty(MetricsUserEnum.MetricUser_Amplitude_Total_Transactions, 1);

            return;
        }
    }

    @Override
    protected void onPreExecute() {

        // Returning here leaves the flags unset and shows no progress, but AsyncTask still runs
        // doInBackground afterwards.
        if(newParkingActivity.isDestroyed()) return;

        // Set flags.
        newParkingActivity.setIsBusyDoingAsyncCall(true);
        newParkingActivity.setIsProcessingPayment(true);

        // Display progress indicator with message set to "payment processing".
        newParkingActivity.ShowProgress(clientContext.getClientContext().getString(R.string.pbp_progress_indicator_payment_processing));
    }

    /**
     * Posts its work through the activity's runOnUiThread, so it works whichever thread calls it;
     * the cast needs the INewParkingActivity to be an AppCompatActivity.
     */
    @Override
    public void singleButtonAction()
    {
        ((AppCompatActivity) newParkingActivity).runOnUiThread(() -> {

            // Checked again inside the runnable, since the activity can be destroyed between
            // posting and running.
            if(newParkingActivity.isDestroyed()) return;

            // The fragment is removed before navigating to the parking sessions screen.
            newParkingActivity.removeFragment(false);
            newParkingActivity.navigateToParkingSessionsActivity();
        });
    }
}
