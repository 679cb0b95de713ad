/*
 * Forwards fine and payment requests to an IFPSGateway and, for most calls, ties the results to a
 * user account and saves each one locally. Three methods first read the cached user account and
 * return null without calling the gateway when there is none. getPaymentsForCurrentUser uses the
 * account it is given instead. getCityList only sorts the gateway's list, and getIsAlive passes
 * the status straight through.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.gateways.IFPSGateway;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSCity;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSFine;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSStatus;

import java.util.Collections;
import java.util.List;

public class FPSService implements IFPSService {

    private IFPSGateway fpsGateway;

    public FPSService(IFPSGateway g){
        fpsGateway = g;
    }

    @Override
    public FPSStatus getIsAlive() throws QuaviViaException {
        return fpsGateway.getIsAlive();
    }

    @Override
    public List<FPSCity> getCityList() throws QuaviViaException {
        List<FPSCity> result =  fpsGateway.getCityList();
        // Sorts the gateway's list in place by FPSCity's natural ordering and returns that same
        // list object.
        Collections.sort(result);
        return result;
    }

    @Override
    public List<FPSFine> searchForFine(String city, String plate) throws QuaviViaException {
        UserAccount currentUserAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();
        if(currentUserAccount == null) {
            return null;
        }

        List<FPSFine> gatewayResult = fpsGateway.searchForFine(city, plate);
        // A null or empty gateway result is returned as it is, with nothing saved.
        if(gatewayResult == null || gatewayResult.size() <= 0) {
            return gatewayResult;
        }

        // Map the current user account onto each fine before storing it locally.
        for (FPSFine nextFine : gatewayResult) {
            // The account is set before save so that it is part of what each call to save stores.
            nextFine.setUserAccount(currentUserAccount);
            nextFine.save();
        }

        return gatewayResult;
    }

    @Override
    public FPSPayment getPaymentForPaymentId(String paymentId) throws QuaviViaException {
        UserAccount currentUserAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();
        if(currentUserAccount == null) {
            return null;
        }
        FPSPayment gatewayResult = fpsGateway.getPaymentForPaymentId(paymentId);
        if(gatewayResult != null) {
            gatewayResult.setUserAccount(currentUserAccount);
            gatewayResult.save();
        }
        return gatewayResult;
    }

    @Override
    public List<FPSPayment> getPaymentsForCurrentUser(UserAccount userAccount) throws QuaviViaException {
        // Uses the caller's account rather than the cached one. The account is dereferenced for
        // its ID before the gateway call, so a null account throws NullPointerException.
        List<FPSPayment> gatewayResult = fpsGateway.getPaymentsForCurrentUser(userAccount.getUserAccountId());
        if (gatewayResult != null) {
            for(FPSPayment nextResult : gatewayResult) {
                nextResult.setUserAccount(userAccount);
                nextResult.save();
            }
        }
        return gatewayResult;
    }

    @Override
    public FPSPayment makeFPSPayment(String ticketNumber, String plate, String amount, String cardType, String token, String cvv) throws QuaviViaException {
        UserAccount currentUserAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();
        if(currentUserAccount == null) {
            return null;
        }

        // The six strings go to the gateway in the same order. The result is linked and saved only
        // when it is non-null, so a null from the gateway comes back with no local record.
        FPSPayment gatewayResult = fpsGateway.makeFPSPayment(ticketNumber, plate, amount, cardType, token, cvv);
        if (gatewayResult != null) {
            gatewayResult.setUserAccount(currentUserAccount);
            gatewayResult.save();
        }
        return gatewayResult;
    }
}
