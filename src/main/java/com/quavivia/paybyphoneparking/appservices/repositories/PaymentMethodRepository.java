/*
 * Keeps a user's payment accounts and last-used account id in memory, and persists them per user
 * in SharedPreferences. A single map, mapInstance, mirrors the in-memory state. Each mutator
 * builds a new paymentAccounts list and then calls updateMapInstance, which archives the list into
 * the map and copies the last-used id into it. savePaymentAccounts Java-serializes that map,
 * Base64-encodes it, and stores it under the user's key in a token map that is itself archived
 * under one preference key; loadPaymentAccounts reverses those steps, and hydrateFromMap rebuilds
 * the fields from the map. Changes stay in memory until savePaymentAccounts runs.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.utilities.EqualityUtils;
import com.quavivia.paybyphoneparking.appservices.utilities.ObjectArchiver;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PaymentMethodRepository implements IPaymentMethodRepository {

    /**
     * Key in mapInstance whose value is the archived string form of the payment account list, not
     * the list itself.
     */
    private static String PBPSecureCredentials_PaymentAccountsData = "this.paymentAccounts.data";
    private static String PBPSecureCredentials_Payment_LastUsedAccountId = "this.paymentAccounts.lastUsedAccountId";

    /**
     * Mutators assign a new list rather than editing this one, so a list obtained earlier from
     * getPaymentAccounts does not see later adds or removes.
     */
    private List<PaymentAccount> paymentAccounts;
    private String lastUsedPaymentAccountId;
    /**
     * Assigned only in hydrateFromMap; setLastUsedPaymentAccountById changes the id field, not
     * this object.
     */
    private PaymentAccount lastUsedPaymentAccount;
    /**
     * Persisted form of this repository's state, holding the two keys above; savePaymentAccounts
     * writes exactly this map for the user.
     */
    private HashMap<String, Object> mapInstance;

    private SharedPreferences sp;

    public PaymentMethodRepository(IClientContext clientContext) {
        Context androidClientContext = clientContext.getClientContext();
        // The same preferences file holds the shared token store under
        // "user.defaults.auth.tokens", which load and save both read.
        sp = androidClientContext.getSharedPreferences("com.quavivia.QuaviViaParking.auth", Context.MODE_PRIVATE);
        this.paymentAccounts = new ArrayList<PaymentAccount>();
        this.mapInstance = new HashMap<String, Object>();
    }

    @Override
    public void loadPaymentAccounts(String userAccount) throws QuaviViaException {
        if (userAccount.isEmpty()) {
            throw new QuaviViaException("Application_Exception", "userAccount parameter is null or empty");
        }

        // A missing store, an unreadable archive, no entry for the user, or a null entry all
        // return silently and leave the current state unchanged.
        String userTokenStore = sp.getString("user.defaults.auth.tokens", null);
        if (userTokenStore == null) {
            return;
        }

        HashMap<String, String> tokensMap = (HashMap<String, String>) ObjectArchiver.unarchive(userTokenStore);
        if (tokensMap == null) {
            return;
        }

        if (tokensMap.containsKey(userAccount)) {
            String encodedUserPaymentAccountEntry = tokensMap.get(userAccount);

            if (encodedUserPaymentAccountEntry == null) {
                return;
            }

            // Reverses the NO_WRAP Base64 encoding applied in savePaymentAccounts.
            byte[] paymentAccountData = Base64.decode(encodedUserPaymentAccountEntry, Base64.NO_WRAP);

            if (paymentAccountData == null) {
                return;
            }

            HashMap<String, Object> userPaymentAccountsMap = null;
            ByteArrayInputStream byteArrayInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(paymentAccountData);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // IO and class errors are only printed, which leaves the map null and leads to the
                // exception below.
                userPaymentAccountsMap = (HashMap<String, Object>) objectInputStream.readObject();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            } finally {
                try {
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                    if (byteArrayInputStream != null) {
                        byteArrayInputStream.close();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            if (userPaymentAccountsMap != null) {
                // Replaces the whole map, so keys that exist only in memory are dropped before
                // hydrating.
                this.mapInstance = userPaymentAccountsMap;
                this.hydrateFromMap();
            } else {
                throw new QuaviViaException("Application_Exception", "Could load payment methods from credential store");
            }
        }
    }

    @Override
    public void savePaymentAccounts(String userAccount) {

        // Read-modify-write of the shared token map keeps other users' entries intact; a missing
        // or unreadable store starts a fresh map.
        String userTokenStore = sp.getString("user.defaults.auth.tokens", null);
        HashMap<String, String> tokensMap;

        if (userTokenStore == null) {
            tokensMap = new HashMap<>();
        } else {
            tokensMap = (HashMap<String, String>) ObjectArchiver.unarchive(userTokenStore);
            if (tokensMap == null) {
                tokensMap = new HashMap<>();
            }
        }

        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Serializes the whole map, both the archived list string and the last-used id, as one
            // object.
            objectOutputStream.writeObject(this.mapInstance);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            // Update token map for user with the payment account information
            tokensMap.put(userAccount, Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP));

            String archivedTokens = ObjectArchiver.archive(tokensMap);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("user.defaults.auth.tokens", archivedTokens);
            // commit writes synchronously before returning; its boolean result is not checked.
            editor.commit();

            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                QuaviViaLogger.debugLog(ioe.getMessage());
            }
        }

    }

    @Override
    public List<PaymentAccount> getPaymentAccounts() {
        // Returns the live field, so edits by a caller change what this repository holds but reach
        // mapInstance only when a later mutator runs updateMapInstance.
        return paymentAccounts;
    }

    @Override
    public void addPaymentAccount(PaymentAccount paymentAccount) {
        // Deduplication relies on PaymentAccount equals and hashCode, and the rebuilt list follows
        // HashSet iteration order rather than insertion order.
        Set<PaymentAccount> paSet = new HashSet<>();

        if (this.paymentAccounts != null) {
            paSet.addAll(this.paymentAccounts);
        }

        // Only one Google Pay entry is kept. For example, with stored entry A and new entry B both
        // carrying the fixed id, A is removed and B is added, even if A and B are not equal.
        if ("000000-GooglePay-00000".equals(paymentAccount.getPaymentAccountId())) {
            for (Iterator<PaymentAccount> reverseIterator = paSet.iterator(); reverseIterator.hasNext();) {
                PaymentAccount pa = reverseIterator.next();
                if ("000000-GooglePay-00000".equals(pa.getPaymentAccountId())) {
                    reverseIterator.remove();
                    break;
                }
            }
        }

        this.verifyExpiryStatus(paymentAccount);
        paSet.add(paymentAccount);
        this.paymentAccounts = new ArrayList<>(paSet);
        this.updateMapInstance();
    }

    /**
     * Bulk form of addPaymentAccount without the Google Pay replacement; accounts equal to
     * existing ones collapse into a single entry.
     */
    public void addPaymentAccounts(Set<PaymentAccount> paymentAccounts) {
        Set<PaymentAccount> paSet;

        if (this.paymentAccounts != null) {
            paSet = new HashSet<>();
            paSet.addAll(this.paymentAccounts);
        } else {
            paSet = new HashSet<>();
        }

        for (PaymentAccount pa : paymentAccounts) {
            this.verifyExpiryStatus(pa);
            paSet.add(pa);
        }

        this.paymentAccounts = new ArrayList<>(paSet);
        this.updateMapInstance();
    }

    @Override
    public void removePaymentAccount(PaymentAccount paymentAccount) {
        List<PaymentAccount> paMutableArray = new ArrayList<>(this.paymentAccounts);
        // Removes only the first element that equals the argument.
        paMutableArray.remove(paymentAccount);

        // Both checks clear the last-used id when it matches the removed account's id; compareTo
        // returning 0 means the strings are identical.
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

        this.paymentAccounts = paMutableArray;
        this.updateMapInstance();
    }

    public void removePaymentAccounts(Set<PaymentAccount> paymentAccounts) {
        Set<PaymentAccount> paSet = new HashSet<>();
        paSet.addAll(this.paymentAccounts);

        for (PaymentAccount pa : paymentAccounts) {
            paSet.remove(pa);
            // Unlike removePaymentAccount, only the id is compared here, not the
            // lastUsedPaymentAccount object.
            if (this.lastUsedPaymentAccountId != null) {
                if (this.lastUsedPaymentAccountId.compareTo(pa.getPaymentAccountId()) == 0) {
                    this.setLastUsedPaymentAccountById(null);
                }
            }
        }

        this.paymentAccounts = new ArrayList<>(paSet);
        this.updateMapInstance();
    }

    @Override
    public void setLastUsedPaymentAccountById(String paymentAccountId) {
        this.lastUsedPaymentAccountId = paymentAccountId;
        // This call records null explicitly, because the following updateMapInstance writes the id
        // only when it is non-null.
        this.updateMapInstanceForLastUsedAccount();
        this.updateMapInstance();
    }

    @Override
    public String getLastUsedPaymentAccountId() {
        return lastUsedPaymentAccountId;
    }

    @Override
    public PaymentAccount getPaymentAccountById(String paymentAccountId) {
        // Linear scan that returns the first match, or null when no account has the id.
        for (PaymentAccount pa : this.paymentAccounts) {
            if (pa.getPaymentAccountId().compareTo(paymentAccountId) == 0) {
                return pa;
            }
        }
        return null;
    }

    @Override
    public void setNewPaymentAccounts(Set<PaymentAccount> newPaymentAccounts) throws QuaviViaException {

        Set<PaymentAccount> existingSet = new HashSet<>();
        // Snapshot taken before the add below, so accounts added by this call are not candidates
        // for the removal step that follows.
        existingSet.addAll(this.paymentAccounts);

        Set<PaymentAccount> uniquePAs = EqualityUtils.onlyUniqueElementsOf(newPaymentAccounts, existingSet);
        if (uniquePAs.size() > 0) {
            this.addPaymentAccounts(uniquePAs);
        }

        Set<PaymentAccount> uniquePAsToRemove = EqualityUtils.onlyUniqueElementsOf(existingSet, newPaymentAccounts);
        if (uniquePAsToRemove.size() > 0) {
            this.removePaymentAccounts(uniquePAsToRemove);
        }
    }

    @Override
    public void clearExistingPaymentAccounts() {
        // Empties the list but keeps lastUsedPaymentAccountId and its map entry.
        List<PaymentAccount> mutablePaymentAccounts = new ArrayList(this.paymentAccounts);
        mutablePaymentAccounts.clear();
        this.paymentAccounts = mutablePaymentAccounts;
        this.updateMapInstance();
    }

    private void verifyExpiryStatus(PaymentAccount pa) {
        Date date = new Date();
        int d1 = pa.howManyDaysUntilExpiry(date);
        int d2 = pa.howManyDaysUntilExpiry(date);
        if (d1!=d2) {
            pa.setExpiryStatus(CreditCardExpiryStatusEnum.CreditCardExpiryStatus_NotExpired);
        }
    }

    /// <summary>
    /// Only updates the last used payment account id stored in the map instance.
    /// This does not try to find the corresponding payment
    /// account object with the matching id in the paymentAccounts array.
    /// </summary>
    private void updateMapInstanceForLastUsedAccount() {
        // We don't want to actually overwrite the entire dictionary only the lateUsedPaymentAccountId
        HashMap<String, Object> userdefaultsMapInstance = new HashMap<>(this.mapInstance);
        // After this method the key is always present, holding null once cleared, which HashMap
        // permits.
        if (this.lastUsedPaymentAccountId != null) {
            userdefaultsMapInstance.put(PBPSecureCredentials_Payment_LastUsedAccountId, this.lastUsedPaymentAccountId);

        } else {
            userdefaultsMapInstance.put(PBPSecureCredentials_Payment_LastUsedAccountId, null);
        }
        this.mapInstance = userdefaultsMapInstance;
    }

    private void hydrateFromMap() {

        if (this.mapInstance == null) {
            return;
        }

        // Manage paymentAccounts
        String paymentAccountsData = (String) this.mapInstance.get(PBPSecureCredentials_PaymentAccountsData);

        // A missing data key leaves the current list untouched. An archived value that is not a
        // List resets it to empty. An exception returns early, so the last-used id is not read.
        if (paymentAccountsData != null) {
            try {
                Object paymentAccountsObj = ObjectArchiver.unarchive(paymentAccountsData);
                if (paymentAccountsObj instanceof List) {
                    this.paymentAccounts = (List<PaymentAccount>) paymentAccountsObj;
                } else {
                    this.paymentAccounts = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // Manage lastUsedPaymentAccountId
        String lastUsedPaymentAccountId = (String) this.mapInstance.get(PBPSecureCredentials_Payment_LastUsedAccountId);
        // The stored id is taken even when no account matches. lastUsedPaymentAccount is
        // reassigned only on a match, and because the loop does not break, the last matching
        // account wins.
        this.lastUsedPaymentAccountId = lastUsedPaymentAccountId;

        if (lastUsedPaymentAccountId != null && lastUsedPaymentAccountId.length() > 0) {

            for (PaymentAccount pa : this.paymentAccounts) {
                if (pa.getPaymentAccountId().compareTo(lastUsedPaymentAccountId) == 0) {
                    this.lastUsedPaymentAccount = pa;
                }
            }
        }
    }

    private void updateMapInstance() {

        if (this.paymentAccounts != null) {
            if (this.paymentAccounts.size() >= 0) {
                // An empty list is archived too, so clearing accounts overwrites any earlier
                // stored list.
                String paymentAccountData = ObjectArchiver.archive(this.paymentAccounts);
                this.mapInstance.put(PBPSecureCredentials_PaymentAccountsData, paymentAccountData);
            }
        }

        // A null id is not written here, so an earlier id stays in the map unless
        // updateMapInstanceForLastUsedAccount stored null.
        if (this.lastUsedPaymentAccountId != null) {
            this.mapInstance.put(PBPSecureCredentials_Payment_LastUsedAccountId, this.lastUsedPaymentAccountId);
        }
    }

}
