/*
 * Keeps one UserAccountCredentials entry per user account id in a private SharedPreferences file.
 * All entries sit under a single key whose value is an ObjectArchiver-archived HashMap from
 * account id to the Base64 text of a Java-serialized parameter map. Every public method re-reads
 * and unarchives that whole map, so the preferences handle is the only shared state and nothing is
 * cached between calls. saveCredentials adds or replaces one entry and commits the rewritten map,
 * and removeCredentials deletes one entry the same way. loadCredentials decodes one entry through
 * loadSecureCredentials_Internal and turns a missing or unreadable entry into a logout exception.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.UserAccountCredentials;
import com.quavivia.paybyphoneparking.appservices.utilities.ObjectArchiver;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class CredentialStoreRepository implements ICredentialStoreRepository {
    private SharedPreferences sharedPreferences;


    public CredentialStoreRepository(IClientContext clientContext) {
        // The file name is fixed, so every instance reads and writes the same store, and
        // MODE_PRIVATE keeps the file to this app.
        this.sharedPreferences = clientContext.getClientContext().getSharedPreferences("com.quavivia.QuaviViaParking.auth", Context.MODE_PRIVATE);
    }


    @Override
    public UserAccountCredentials loadCredentials(String userAccountId) throws QuaviViaException {
        if ((userAccountId == null) || ((userAccountId != null) && (userAccountId.isEmpty()))) {
            throw new QuaviViaException("Application_Exception", "userAccountId parameter is null or empty");
        }

        UserAccountCredentials result = null;

        // Load the credentials from the credentials store
        result = loadSecureCredentials_Internal(userAccountId);
        // A null here covers several cases: no stored map, an unreadable map, an unknown id, a
        // null entry or failed deserialization. All of them become Application_Logout_Exception,
        // whereas an entry without an account raises Application_Exception from the internal
        // method.
        if (result == null) {
            throw new QuaviViaException("Application_Logout_Exception", "Could not load user credentials from credential store");
        }

        // Return the credentials we loaded
        return result;
    }

    /**
     * Undoes the layers written by saveCredentials in reverse order: preferences string,
     * unarchived map, Base64 entry, serialized parameter map, then UserAccountCredentials.
     */
    private UserAccountCredentials loadSecureCredentials_Internal(String userAccountId) throws QuaviViaException {
        if ((userAccountId == null) || ((userAccountId != null) && (userAccountId.isEmpty()))) {
            throw new QuaviViaException("Application_Exception", "userAccount parameter is null or empty");
        }

        String authTokensJSON = this.sharedPreferences.getString("user.defaults.auth.tokens", null);
        if (authTokensJSON == null) {
            return null;
        }

        HashMap<String, String> authTokens = (HashMap<String, String>)ObjectArchiver.unarchive(authTokensJSON);
        if (authTokens == null) {
            return null;
        }

        UserAccountCredentials result = null;

        // An id with no entry leaves result null.
        if (authTokens.containsKey(userAccountId)) {
            String userCredentialsBASE64 = authTokens.get(userAccountId);
            if (userCredentialsBASE64 == null) {
                return null;
            }

            // NO_WRAP matches the flag used when the entry was encoded in saveCredentials.
            byte[] userCredentialsBytes = android.util.Base64.decode(userCredentialsBASE64, android.util.Base64.NO_WRAP);
            if (userCredentialsBytes == null) {
                return null;
            }

            ByteArrayInputStream byteArrayInputStream = null;
            ObjectInputStream objectInputStream = null;
            HashMap<String, Object> rawParameters = null;
            try  {
                byteArrayInputStream = new ByteArrayInputStream(userCredentialsBytes);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                rawParameters = (HashMap<String, Object>)objectInputStream.readObject();
            }
            catch (IOException e){
                e.printStackTrace();
                rawParameters = null;
            }
            catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                rawParameters = null;
            }
            finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                try {
                    if (objectInputStream != null)   objectInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                try {
                    if (byteArrayInputStream != null)   byteArrayInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (rawParameters == null){
                return null;
            }

            result = new UserAccountCredentials(rawParameters);

            // Credentials that deserialize but carry no account are treated as an error rather
            // than as absent, so they are not reported as a logout.
            if (result != null && result.getAccount() == null) {
                throw new QuaviViaException("Application_Exception", "Stored credentials has no account associated with it");
            }
        }

        return result;
    }

    @Override
    public void saveCredentials(UserAccountCredentials credentials, String userAccountId) {
        // Each save rewrites the whole map, so entries for other account ids are carried over; for
        // example, saving for "b" when the map holds "a" stores both.
        String authTokensJSON = this.sharedPreferences.getString("user.defaults.auth.tokens", null);
        HashMap<String, String> authTokens = null;
        if (authTokensJSON == null) {
            authTokens = new HashMap();
        }
        else {
            authTokens = (HashMap<String, String>)ObjectArchiver.unarchive(authTokensJSON);
            if (authTokens == null) {
                // A stored map that cannot be unarchived is replaced by an empty map.
                authTokens = new HashMap();
            }
        }

        // The password is cleared on the caller's own object before serializing, so it is never
        // written and is also gone from the passed instance afterwards.
        credentials.setPassword(null);

        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try  {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(credentials.getMap());
        }
        catch (IOException e){
            e.printStackTrace();
        }
        finally {
            // Whatever was serialized is stored, even when writing failed
            byte[] userCredentialsBytes = byteArrayOutputStream.toByteArray();
            String userCredentialsBASE64 = android.util.Base64.encodeToString(userCredentialsBytes, android.util.Base64.NO_WRAP);
            // put replaces any earlier entry for the same id, keeping one entry per account id.
            authTokens.put(userAccountId, userCredentialsBASE64);
            String authTokensBASE64 = ObjectArchiver.archive(authTokens);
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            editor.putString("user.defaults.auth.tokens", authTokensBASE64);
            // commit writes synchronously, so the new map is persisted before the method returns.
            editor.commit();
            try {
                if (objectOutputStream != null)   objectOutputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                QuaviViaLogger.debugLog(ex.getMessage());
            }
            try {
                if (byteArrayOutputStream != null)   byteArrayOutputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                QuaviViaLogger.debugLog(ex.getMessage());
            }
        }
    }

    @Override
    public void removeCredentials(String userAccountId) {
        // With no stored map, or one that cannot be unarchived, there is nothing to remove and
        // nothing is written.
        String authTokensJSON = this.sharedPreferences.getString("user.defaults.auth.tokens", null);
        if (authTokensJSON == null) {
            return;  // This doesn't exist
        }

        HashMap<String, String> authTokens =  (HashMap<String, String>)ObjectArchiver.unarchive(authTokensJSON);
        if (authTokens == null) {
            return;  // Also does not exist
        }

        // Preferences are rewritten only when the id is present, so removing an unknown id changes
        // nothing.
        if (authTokens.containsKey(userAccountId)) {
            authTokens.remove(userAccountId);
            String authTokensBASE64 = ObjectArchiver.archive(authTokens);
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            editor.putString("user.defaults.auth.tokens", authTokensBASE64);
            editor.commit();
        }
    }
}
