/*
 * Each call returns an fps model type or a list of them. Ids, amounts and card data all pass as
 * plain strings.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSCity;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSFine;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSStatus;

import java.util.List;

/**
 * Remote calls for FPS cities, status, fine search and payment. Every call may throw
 * QuaviViaException.
 */
public interface IFPSGateway {
    List<FPSCity> getCityList() throws QuaviViaException;
    FPSStatus getIsAlive() throws QuaviViaException;
    /**
     * Selects payments by the lsid string.
     */
    List<FPSPayment> getPaymentsForCurrentUser(String lsid) throws QuaviViaException;
    FPSPayment getPaymentForPaymentId(String paymentId) throws QuaviViaException;
    List<FPSFine> searchForFine(String city, String fineNumber) throws QuaviViaException;
    /**
     * Takes the raw card number, the security code and an expiry in year-then-month order, plus
     * city, payment id and amount.
     */
    FPSPayment makeFPSPayment(String city, String paymentId, String amount, String cardNumber, String securityCode, String expiryDateYYMM) throws QuaviViaException;
}
