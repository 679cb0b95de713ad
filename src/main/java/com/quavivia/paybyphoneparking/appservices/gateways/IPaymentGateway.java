/*
 * Declares payment-method calls: listing payment accounts, adding one from a billing name and
 * address plus a DebitCard and culture, and deleting a chosen PaymentAccount.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.dto.app.DebitCard;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;

import java.util.Set;

/**
 * Payment-method operations. Each call may throw QuaviViaException.
 */
public interface IPaymentGateway {
	
	/**
	 * Returned as a Set, so no order is promised.
	 */
	Set<PaymentAccount> getPaymentAccounts()
			throws QuaviViaException;
	
	PaymentAccount postPaymentAccount(
			String firstName, 
			String lastName, 
			String address, 
			String province, 
			String city, 
			String postalCode, 
			DebitCard creditCard, 
			String culture)
					throws QuaviViaException;

	void deletePaymentMethod(PaymentAccount selectedPaymentAccount)
			throws QuaviViaException;
	
}
