/*
 * Mediates between a remote payment API gateway, a per-user local store of payment accounts and an
 * external wallet gateway. Each local operation reads the cached user account, builds a fresh
 * PaymentMethodRepository on the shared client context, loads that user's accounts, changes them,
 * and saves them back under the same user id. When no user is cached, these methods return early
 * with null, an empty list or nothing. Remote fetches replace the local set and keep the stored
 * last-used id consistent with it. Display methods turn stored accounts or card types into
 * PaymentDisplayDTO rows, and the external-payment methods forward to the wallet gateway, most of
 * them only while it reports a connection.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wallet.PaymentData;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.DebitCard;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.gateways.IExternalPaymentGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.IExternalPaymentGatewayListener;
import com.quavivia.paybyphoneparking.appservices.gateways.IPaymentGateway;
import com.quavivia.paybyphoneparking.appservices.model.entities.ExternalPaymentConfiguration;
import com.quavivia.paybyphoneparking.appservices.model.entities.GooglePayToken;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSCity;
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.IPaymentMethodRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.PaymentMethodRepository;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public class PaymentService implements IPaymentService
{
    private final IUserAccountService userAccountService;
    private final IPaymentGateway paymentApiGateway;
    private final IUserDefaultsRepository userDefaultsRepository;
    /**
     * May be null: startExternalPaymentTransaction and fetchTransactionStatus check for that
     * before use, while the other wallet methods call it directly.
     */
    private final IExternalPaymentGateway externalPaymentGateway;
    private final ISupportedCountryService supportedCountryService;

    public PaymentService(IPaymentGateway paymentApiGateway, IUserAccountService userAccountService, ICredentialStoreRepository credentialStoreRepository,
                          IUserDefaultsRepository userDefaultsRepository, IExternalPaymentGateway externalPaymentGateway,
                          ISupportedCountryService supportedCountryService)
    {
        this.paymentApiGateway = paymentApiGateway;
        this.userAccountService = userAccountService;
        this.userDefaultsRepository = userDefaultsRepository;
        this.externalPaymentGateway = externalPaymentGateway;
        this.supportedCountryService = supportedCountryService;
    }

    @Override
    public PaymentAccount createPaymentMethodWithCCNumber(String ccNumber, String ccMonth, String ccYear, String ccFullName, String ccZip, String ccAlias, DebitCard debitCard) throws QuaviViaException
    {
        String countryCode = this.userDefaultsRepository.getCurrentLocationDetails().getCountryCode();
        if (!this.supportedCountryService.countryIsSupported(countryCode))
            return null;

        SupportedCountryDTO supportedCountryDTO = this.supportedCountryService.getSettingsFor(countryCode);

        if (this.userAccountService.getUserAccount_fromLocalCache() == null)
            return null;

        // The card is posted with the country code that the country settings give for the API, not
        // the raw code from the location details.
        PaymentAccount paymentAccount = this.paymentApiGateway.postPaymentAccount(ccNumber, ccMonth, ccYear, ccFullName, ccZip, ccAlias, debitCard, supportedCountryDTO.getCountryCodeForAPI());
        assertOperation(paymentAccount, "create");

        UserAccount userAccount = this.userAccountService.getUserAccount_fromLocalCache();
        IPaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository(AndroidClientContext.INSTANCE);

        // Stores the new account locally first. The repository is then loaded again, so setting
        // the last-used id sees the added account, and the second save persists it. A newly
        // created card thus becomes the last-used account.
        this.addPaymentAccount(paymentAccount);

        if (paymentAccount != null && userAccount != null)
        {
            paymentMethodRepository.loadPaymentAccounts(userAccount.getUserAccountId());
            paymentMethodRepository.setLastUsedPaymentAccountById(paymentAccount.getPaymentAccountId());
            paymentMethodRepository.savePaymentAccounts(userAccount.getUserAccountId());
        }

        return paymentAccount;
    }

    @Override
    public void addPaymentAccount(PaymentAccount paymentAccount) throws QuaviViaException {
        assertOperation(paymentAccount, "add");

        UserAccount userAccount = this.userAccountService.getUserAccount_fromLocalCache();

        if (userAccount == null)
            return;

        IPaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository(AndroidClientContext.INSTANCE);
        paymentMethodRepository.loadPaymentAccounts(userAccount.getUserAccountId());
        paymentMethodRepository.addPaymentAccount(paymentAccount);
        paymentMethodRepository.savePaymentAccounts(userAccount.getUserAccountId());
    }

    /**
     * A null account returns before any call. The remote delete runs before the local one, so if
     * it throws, the local store is unchanged. If no user is cached, the remote delete still
     * happens but the local store is left alone.
     */
    public void deletePaymentAccount(PaymentAccount paymentAccount) throws QuaviViaException
    {
        assertOperation(paymentAccount, "delete");

        if (paymentAccount == null)
            return;

        this.paymentApiGateway.deletePaymentMethod(paymentAccount);
        UserAccount userAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (userAccount == null)
            return;

        IPaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository(AndroidClientContext.INSTANCE);
        paymentMethodRepository.loadPaymentAccounts(userAccount.getUserAccountId());

        // Clears the last-used id when it matches the removed account, so
        // getLastUsedPaymentAccount never points at it. Example: with last-used "A", deleting "A"
        // sets it to null, while deleting "B" leaves "A".
        if (paymentMethodRepository.getLastUsedPaymentAccountId() != null && paymentMethodRepository.getLastUsedPaymentAccountId().compareTo(paymentAccount.getPaymentAccountId()) == 0)
        {
            paymentMethodRepository.setLastUsedPaymentAccountById(null);
        }
        paymentMethodRepository.removePaymentAccount(paymentAccount);
        paymentMethodRepository.savePaymentAccounts(userAccount.getUserAccountId());
    }

    @Override
    public void setNewPaymentAccounts(Set<PaymentAccount> paymentAccountSet) throws QuaviViaException
    {
        UserAccount userAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (userAccount == null)
            return;

        IPaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository(AndroidClientContext.INSTANCE);
        // Loading first brings the stored state, including the last-used id, into the repository
        // before the new set is applied and saved.
        paymentMethodRepository.loadPaymentAccounts(userAccount.getUserAccountId());
        paymentMethodRepository.setNewPaymentAccounts(paymentAccountSet);
        paymentMethodRepository.savePaymentAccounts(userAccount.getUserAccountId());
    }

    @Override
    public void deletePaymentMethodById(String paymentAccountId) throws QuaviViaException
    {
        // With no cached user the lookup yields null, so the delete below returns without calling
        // the API.
        PaymentAccount paymentAccount = getPaymentAccountById(paymentAccountId);
        this.deletePaymentAccount(paymentAccount);
    }

    @Override
    public void setLastUsedPaymentAccountById(String paymentAccountId)
    {
        // Load or save failures are caught and logged with their failure reason, so callers never
        // receive an exception from this method.
        try {
            UserAccount userAccount = this.userAccountService.getUserAccount_fromLocalCache();
            if (userAccount == null)
                return;

            IPaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository(AndroidClientContext.INSTANCE);
            paymentMethodRepository.loadPaymentAccounts(userAccount.getUserAccountId());

            paymentMethodRepository.setLastUsedPaymentAccountById(paymentAccountId);
            paymentMethodRepository.savePaymentAccounts(userAccount.getUserAccountId());
        }
        catch (QuaviViaException E)
        {
            QuaviViaLogger.debugLog("Error: " + E.getFailureReason());
        }
    }

    @Override
    public List<PaymentAccount> getPaymentAccountsFromApi() throws  QuaviViaException
    {
        // No filter, so the local store is not cleared before the fetched set is applied.
        return getPaymentAccountsFromApi(null);
    }

    @Override
    public List<PaymentAccount> getPaymentAccountsFromApi(Function1<Set<PaymentAccount>, Set<PaymentAccount>> filter) throws QuaviViaException
    {
        // The remote fetch runs before the user check, so it happens even when the method then
        // returns an empty list.
        Set<PaymentAccount> paymentAccountSet = this.paymentApiGateway.getPaymentAccounts();

        UserAccount userAccount = this.userAccountService.getUserAccount_fromLocalCache();

        if (userAccount == null){
            return new ArrayList<PaymentAccount>();
        }

        if (filter != null) {
            // The filter sees the raw remote set and may return a different set, including null.
            paymentAccountSet = filter.invoke(paymentAccountSet);
        }

        IPaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository(AndroidClientContext.INSTANCE);
        paymentMethodRepository.loadPaymentAccounts(userAccount.getUserAccountId());

        // A null set, from the gateway or the filter, leaves the local store untouched and returns
        // what is already stored.
        if (paymentAccountSet == null)
        {
            return paymentMethodRepository.getPaymentAccounts();
        }

        // When filtering, clear out the local cache first
        if (filter != null) {
            // Clearing first keeps accounts that the filter dropped out of the saved store.
            paymentMethodRepository.clearExistingPaymentAccounts();
        }

        paymentMethodRepository.setNewPaymentAccounts(paymentAccountSet);
        paymentMethodRepository.savePaymentAccounts(userAccount.getUserAccountId());

        if (paymentMethodRepository.getLastUsedPaymentAccountId() == null)
        {
            return paymentMethodRepository.getPaymentAccounts();
        }
        else
        {
            // Verify that the last used id actually exists in the updated list
            // otherwise remove the id from the repository
            boolean didFindLastUsed = false;
            String lastUsed = paymentMethodRepository.getLastUsedPaymentAccountId();
            for (PaymentAccount account : paymentAccountSet) {
                if (lastUsed.compareTo(account.getPaymentAccountId()) == 0) {
                    didFindLastUsed = true;
                    break;
                }
            }

            // Account wasn't found and ID is *not* the special-case ID for Google Pay
            // So we need to clear out the last used value
            if (!didFindLastUsed && lastUsed.compareTo("000000-GooglePay-00000") != 0) {
                paymentMethodRepository.setLastUsedPaymentAccountById(null);
                paymentMethodRepository.savePaymentAccounts(userAccount.getUserAccountId());
            }

            return paymentMethodRepository.getPaymentAccounts();
        }
    }

    @Override
    public List<PaymentAccount> getPaymentAccounts() throws QuaviViaException
    {
        UserAccount userAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (userAccount == null)
            return new ArrayList<PaymentAccount>();

        IPaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository(AndroidClientContext.INSTANCE);
        paymentMethodRepository.loadPaymentAccounts(userAccount.getUserAccountId());

        return paymentMethodRepository.getPaymentAccounts();
    }

    @Override
    public PaymentAccount getLastUsedPaymentAccount() throws QuaviViaException
    {
        UserAccount userAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (userAccount == null)
            return null;

        IPaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository(AndroidClientContext.INSTANCE);
        paymentMethodRepository.loadPaymentAccounts(userAccount.getUserAccountId());

        if (paymentMethodRepository.getLastUsedPaymentAccountId() != null)
        {
            return paymentMethodRepository.getPaymentAccountById(paymentMethodRepository.getLastUsedPaymentAccountId());
        }

        return null;
    }

    @Override
    public PaymentAccount getPaymentAccountById(String paymentAccountId) throws QuaviViaException
    {
        UserAccount userAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (userAccount == null)
            return null;

        IPaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository(AndroidClientContext.INSTANCE);
        paymentMethodRepository.loadPaymentAccounts(userAccount.getUserAccountId());
        return paymentMethodRepository.getPaymentAccountById(paymentAccountId);
    }

    @Override
    public List<PaymentDisplayDTO> getAllLocalPaymentMethodsForCurrentUser() throws QuaviViaException
    {
        List<PaymentDisplayDTO> paymentDisplayDTOS = new ArrayList<PaymentDisplayDTO>();
        List<PaymentAccount> paymentAccounts = getPaymentAccounts();
        PaymentAccount lastUsedPaymentAccount = getLastUsedPaymentAccount();

        if (paymentAccounts != null)
        {
            for (PaymentAccount paymentAccount : paymentAccounts)
            {
                CreditCardTypeEnum cardType = paymentAccount.getCreditCardType();
                if (lastUsedPaymentAccount != null && lastUsedPaymentAccount.getPaymentAccountId().compareTo(paymentAccount.getPaymentAccountId()) == 0)
                    paymentDisplayDTOS.add(new PaymentDisplayDTO(paymentAccount.getPaymentAccountId(), cardType, true, paymentAccount.getLastFourDigits(), false, paymentAccount.getIsExpired(), true));
                else
                    paymentDisplayDTOS.add(new PaymentDisplayDTO(paymentAccount.getPaymentAccountId(), cardType, true, paymentAccount.getLastFourDigits(), false, paymentAccount.getIsExpired(), false));
            }
        }
        return paymentDisplayDTOS;
    }

    @Override
    public List<PaymentDisplayDTO> getSupportedPaymentForExternalDTO(List<CreditCardTypeEnum> creditCardTypeEnumList,
                                                                     List<CreditCardTypeEnum> creditCardTypeEnumSupportedCards)
    {
        List<PaymentDisplayDTO> paymentDisplayDTOS = new ArrayList<PaymentDisplayDTO>();

        if (creditCardTypeEnumList == null)
            return paymentDisplayDTOS;

        for (CreditCardTypeEnum cardType : creditCardTypeEnumList)
        {
            if (cardType == CreditCardTypeEnum.CreditCardType_AndroidPayAmex ||
                cardType == CreditCardTypeEnum.CreditCardType_AndroidPayDiscover ||
                cardType == CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard ||
                cardType == CreditCardTypeEnum.CreditCardType_AndroidPayVisa)
            {
                // The break leaves the outer loop at the first Google Pay type, and earlier types
                // add nothing, so a null supported list always yields an empty result.
                if (creditCardTypeEnumSupportedCards == null)
                    break;

                // Each match in the supported list adds a row, so a card type listed twice there
                // produces two identical rows.
                for (CreditCardTypeEnum supportedCard : creditCardTypeEnumSupportedCards)
                {
                    if (supportedCard == CreditCardTypeEnum.CreditCardType_AndroidPayAmex)
                    {
                        if (cardType == CreditCardTypeEnum.CreditCardType_AndroidPayAmex)
                            paymentDisplayDTOS.add(new PaymentDisplayDTO("000000-GooglePay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayAmex, true, "", false, false, false));
                    }
                    else if (supportedCard == CreditCardTypeEnum.CreditCardType_AndroidPayDiscover)
                    {
                        if (cardType == CreditCardTypeEnum.CreditCardType_AndroidPayDiscover)
                            paymentDisplayDTOS.add(new PaymentDisplayDTO("000000-GooglePay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayDiscover, true, "", false, false, false));
                    }
                    else if (supportedCard == CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard)
                    {
                        if (cardType == CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard)
                            paymentDisplayDTOS.add(new PaymentDisplayDTO("000000-GooglePay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard, true, "", false, false, false));
                    }
                    else if (supportedCard == CreditCardTypeEnum.CreditCardType_AndroidPayVisa)
                    {
                        if (cardType == CreditCardTypeEnum.CreditCardType_AndroidPayVisa)
                            paymentDisplayDTOS.add(new PaymentDisplayDTO("000000-GooglePay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayVisa, true, "", false, false, false));
                    }
                }
            }
        }

        return paymentDisplayDTOS;
    }

    @Override
    public List<PaymentDisplayDTO> getValidPaymentMethodsForCity(FPSCity fpsCity) throws QuaviViaException
    {
        String acceptedPaymentTypesAsString = fpsCity.getAcceptedPaymentTypesAsString();
        // Split on bare commas with no trimming. An account matches when its card-type string
        // equals one entry ignoring case, so an entry such as " visa" with a leading space matches
        // nothing.
        String[] acceptedPaymentTypes = acceptedPaymentTypesAsString.split(",");

        List<PaymentDisplayDTO> paymentDisplayDTOS = new ArrayList<PaymentDisplayDTO>();

        PaymentAccount lastUsedPaymentAccount = getLastUsedPaymentAccount();

        // Accounts are read through the payment service registered on the client context, not
        // through this instance.
        IPaymentService paymentService = AndroidClientContext.INSTANCE.getPaymentService();
        List<PaymentAccount> paymentAccounts = paymentService.getPaymentAccounts();

        if (paymentAccounts != null)
        {
            for (PaymentAccount paymentAccount : paymentAccounts)
            {
                CreditCardTypeEnum creditCardTypeEnum = paymentAccount.getCreditCardType();
                boolean isValidPaymentMethod = false;
                for (String acceptedPaymentType : acceptedPaymentTypes)
                {
                    if (acceptedPaymentType.equalsIgnoreCase(paymentAccount.getPaymentCardType()))
                    {
                        isValidPaymentMethod = true;
                        break;
                    }
                }

                // Accounts whose type is not accepted are left out entirely, so every added row
                // carries true for validity.
                if (isValidPaymentMethod)
                {
                    // Decided by equals, not by an id comparison. The last-used account is
                    // inserted at index 0 so it lists first; the others keep their stored order.
                    if (paymentAccount.equals(lastUsedPaymentAccount))
                        paymentDisplayDTOS.add(0, new PaymentDisplayDTO(paymentAccount.getPaymentAccountId(), creditCardTypeEnum, isValidPaymentMethod, paymentAccount.getLastFourDigits(), false, paymentAccount.getIsExpired(), true));
                    else
                        paymentDisplayDTOS.add(new PaymentDisplayDTO(paymentAccount.getPaymentAccountId(), creditCardTypeEnum, isValidPaymentMethod, paymentAccount.getLastFourDigits(), false, paymentAccount.getIsExpired(), false));
                }
            }
        }

        return paymentDisplayDTOS;
    }

    @Override
    public void startExternalPaymentTransaction(Activity context, String appEnvironmentBase,
                                                List<PaymentDisplayDTO> paymentDisplayDTOSSupportedCards,
                                                CurrencyEnum currencyEnum, ExternalPaymentConfiguration externalPaymentConfiguration,
                                                String requestedTotal, String cityName)
    {
        // Without a wallet gateway the request is silently skipped.
        if (this.externalPaymentGateway == null)
            return;

        this.externalPaymentGateway.createPaymentRequest(context, appEnvironmentBase,
                                                         paymentDisplayDTOSSupportedCards,
                                                         currencyEnum, externalPaymentConfiguration,
                                                         requestedTotal, cityName);
    }

    @Override
    public void connectExternalPaymentGateway(Context context) throws QuaviViaException
    {
        this.externalPaymentGateway.connectExternalPaymentGateway(context);
    }

    @Override
    public void disconnectExternalPaymentGateway()
    {
        this.externalPaymentGateway.disconnect();
    }

    @Override
    public void setExternalPaymentGatewayListener(IExternalPaymentGatewayListener listener)
    {
        this.externalPaymentGateway.setExternalPaymentGatewayListener(listener);
    }

    @Override
    public GooglePayToken fetchTransactionStatus(PaymentData paymentData)
    {
        // Null when the wallet gateway is missing or not connected; otherwise the gateway's result
        // for the payment data.
        if(this.externalPaymentGateway != null && this.externalPaymentGateway.isConnected())
        {
            return this.externalPaymentGateway.fetchTransactionStatus(paymentData);
        }
        else
        {
            return null;
        }
    }

    @Override
    public String calculateTotal(String feeAmount, String taxes)
    {
        // Null while disconnected, so callers must tell that apart from a total the gateway
        // computed.
        if (this.externalPaymentGateway.isConnected())
            return this.externalPaymentGateway.calculateTotal(feeAmount, taxes);
        else
            return null;
    }

    @Override
    public List<PaymentDisplayDTO> filteredGooglePayMethodsForLocationWithAcceptedPaymentTypes(List<CreditCardTypeEnum> acceptedPaymentTypesForLocation)
    {
        return this.externalPaymentGateway.filteredGooglePayMethodsForLocationWithAcceptedPaymentTypes(acceptedPaymentTypesForLocation);
    }

    @Override
    public void isExternalPaymentAvailable(ResultCallback<BooleanResult> resultCallback)
    {
        // While disconnected the callback is never invoked, so callers waiting on it get no
        // result.
        if (this.externalPaymentGateway.isConnected())
            this.externalPaymentGateway.isExternalPaymentAvailable(resultCallback);
    }

    @Override
    public void getAvailableExternalPaymentTypes(IAvailableExternalPaymentTypesCallback availableExternalPaymentTypesCallback)
    {
        // Same rule as above: while disconnected the callback is never called.
        if (this.externalPaymentGateway.isConnected())
        {
            this.externalPaymentGateway.getAvailableExternalPaymentTypes(availableExternalPaymentTypesCallback);
        }
    }

    @Override
    public boolean isExternalPaymentConnected()
    {
        return this.externalPaymentGateway.isConnected();
    }

    private void assertOperation(PaymentAccount paymentAccount, String operation) throws QuaviViaException
    {
    }
}
