/*
 * Holds a user's sign-in account, password, token and saved payment accounts, and mirrors them
 * into a flat string-keyed map that can be stored and later rebuilt. The map constructor rebuilds
 * the fields from such a map, while the other constructors start from values and build the map.
 * Most mutating methods change the fields and then regenerate the map through updateMapInstance,
 * so getMap reflects the latest state. The payment list is kept in the map as one string archived
 * by ObjectArchiver, the token expiry as whole seconds, and lists are merged through an ArraySet,
 * which drops duplicates by equals.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import android.util.ArraySet;

import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.utilities.EqualityUtils;
import com.quavivia.paybyphoneparking.appservices.utilities.ObjectArchiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class UserAccountSecureCredentials {

    //region Static Fields

    private static String PBPSecureCredentials_Account = "this.account";
    /**
     * Keys under which each field is stored; hydrateFromMap and the map-writing methods must use
     * the same keys, or a map written by one will not be read back by the other.
     */
    private static String PBPSecureCredentials_Password = "this.password";
    private static String PBPSecureCredentials_Token_TokenType = "this.token.tokenType";
    private static String PBPSecureCredentials_Token_ExpiresIn = "this.token.expiresIn";
    private static String PBPSecureCredentials_Token_Issuer = "this.token.issuer";
    private static String PBPSecureCredentials_Token_UserAccountId = "this.token.userAccountId";
    private static String PBPSecureCredentials_Token_EncryptedString = "this.token.encryptedString";
    private static String PBPSecureCredentials_Token_ExpiryDate = "this.token.expiryDate";
    private static String PBPSecureCredentials_Token_RefreshToken = "this.token.refreshToken";
    private static String PBPSecureCredentials_PaymentAccountsData = "this.paymentAccounts.data";
    private static String PBPSecureCredentials_Payment_LastUsedAccountId = "this.paymentAccounts.lastUsedAccountId";
    private static String PBPSecureCredentials_Payment_UserAlertedMultiAccount = "this.paymentAccounts.userAlertedMultiAccount";

    //endregion

    //region Private Fields: PaymentAccounts

    private List<PaymentAccount> unexpiredPaymentAccounts;
    private boolean userAlertedMultiAccount;
    /**
     * Set only by hydrateFromMap, by matching the stored last-used id against the unarchived
     * accounts; removePaymentAccount reads it.
     */
    private PaymentAccount lastUsedPaymentAccount;
    /**
     * Not checked against paymentAccounts when set, so it can name an id that has no matching
     * account.
     */
    private String lastUsedPaymentAccountId;

    //endregion

    //region Private Fields

    private List<PaymentAccount> paymentAccounts;
    private QuaviViaToken token;
    private String account;
    private String password;
    private boolean isValidWithToken;
    /**
     * Replaced by a freshly built or copied map on each update rather than changed in place, so a
     * map returned earlier by getMap does not see later changes.
     */
    private HashMap<String, Object> mapInstance;

    //endregion

    //region Constructors

    public UserAccountSecureCredentials(HashMap<String, Object> map) {
        // Keeps the caller's map itself, not a copy, and getMap returns that same map until some
        // change regenerates it; a null map leaves every field unset and both lists empty.
        this.mapInstance = map;
        this.paymentAccounts = new ArrayList<>();
        this.unexpiredPaymentAccounts = new ArrayList<>();
        this.hydrateFromMap();
    }

    public UserAccountSecureCredentials(String account, String password, QuaviViaToken token) {
        this.paymentAccounts = new ArrayList<>();
        this.unexpiredPaymentAccounts = new ArrayList<>();
        this.account = account;
        this.password = password;
        this.token = token;
        // Builds the map at once so getMap, setToken and updateMapInstanceForLastUsedAccount have
        // a map to read and copy.
        this.updateMapInstance();
    }

    public UserAccountSecureCredentials(QuaviViaToken token) {
        this.paymentAccounts = new ArrayList<>();
        this.unexpiredPaymentAccounts = new ArrayList<>();
        // Empty strings rather than null, so isValidWithoutToken returns true for credentials made
        // from a token alone.
        this.account = "";
        this.password = "";
        this.token = token;
        this.updateMapInstance();
    }

    //endregion

    //region Public Properties

    public String getAccount() {
        return this.account;
    }
    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
        // The map is rebuilt so its password entry matches the new value.
        this.updateMapInstance();
    }

    //endregion

    //region Public Properties: PaymentAccounts

    public List<PaymentAccount> getPaymentAccounts() {
        return this.paymentAccounts;
    }

    //endregion

    //region Public Methods: PaymentAccounts

    public void addPaymentAccounts(Set<PaymentAccount> paymentAccounts) {
        // Merges the given accounts into the current ones without touching the last-used id; the
        // rebuilt list follows the ArraySet's order, which need not match insertion order, and a
        // null argument fails in the loop.
        Set<PaymentAccount> cumulative;
        // Both branches start an empty set; the null check only guards the copy of existing
        // accounts.
        if (this.paymentAccounts != null) {
            cumulative = new ArraySet<>();
            cumulative.addAll(this.paymentAccounts);
        } else {
            cumulative = new ArraySet<>();
        }
        for (PaymentAccount newPaymentAccount : paymentAccounts) {
            this.verifyExpiryStatus(newPaymentAccount);
            cumulative.add(newPaymentAccount);
        }
        this.paymentAccounts = new ArrayList<>(cumulative);

        this.updateMapInstance();
    }

    public void addPaymentAccount(PaymentAccount paymentAccount) {
        Set<PaymentAccount> cumulative;
        if (this.paymentAccounts != null) {
            cumulative = new ArraySet<>();
            cumulative.addAll(this.paymentAccounts);
        } else {
            cumulative = new ArraySet<>();
        }
        this.verifyExpiryStatus(paymentAccount);
        cumulative.add(paymentAccount);
        this.paymentAccounts = new ArrayList<>(cumulative);
        // Adding a single account also makes it the last used; that call already regenerates the
        // map, and the following call rebuilds it again from the same fields.
        this.setLastUsedPaymentAccountById(paymentAccount.getPaymentAccountId());

        this.updateMapInstance();
    }

    public void removePaymentAccount(PaymentAccount paymentAccount) {
        // Works on a copy and assigns it at the end, so a list returned earlier by
        // getPaymentAccounts keeps the removed account; remove matches by equals and drops only
        // the first match.
        List<PaymentAccount> paymentAccounts = new ArrayList<>(this.paymentAccounts);
        paymentAccounts.remove(paymentAccount);
        // Either check clears the stored last-used id when its account id equals the removed one;
        // compareTo returning 0 means the two strings are exactly equal.
        if (this.lastUsedPaymentAccount != null) {
            if (this.lastUsedPaymentAccount.getPaymentAccountId().compareTo(paymentAccount.getPaymentAccountId()) == 0) {
                this.setLastUsedPaymentAccountById(null);
            }
        }
        if (this.lastUsedPaymentAccountId != null) {
            if (this.lastUsedPaymentAccountId.compareTo(paymentAccount.getPaymentAccountId()) == 0) {
                this.setLastUsedPaymentAccountById(null);
            }
        }

        this.paymentAccounts = paymentAccounts;

        this.updateMapInstance();
    }

    /**
     * Removal is by equals against the set, while the last-used id is cleared by id comparison,
     * once per removed account that matches it.
     */
    public void removePaymentAccounts(Set<PaymentAccount> paymentAccounts) {
        Set<PaymentAccount> cumulative = new ArraySet<>();
        cumulative.addAll(this.paymentAccounts);
        for (PaymentAccount paymentAccount : paymentAccounts) {
            cumulative.remove(paymentAccount);
            if (this.lastUsedPaymentAccountId != null) {
                if (this.lastUsedPaymentAccountId.compareTo(paymentAccount.getPaymentAccountId()) == 0) {
                    this.setLastUsedPaymentAccountById(null);
                }
            }
        }
        this.paymentAccounts = new ArrayList<>(cumulative);

        this.updateMapInstance();
    }

    /**
     * Passing null clears the id; the map copy written by the helper is then replaced by a full
     * rebuild, which leaves the last-used key out instead of mapping it to null.
     */
    public void setLastUsedPaymentAccountById(String paymentAccountId) {
        this.lastUsedPaymentAccountId = paymentAccountId;
        this.updateMapInstanceForLastUsedAccount();
        this.updateMapInstance();
    }

    public String getLastUsedPaymentAccountId() {
        return this.lastUsedPaymentAccountId;
    }

    /**
     * Syncs with a server-style full list: whatever EqualityUtils.onlyUniqueElementsOf picks from
     * the incoming set against the current accounts is added, then whatever it picks from the
     * current snapshot against the incoming set is removed, so additions happen first and removals
     * use the set taken before them.
     */
    public void setNewPaymentAccounts(Set<PaymentAccount> paymentAccounts) throws QuaviViaException {
        Set<PaymentAccount> currentPaymentAccounts = new ArraySet<>();
        currentPaymentAccounts.addAll(this.paymentAccounts);
        Set<PaymentAccount> onlyNewPaymentAccounts = EqualityUtils.onlyUniqueElementsOf(paymentAccounts, currentPaymentAccounts);
        if (onlyNewPaymentAccounts.size() > 0) {
            this.addPaymentAccounts(onlyNewPaymentAccounts);
        }
        Set<PaymentAccount> onlyOldPaymentAccounts = EqualityUtils.onlyUniqueElementsOf(currentPaymentAccounts, paymentAccounts);
        if (onlyOldPaymentAccounts.size() > 0) {
            this.removePaymentAccounts(onlyOldPaymentAccounts);
        }
    }

    /**
     * Linear search returning the first account whose id equals the given one, or null when none
     * does.
     */
    public PaymentAccount getPaymentAccountById(String paymentAccountId) {
        if (paymentAccountId == null) {
            return null;
        }
        PaymentAccount paymentAccount = null;
        for (PaymentAccount pa : this.paymentAccounts) {
            if (pa.getPaymentAccountId().compareTo(paymentAccountId) == 0) {
                paymentAccount = pa;
                break;
            }
        }
        return paymentAccount;
    }

    public void clearExistingPaymentAccounts() {
        // Assigns a new empty list, so a list returned earlier still holds its accounts.
        List<PaymentAccount> paymentAccounts = new ArrayList<>(this.paymentAccounts);
        paymentAccounts.clear();
        this.paymentAccounts = paymentAccounts;

        this.updateMapInstance();
    }

    /**
     * True when both collections have the same size and the count of id pairs that match equals
     * that size: own ids A,B against B,A gives 2 matches of 2, so true; against A,C gives 1, so
     * false.
     */
    public boolean hasMatching(Set<PaymentAccount> paymentAccounts) {
        if (this.paymentAccounts.size() != paymentAccounts.size()) {
            return false;
        }
        Integer matching = 0;
        for (PaymentAccount myPaymentAccount : this.paymentAccounts) {
            for (PaymentAccount otherPaymentAccount : paymentAccounts) {
                if (myPaymentAccount.getPaymentAccountId().compareTo(otherPaymentAccount.getPaymentAccountId()) == 0) {
                    matching += 1;
                }
            }
        }
        boolean isMatching = (this.paymentAccounts.size() == matching);

        return isMatching;
    }

    /**
     * Sets the status in place on every account whose id equals the given one, then rebuilds the
     * map so the archived data carries it.
     */
    public void changeExpiryStatus(CreditCardExpiryStatusEnum expiredStatus, String expiredCardId) {
        for (PaymentAccount paymentAccount : this.paymentAccounts) {
            if (paymentAccount.getPaymentAccountId().compareTo(expiredCardId) == 0) {
                paymentAccount.setExpiryStatus(expiredStatus);
            }
        }
        this.updateMapInstance();
    }

    public void verifyExpiryStatus(PaymentAccount paymentAccount) {
        Date today = new Date();
        Integer oldValue = paymentAccount.howManyDaysUntilExpiry(today);
        Integer newValue = paymentAccount.howManyDaysUntilExpiry(today);
        if (newValue != oldValue) {
            paymentAccount.setExpiryStatus(CreditCardExpiryStatusEnum.CreditCardExpiryStatus_NotExpired);
        }
    }

    //endregion

    //region Public Methods: Token

    public void setToken(QuaviViaToken token) {
        // Copies the current map and writes only the token keys over it, so account, password and
        // payment data stay as they are; parts that are null in the new token, or a null token,
        // leave the old token entries in place.
        this.token = token;
        HashMap<String, Object> map = new HashMap<>(this.mapInstance);
        this.updateTokenForMap(map);
        this.mapInstance = map;
    }

    public QuaviViaToken getToken() {
        return this.token;
    }

    //endregion

    //region Public Methods: Map

    public HashMap<String, Object> getMap() {
        // Builds the map on first use when none exists, for example after construction from a null
        // map; the internal map itself is returned, not a copy.
        if (this.mapInstance == null) {
            this.updateMapInstance();
        }
        return this.mapInstance;
    }

    public boolean isValidWithoutToken() {
        // Only the account is checked, so an empty account counts and the token is ignored.
        return (this.account != null);
    }

    //endregion

    //region Private Methods

    private void updateMapInstanceForLastUsedAccount() {
        // Both branches put the key, storing a null value when the id is cleared.
        HashMap<String, Object> map = new HashMap<>(this.mapInstance);
        if (this.lastUsedPaymentAccountId != null) {
            map.put(UserAccountSecureCredentials.PBPSecureCredentials_Payment_LastUsedAccountId, this.lastUsedPaymentAccountId);
        } else {
            map.put(UserAccountSecureCredentials.PBPSecureCredentials_Payment_LastUsedAccountId, null);
        }
        this.mapInstance = map;
    }

    /**
     * Values are cast directly, so an entry of another type, such as an Integer under a key read
     * as Long, throws ClassCastException out of the constructor.
     */
    private void hydrateFromMap() {
        if (this.mapInstance == null) return;
        HashMap<String, Object> map = this.mapInstance;
        String account = (String)map.get(UserAccountSecureCredentials.PBPSecureCredentials_Account);
        this.account = account;
        String password = (String)map.get(UserAccountSecureCredentials.PBPSecureCredentials_Password);
        this.password = password;
        String tokenType = (String)map.get(UserAccountSecureCredentials.PBPSecureCredentials_Token_TokenType);
        Long expiresIn = (Long)map.get(UserAccountSecureCredentials.PBPSecureCredentials_Token_ExpiresIn);
        String issuer = (String)map.get(UserAccountSecureCredentials.PBPSecureCredentials_Token_Issuer);
        String userAccountId = (String)map.get(UserAccountSecureCredentials.PBPSecureCredentials_Token_UserAccountId);
        String encryptedString = (String)map.get(UserAccountSecureCredentials.PBPSecureCredentials_Token_EncryptedString);
        Long expiryDate = (Long)map.get(UserAccountSecureCredentials.PBPSecureCredentials_Token_ExpiryDate);
        Date expiryDateDate = null;
        if (expiryDate != null) {
            // Stored seconds become Date milliseconds: 90 becomes 90000.
            expiryDateDate = new Date(expiryDate * 1000);
        }
        String refreshToken = (String)map.get(UserAccountSecureCredentials.PBPSecureCredentials_Token_RefreshToken);
        // A token is rebuilt only when both the user account id and refresh token are present; its
        // other parts may still be null.
        if (userAccountId != null && refreshToken != null) {
            QuaviViaToken token = new QuaviViaToken(tokenType, expiresIn, issuer, userAccountId, encryptedString, expiryDateDate, refreshToken);
            this.token = token;
        }
        String paymentAccountsData = (String)map.get(UserAccountSecureCredentials.PBPSecureCredentials_PaymentAccountsData);
        // Reset before unarchiving, so when the archived object is not a List the accounts stay
        // empty; list items are not checked as PaymentAccount until used.
        paymentAccounts = new ArrayList<>();
        if (paymentAccountsData != null) {
            try {
                Object object = ObjectArchiver.unarchive(paymentAccountsData);
                if (object instanceof List<?>) {
                    this.paymentAccounts = (List)object;
                }
            } catch (Exception e){
                e.printStackTrace();
                return;
            }
        }
        this.lastUsedPaymentAccountId = (String)map.get(UserAccountSecureCredentials.PBPSecureCredentials_Payment_LastUsedAccountId);
        // An empty id is kept in the field but not looked up; if several accounts share the id,
        // the loop keeps the last one.
        if (this.lastUsedPaymentAccountId != null && this.lastUsedPaymentAccountId.length() > 0) {
            for (PaymentAccount paymentAccount : this.paymentAccounts) {
                if (paymentAccount.getPaymentAccountId().compareTo(this.lastUsedPaymentAccountId) == 0) {
                    this.lastUsedPaymentAccount = paymentAccount;
                }
            }
        }
    }

    /**
     * Builds the map from scratch, so account and password keys are written even when null, token
     * keys only for non-null parts, and the last-used key only when an id is set.
     */
    private void updateMapInstance() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(UserAccountSecureCredentials.PBPSecureCredentials_Account, this.account);
        map.put(UserAccountSecureCredentials.PBPSecureCredentials_Password, this.password);
        this.updateTokenForMap(map);
        if (this.paymentAccounts != null && this.paymentAccounts.size() >= 0) {
            String paymentAccountsData = ObjectArchiver.archive(this.paymentAccounts);
            map.put(UserAccountSecureCredentials.PBPSecureCredentials_PaymentAccountsData, paymentAccountsData);
        }
        if (this.lastUsedPaymentAccountId != null) {
            map.put(UserAccountSecureCredentials.PBPSecureCredentials_Payment_LastUsedAccountId, this.lastUsedPaymentAccountId);
        }

        this.mapInstance = map;
    }

    /**
     * A null token writes nothing, and keys are never removed from the given map, so entries from
     * an earlier token survive where the new token's part is null.
     */
    private void updateTokenForMap(HashMap<String, Object> map) {
        if (this.token == null) return;
        String tokenType = this.token.getTokenType();
        if (tokenType != null) {
            map.put(PBPSecureCredentials_Token_TokenType, tokenType);
        }
        Long expiresIn = this.token.getExpiresIn();
        if (expiresIn != null) {
            map.put(PBPSecureCredentials_Token_ExpiresIn, expiresIn);
        }
        String issuer = this.token.getIssuer();
        if (issuer != null) {
            map.put(PBPSecureCredentials_Token_Issuer, issuer);
        }
        String userAccountId = this.token.getUserAccountId();
        if (userAccountId != null) {
            map.put(PBPSecureCredentials_Token_UserAccountId, userAccountId);
        }
        String encryptedString = this.token.getEncryptedString();
        if (encryptedString != null) {
            map.put(PBPSecureCredentials_Token_EncryptedString, encryptedString);
        }
        Date expiryDate = this.token.getExpiryDate();
        if (expiryDate != null) {
            Long time = expiryDate.getTime();
            // Milliseconds are cut down to whole seconds, 90500 becoming 90, so the sub-second
            // part is lost on the round trip through hydrateFromMap.
            Long seconds = time / 1000;
            map.put(PBPSecureCredentials_Token_ExpiryDate, seconds);
        }
        String refreshToken = this.token.getRefreshToken();
        if (refreshToken != null) {
            map.put(PBPSecureCredentials_Token_RefreshToken, refreshToken);
        }
    }

    //endregion
}
