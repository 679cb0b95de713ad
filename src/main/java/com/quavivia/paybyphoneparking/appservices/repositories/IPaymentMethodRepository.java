package com.quavivia.paybyphoneparking.appservices.repositories;

import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;

import java.util.List;
import java.util.Set;

/**
 * Only loadPaymentAccounts and savePaymentAccounts take an account. The other methods take none,
 * so they act on whichever accounts are currently held.
 */
public interface IPaymentMethodRepository {
    /**
     * Adds a paymentAccount to the list of paymentAccounts.
     *
     * @param paymentAccount The paymentAccount to add.
     */
    void addPaymentAccount(PaymentAccount paymentAccount);

    /**
     * Removes a paymentAccount from the list of paymentAccounts.
     *
     * @param paymentAccount The paymentAccount to remove.
     */
    void removePaymentAccount(PaymentAccount paymentAccount);

    /**
     * Gets the list of Payment Accounts.
     */
    List<PaymentAccount> getPaymentAccounts();

    /**
     * Get the paymentAccount with the associated Id.
     *
     * @param paymentAccountId The paymentAccount Id.
     */
    PaymentAccount getPaymentAccountById(String paymentAccountId);

    /**
     * Gets the previous used paymentAccount id.
     */
    String getLastUsedPaymentAccountId();

    /**
     * Sets the last used payment account Id to the given Id.
     *
     * @param paymentAccountId The paymentAccount Id.
     */
    void setLastUsedPaymentAccountById(String paymentAccountId);

    /**
     * Sets a new list of paymentAccounts.
     *
     * @param newPaymentAccounts A new list of paymentAccounts.
     */
    void setNewPaymentAccounts(Set<PaymentAccount> newPaymentAccounts) throws QuaviViaException;

    /**
     * Loads existing paymentAccounts.
     */
    void loadPaymentAccounts(String account) throws QuaviViaException;

    /**
     * Saves paymentAccounts.
     */
    void savePaymentAccounts(String account);

    /**
     * Clears all existing payment methods from the repository.
     */
    void clearExistingPaymentAccounts();
}
