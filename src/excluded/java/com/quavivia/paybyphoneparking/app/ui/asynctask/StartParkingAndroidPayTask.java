/*
 * Starts a parking session paid with an Android Pay token and moves the new-parking screen through
 * the result. onPreExecute marks the screen busy and shows progress. doInBackground calls the
 * parking service and stores any exception in savedException instead of throwing it. onPostExecute
 * then picks exactly one outcome in this order: a QuaviVia error (update-payment modal, start-time
 * modal or generic network modal), any other exception, a null session, or success. The task is
 * also the button listener for the start-time modal, and both setters must be called before
 * execute.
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
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

/**
 * Start parking with AndroidPay
 */

public class StartParkingAndroidPayTask extends AsyncTask<AndroidPayTokenDTO,Void, ParkingSession> implements IModalPopupGenericSingleButtonListener {
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread.
     * It is null when the service call returned without throwing.
     */
    private Exception savedException;
    private INewParkingActivity newParkingActivity;
    private IClientContext clientContext;

    public StartParkingAndroidPayTask()
    {
    }

    //region Setters/Getters
    public void setNewParkingActivity(INewParkingActivity newParkingActivity) {this.newParkingActivity = newParkingActivity;}
    public void setClientContext(IClientContext clientContext) {this.clientContext = clientContext;}
    //endregion

