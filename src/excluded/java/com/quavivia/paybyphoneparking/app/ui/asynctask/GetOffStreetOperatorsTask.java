/*
 * Loads the list of off-street operators on a background thread and hands the list, or the
 * failure, to a delegate on the main thread. doInBackground stores any QuaviViaException in a
 * field that onPostExecute then reads, so the result and the error travel separately and the
 * delegate receives both.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.dto.app.OffStreetOperatorDTO;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;
import com.quavivia.parking.appservices.gateways.IOffStreetGateway;

import java.util.List;

public class GetOffStreetOperatorsTask extends AsyncTask<Void, Void, List<OffStreetOperatorDTO>> {

    private final IClientContext clientContext;
    private final Delegate delegate;
    private QuaviViaException savedException;

    public GetOffStreetOperatorsTask(IClientContext clientContext, Delegate delegate){
        this.clientContext = clientContext;
        this.delegate = delegate;
    }

    @Override
    protected List<OffStreetOperatorDTO> doInBackground(Void... params) {
        List<OffStreetOperatorDTO> operators = null;
        IOffStreetGateway offStreetGateway = clientContext.getOffStreetService();
        // With no gateway the task returns null with no exception, so the delegate sees a null
        // list and a null error.
        if (offStreetGateway != null) {
            try {
                operators = offStreetGateway.getOperators();
            } catch (Exception e) {
                // Other exception types are dropped, giving the same null list and null error as a
                // missing gateway.
                if (e instanceof QuaviViaException) {
                    savedException = (QuaviViaException) e;
                }
            }
        }

        return operators;
    }

    @Override
    protected void onPostExecute(List<OffStreetOperatorDTO> operators) {
        delegate.onPostExecute(operators, savedException);
    }

    @FunctionalInterface
    public interface Delegate {
        void onPostExecute(List<OffStreetOperatorDTO> operators, QuaviViaException exception);
    }
}
