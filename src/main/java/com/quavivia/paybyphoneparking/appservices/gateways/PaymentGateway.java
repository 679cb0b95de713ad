/*
 * Manages stored payment cards through the versioned payment accounts endpoint: it adds a card,
 * lists the accounts and deletes one. Adding builds a JSON dictionary from the card fields, posts
 * it, finds the account-created event in the reply and converts it to a PaymentAccount. Deleting
 * sends a DELETE to the account's URL and requires an account-deleted event in the reply. Every
 * request builds a fresh JSON client, fetches a token and sets the same auth, API key, version and
 * client-session headers. Each QuaviViaException goes to NetworkExceptionHelper, and
 * value-returning methods return null when it does not rethrow.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import android.text.TextUtils;

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.DebitCard;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.enumerations.ApiUrlTypesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.model.other.PbpPaymentEvent;
import com.quavivia.paybyphoneparking.appservices.ports.ClientPortProvider;
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort;
import com.quavivia.paybyphoneparking.appservices.services.IEntityProviderService;
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService;
import com.quavivia.paybyphoneparking.appservices.utilities.ApiUrlProvider;
import com.quavivia.paybyphoneparking.appservices.utilities.NetworkExceptionHelper;
import com.quavivia.paybyphoneparking.appservices.utilities.PaymentCardValidator;

import java.util.HashMap;
import java.util.Set;

public class PaymentGateway implements IPaymentGateway {
    private final IClientContext clientContext;
    private final IIdentityService identityService;
    private final IEntityProviderService entityProviderService;

    public PaymentGateway(IClientContext clientContext, IIdentityService identityService, IEntityProviderService entityProviderService) {
        this.clientContext = clientContext;
        this.identityService = identityService;
        this.entityProviderService = entityProviderService;
    }

    @Override
    public PaymentAccount postPaymentAccount(String cardNumber, String expiryMonth, String expiryYear, String nameOnCard, String cvv, String postalCode, DebitCard debitCard, String countryCode) throws QuaviViaException {
        // countryCode, cardNumber, expiryMonth and expiryYear are always sent, even when null or
        // empty. The fields below are added only when present.
        HashMap<String, Object> dictionary = new HashMap<>();
        dictionary.put("countryCode", countryCode);
        dictionary.put("cardNumber", cardNumber);
        dictionary.put("expiryMonth", expiryMonth);
        dictionary.put("expiryYear", expiryYear);

        // TextUtils.isEmpty is true for null and for an empty string, so either one leaves the key
        // out of the request entirely.
        if (!TextUtils.isEmpty(nameOnCard)) {
            dictionary.put("nameOnCard", nameOnCard);
        }

        if (!TextUtils.isEmpty(cvv)) {
            dictionary.put("cvv", cvv);
        }

        // The postal code is not sent at the top level. It goes into a nested billingAddress
        // object that holds only a zipCode entry.
        if (!TextUtils.isEmpty(postalCode)) {
            HashMap billingAddressJsonDictionary = new HashMap();
            billingAddressJsonDictionary.put("zipCode", postalCode);
            dictionary.put("billingAddress", billingAddressJsonDictionary);
        }

        // For a debit card the generated start month and year are always added, and the issue
        // number only when it is non-empty. With a null debitCard none of these three keys is
        // sent.
        if (debitCard != null) {
            dictionary.put("startMonth", debitCard.getGeneratedStartMonth());
            dictionary.put("startYear", debitCard.getGeneratedStartYear());
            if (!TextUtils.isEmpty(debitCard.getIssueNumber())) {
                dictionary.put("issueNumber", debitCard.getIssueNumber());
            }
        }

        // If the inner method's helper call rethrows, the exception is caught here and handed to
        // NetworkExceptionHelper a second time.
        try {
            return postPaymentAccountWithInputs(dictionary);
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
        }

        return null;
    }

    @Override
    public Set<PaymentAccount> getPaymentAccounts() throws QuaviViaException {
        try {
            IJSONClientPort client = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            QuaviViaToken token = this.identityService.getOrCreateOrRefreshToken();
            // The same accounts URL serves listing and adding (POST), and, with the account id
            // appended, deleting.
            String url = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Payment_Accounts_v2);

            client.configureWithAuthenticationToken(token);
            client.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            client.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            client.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            Object dictionary = client.get(url).getFinalJsonResponseForPort(client, this.identityService);


            // The cast to Set is checked at runtime but the element type is not, so this relies on
            // mapEntityType producing PaymentAccount items for the payment accounts entity type.
            return (Set<PaymentAccount>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_PaymentAccounts, dictionary);
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
        }

        return null;
    }

    @Override
    public void deletePaymentMethod(PaymentAccount paymentAccount) throws QuaviViaException {
        try {
            IJSONClientPort client = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            // An empty map is passed as the DELETE body, so the account is identified only by the
            // URL.
            HashMap<String, Object> dictionary = new HashMap<>();
            QuaviViaToken token = identityService.getOrCreateOrRefreshToken();
            String paymentAccountsPath = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Payment_Accounts_v2);
            String paymentAccountId = paymentAccount.getPaymentAccountId();
            // The id is appended as one more path segment: a path of /accounts and an id of 7 give
            // /accounts/7. A null id is formatted as the text null.
            String url = String.format("%s/%s", paymentAccountsPath, paymentAccountId);

            client.configureWithAuthenticationToken(token);
            client.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            client.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());

            client.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            Object objRootJson = client.delete(url, dictionary).getFinalJsonResponseForPort(client, identityService);

            Set<PbpPaymentEvent> pbpPaymentEventSet = (Set<PbpPaymentEvent>) entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_PaymentAccount, objRootJson);
            PbpPaymentEvent paymentAccountDeletedEvent = null;
            // Only the first account-deleted event found is kept, and other event types are
            // ignored. When several match, the set's iteration order decides which one is kept.
            for (PbpPaymentEvent pbpEvent : pbpPaymentEventSet) {
                if (pbpEvent.getPbpEventType() == PbpEventTypeEnum.PbpEventType_PaymentAccountDeleted) {
                    paymentAccountDeletedEvent = pbpEvent;
                    break;
                }
            }

            // A reply with no account-deleted event becomes a bad-request exception. The catch
            // below hands it to NetworkExceptionHelper like any network failure.
            if (paymentAccountDeletedEvent == null) {
                throw new QuaviViaException("Application_Exception", "StatusCode400_BadRequest_Exception");
            }
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
        }
    }

    /**
     * Sends the prepared dictionary as the POST body and returns the account built from the first
     * account-created event in the reply. It returns null when no such event exists or when the
     * helper does not rethrow.
     */
    private PaymentAccount postPaymentAccountWithInputs(HashMap<String, Object> jsonDictionary) throws QuaviViaException {
        try {
            IJSONClientPort client = ClientPortProvider.portForJSONClient(
                    this.clientContext,
                    ApiUrlProvider.getApiServerBaseUrl(),
                    JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            QuaviViaToken token = identityService.getOrCreateOrRefreshToken();
            String url = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Payment_Accounts_v2);

            client.configureWithAuthenticationToken(token);
            client.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            client.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());

            client.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());
            Object objRootJson = client.post(url, jsonDictionary).getFinalJsonResponseForPort(client, identityService);
            Set<PbpPaymentEvent> pbpPaymentEventSet = (Set<PbpPaymentEvent>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_PaymentAccount, objRootJson);
            PbpPaymentEvent paymentAccountCreatedEvent = null;

            for (PbpPaymentEvent pbpEvent : pbpPaymentEventSet) {
                if (pbpEvent.getPbpEventType() == PbpEventTypeEnum.PbpEventType_PaymentAccountCreated) {
                    paymentAccountCreatedEvent = pbpEvent;
                    break;
                }
            }

            // A reply without an account-created event leaves the method to return null without
            // raising an error, whereas deletePaymentMethod throws in the matching case.
            if (paymentAccountCreatedEvent != null) {
                return this.mapSafeForPaymentDetailsFromPaymentAccountCreatedEvent(paymentAccountCreatedEvent);
            }
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
        }

        return null;
    }

    /**
     * Builds the PaymentAccount from the event's fields, turning each numeric field into text with
     * toString and choosing the card type string.
     */
    private PaymentAccount mapSafeForPaymentDetailsFromPaymentAccountCreatedEvent(PbpPaymentEvent paymentAccountCreatedEvent) {
        String creditCardTypeString = PaymentCardValidator.getCardTypeString(paymentAccountCreatedEvent.getMaskedCardNumber());
        // The card type comes from the masked number unless the start month's text differs from
        // "-1". For example, a start month of 3 gives the debit card type, while -1 keeps the type
        // derived from the masked number.
        if (paymentAccountCreatedEvent.getStartMonth().toString().compareTo("-1") != 0) {
            creditCardTypeString = CreditCardTypeEnum.toString(CreditCardTypeEnum.CreditCardType_DebitCard);
        }

           // The expiry status is always set to not expired here, whatever expiry month and year
           // the event carries.
           return new PaymentAccount(
                paymentAccountCreatedEvent.getPaymentAccountId(),
                paymentAccountCreatedEvent.getMaskedCardNumber(),
                creditCardTypeString,
                paymentAccountCreatedEvent.getExpiryMonth().toString(),
                paymentAccountCreatedEvent.getExpiryYear().toString(),
                CreditCardExpiryStatusEnum.CreditCardExpiryStatus_NotExpired,
                paymentAccountCreatedEvent.getStartMonth().toString(),
                paymentAccountCreatedEvent.getStartYear().toString(),
                paymentAccountCreatedEvent.getIssueNumber().toString(), paymentAccountCreatedEvent.getNameOnCard());
    }
}
