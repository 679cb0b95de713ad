/*
 * Maps one consent purpose to a Room row keyed by name plus version. Every stored column is
 * non-null text that defaults to "". Two flags marked @Ignore live only in memory. The companion
 * hands out the hand-written CREATE statement, which must match these columns.
 */
package com.quavivia.parking.appservices.database.entities.consent

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import com.quavivia.parking.appservices.enumerations.toConsentPurposeEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag

/**
 * The key is composite, so the same name with different versions is stored as separate rows.
 */
@Entity(primaryKeys = ["name", "version"])
data class Consent(
    @ColumnInfo(name = "name", defaultValue = "")
    val name: String,
    @ColumnInfo(name = "version", defaultValue = "")
    val consentVersion: String,
    @ColumnInfo(name = "language", defaultValue = "")
    val consentLanguage: String,
    @ColumnInfo(name = "consent_type", defaultValue = "")
    val consentType: String, // 'OptIn', 'OptOut', etc

    @ColumnInfo(name = "display_name", defaultValue = "")
    val purposeDisplayName: String,
    @ColumnInfo(name = "display_description", defaultValue = "")
    val purposeDisplayDescription: String,
    @ColumnInfo(name = "content", defaultValue = "")
    val purposeContent: String
) {

    @Ignore
    private var isEmptyInstance: Boolean = false

    /**
     * Whether this instance came from the API rather than the local database
     */
    @Ignore
    var isFromAPI: Boolean = false
    /**
     * An exact, case-sensitive match. "optin" returns false.
     */
    fun isOptIn() = consentType == "OptIn"

    /**
     * Purpose Enum Value
     */
    fun purposeEnum() = name.toConsentPurposeEnum()

    companion object {

        // Logs the statement before returning it. Any change to the columns above must also be
        // made in SQL_CREATE.
        fun sqlCreate(): String {
            SQL_CREATE.debug(LogTag.CONSENT)
            return SQL_CREATE
        }

    }
}
