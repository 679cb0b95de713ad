/*
 * Keeps every account's credentials in one private SharedPreferences entry: a Base64 archive of a
 * HashMap from account id to that account's own Base64 archive of its credential map. Each load,
 * save or remove reads the whole map, changes one entry and writes the whole map back. Both levels
 * use Java object serialization with Base64 NO_WRAP.
 */
package com.quavivia.parking.appservices.repositories

import android.content.Context
import android.util.Base64
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.model.other.UserAccountCredentials
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository
import com.quavivia.paybyphoneparking.appservices.utilities.ObjectArchiver
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The credential store of the new layer, opened from a Context: each account's credentials in the
 * app's private auth preferences, in the same form as the older layer's store. As there, the
 * password is never written.
 */
class CredentialStoreRepository(context: Context) : ICredentialStoreRepository {

    private val sharedPreferences = context.getSharedPreferences("com.quavivia.QuaviViaParking.auth", Context.MODE_PRIVATE)

    /**
     * A null or empty id, a missing entry and an entry without an account each throw, with
     * different exception names. Only the missing entry uses the logout name.
     */
    override fun loadCredentials(userAccountId: String?): UserAccountCredentials {
        if (userAccountId.isNullOrEmpty()) throw QuaviViaException("Application_Exception", "userAccountId parameter is null or empty")
        val stored = tokens()[userAccountId]
            ?: throw QuaviViaException("Application_Logout_Exception", "Could not load user credentials from credential store")
        return UserAccountCredentials(unarchive<HashMap<String, Any>>(stored)).also {
            if (it.account == null) throw QuaviViaException("Application_Exception", "Stored credentials has no account associated with it")
        }
    }

    override fun saveCredentials(credentials: UserAccountCredentials, userAccountId: String) {
        // This clears the password on the caller's own object as well, not only on what is
        // written.
        credentials.password = null
        // Only credentials.map is serialized, and loadCredentials rebuilds UserAccountCredentials
        // from that map.
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(credentials.map) } }.toByteArray()
        write(tokens().apply { put(userAccountId, Base64.encodeToString(bytes, Base64.NO_WRAP)) })
    }

    override fun removeCredentials(userAccountId: String) {
        val tokens = tokens()
        // An unknown id changes nothing, so the preferences are rewritten only when an entry was
        // really removed.
        if (tokens.remove(userAccountId) != null) write(tokens)
    }

    /**
     * With no stored entry this gives an empty map, so the first save starts from nothing rather
     * than failing.
     */
    private fun tokens(): HashMap<String, String> = sharedPreferences.getString(KEY, null)?.let { unarchive<HashMap<String, String>>(it) } ?: HashMap()

    /** Reads what ObjectArchiver.archive wrote: a serialized object in Base64. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> unarchive(archived: String): T =
        ObjectInputStream(ByteArrayInputStream(Base64.decode(archived, Base64.NO_WRAP))).use { it.readObject() as T }

    private fun write(tokens: HashMap<String, String>) {
        // commit() writes synchronously, so the change is on disk before save or remove returns.
        sharedPreferences.edit().putString(KEY, ObjectArchiver.archive(tokens)).commit()
    }

    private companion object {
        const val KEY = "user.defaults.auth.tokens"
    }
}
