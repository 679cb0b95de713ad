/*
 * Contract, implemented by FPSService, for fine searches, payment lookups and making a payment,
 * plus a status check and the city list.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSCity;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSFine;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSStatus;

import java.util.List;

/**
 * Fine and payment operations. Every method can throw QuaviViaException.
 */
public interface IFPSService {

    FPSStatus getIsAlive() throws QuaviViaException;
    List<FPSCity> getCityList() throws QuaviViaException;
    /**
     * FPSService receives these two arguments under the names city and plate and passes them to
     * the gateway in that order.
     */
    List<FPSFine> searchForFine(String ticketNumber, String ticketLicenseType) throws QuaviViaException;
    FPSPayment getPaymentForPaymentId(String paymentId) throws QuaviViaException;
    /**
     * FPSService links and saves the returned payments under the account passed here rather than
     * the cached one.
     */
    List<FPSPayment> getPaymentsForCurrentUser(UserAccount userAccount) throws QuaviViaException;
    FPSPayment makeFPSPayment(String ticketNumber, String issuingAgencyCode, String paidUoM, String cardType, String token, String cvv) throws QuaviViaException;
}