    @Override
    protected ParkingSession doInBackground(AndroidPayTokenDTO... params)
    {
        // Raised before the payment attempt and lowered only on the success path, so every failure
        // leaves the left-payment-view notification flag set.
        newParkingActivity.setShouldSendLeftPaymentViewNotification(true);

        // Only the first token is used. This read sits outside the try, so calling execute with no
        // arguments throws here instead of reaching onPostExecute's error handling.
        AndroidPayTokenDTO androidPayTokenDTO = params[0];

        try
        {
            ParkingSession parkingSession = clientContext.getParkingService().startParkingWithAndroidPay(androidPayTokenDTO);

            return parkingSession;
        }
        catch (QuaviViaException ex)
        {
            // Saved without logging, because onPostExecute routes it by its simple class name.
            savedException = ex;
        }
        catch (Exception e)
        {
            savedException = e;
            if (e.getMessage() != null)
            {
                QuaviViaLogger.debugLog(e.getMessage());
            }
            else
            {
                QuaviViaLogger.debugLog("Unknown Exception!");
            }
        }

        // Reached only after a caught exception, so a null returned from this line always comes
        // with a non-null savedException.
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground. Each branch below returns, so only one modal or
     * confirmation is shown for each run.
     */
    protected void onPostExecute(ParkingSession parkingSession)
    {
        // UI controller may not be available if the user has sent us to the background during the task
        if (newParkingActivity.isDestroyed())
        {
            return;
        }

        // Clears the busy and processing flags set in onPreExecute on every path past the
        // destroyed check.
        newParkingActivity.setIsBusyDoingAsyncCall(false);
        newParkingActivity.setIsProcessingPayment(false);

        newParkingActivity.HideProgress();

        newParkingActivity.resetExternalPaymentProvider();

        //If SavedException was a QuaviViaException
        if ((savedException != null) && (savedException.getClass().getSimpleName().compareTo("QuaviViaException") == 0))
        {
            //CHECK FOR SERVICE LEVEL EXCEPTION
            if (newParkingActivity.checkForServiceLevelException((QuaviViaException) savedException))
            { return; }

            newParkingActivity.checkForUpgradeToLatestException((QuaviViaException) savedException);

            // A gateway payment rejection asks the user to update the payment method and forces
            // the next start or extend to fetch a new quote.
            if (((QuaviViaException) savedException).getName().compareTo("PBPGatewayPaymentFailedException") == 0)
            {
                String errorTitle = ((QuaviViaException) savedException).getFailureReason();
                String errorMessage = savedException.getLocalizedMessage();

                newParkingActivity.OnShowUpdatePaymentMethodModal(errorTitle, errorMessage);

                newParkingActivity.setStartOrExtendParkingRequiresRequote(true);
            }
            else
            {
                // For example, the failure reason StartTimeTooFarInThePast shows the exception
                // message with this task as the listener. Tapping the button then runs
                // singleButtonAction, which leaves for the parking sessions list.
                if (((QuaviViaException) savedException).getFailureReason().compareTo("StartTimeTooFarInThePast") == 0)
                {
                    newParkingActivity.GenericSingleButtonPopupShowModal(clientContext.getClientContext().getString(R.string.PBP_Error), savedException.getMessage(), this);
                    newParkingActivity.setNavigateToActiveParkingSessionsOnError(true);
                    return;
                }

                // Every other QuaviVia failure shows a generic network error whose button only
                // hides the modal, keeping the user on this screen.
                newParkingActivity.GenericSingleButtonPopupShowModal(clientContext.getClientContext().getString(R.string.pbp_network_error_title_text),
                        clientContext.getClientContext().getString(R.string.pbp_network_error_message_text),
                        new IModalPopupGenericSingleButtonListener() {
                            @Override
                            public void singleButtonAction() {
                                newParkingActivity.GenericSingleButtonPopupHideModal();
                            }
                        });

                // Unlike the start-time case, this error keeps the user on the payment screen.
                newParkingActivity.setNavigateToActiveParkingSessionsOnError(false);
            }

            // Re-enables inputs only if the payment fragment is still available. The start-time
            // branch returns before this point and leaves the inputs as they are.
            if (newParkingActivity.isMakePaymentFragmentAvailable())
            {
                newParkingActivity.makePaymentFragment_EnableAllInputs();
            }

            return;
        }

        //If SavedException was any OTHER Exception OR it was null
        if (savedException != null)
        {
            // Reached for any exception whose class is not exactly QuaviViaException, including
            // its subclasses, since the branch above compares simple class names.
            newParkingActivity.GenericSingleButtonPopupShowModal(clientContext.getClientContext().getString(R.string.PBP_Error), savedException.getMessage());

            return;
        }

        //IF WE GET HERE THEN WE HAVE A NULL SESSION, BUT NO EXCEPTIONS.  THIS IS AN UNKNOWN ERROR.
        if (parkingSession == null)
        {
            // A null session with no exception shows the unknown-error text and, like the
            // start-time branch, sets navigation to the active sessions list on error.
            newParkingActivity.GenericSingleButtonPopupShowModal(clientContext.getClientContext().getString(R.string.PBP_Error), clientContext.getClientContext().getString(R.string.pbp_ExceptionMessageForUnknownErrors));
            newParkingActivity.setNavigateToActiveParkingSessionsOnError(true);

            if (newParkingActivity.isMakePaymentFragmentAvailable())
            {
                newParkingActivity.makePaymentFragment_EnableAllInputs();
            }

            return;
        }

        //  SUCCESSFUL PARK START!!!!
        newParkingActivity.setShouldSendLeftPaymentViewNotification(false);
        // On success, also cancels any pending reminder about leaving the payment view, matching
        // the flag cleared just above.
        AndroidClientContext.INSTANCE.getLocalNotificationsService().clearPendingNotifications(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification);

        newParkingActivity.setLastUsedPaymentMethodAfterParkingCompleted();
        newParkingActivity.sendPaymentCompletedEvent(INewParkingActivity.ParkingActivityPaymentType.StartParkingAndroidPay, parkingSession);
        // Records the session under the same fixed account id that onPreExecute selected for the
        // activity.
        newParkingActivity.onNewParkingSessionCreated(parkingSession, "000000-AndroidPay-00000");
        newParkingActivity.OnShowParkingConfirmation();

        //Track the AndroidPay Payment
        AndroidClientContext.INSTANCE.getAnalyticsService().sendAnalytics(MetricsEventEnum.MetricsEvent_Flow_Payment_CompletedWithAndroidPay);
    }

    /**
     * Marks the screen busy and shows the payment progress indicator before doInBackground starts.
     * If the activity is already destroyed, only this setup is skipped and the background call
     * still runs.
     */
    protected void onPreExecute()
    {
        // UI controller may not be available if the user has sent us to the background during the task
        if (newParkingActivity.isDestroyed())
        {
            return;
        }

        newParkingActivity.setSelectedPaymentAccountIdForActivity("000000-AndroidPay-00000");

        newParkingActivity.setIsBusyDoingAsyncCall(true);
        newParkingActivity.setIsProcessingPayment(true);

        newParkingActivity.ShowProgress(clientContext.getClientContext().getString(R.string.pbp_progress_indicator_payment_processing));
    }

    /**
     * Called from the start-time error modal. It needs newParkingActivity to be an
     * AppCompatActivity, posts its work to the UI thread, and checks again that the activity is
     * alive before removing the current fragment and opening the parking sessions screen.
     */
    @Override
    public void singleButtonAction()
    {
        ((AppCompatActivity)newParkingActivity).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (newParkingActivity.isDestroyed())
                {
                    return;
                }

                newParkingActivity.removeFragment(false);
                newParkingActivity.navigateToParkingSessionsActivity();
            }
        });
    }
}
