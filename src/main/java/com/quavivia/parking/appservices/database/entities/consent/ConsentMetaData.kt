/*
 * Describes one consent purpose version for display, and supplies the SQL that creates its table,
 * which sqlCreate logs under the consent meta data tag before returning it.
 */
package com.quavivia.parking.appservices.database.entities.consent

import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag

/**
 * class that holds all needed ConsentMetaData without all consent's actual behaviour
 */
data class ConsentMetaData(
    val name: String,
    val consentVersion: String,
    val consentLanguage: String,
    val purposeDisplayName: String,
    val purposeDisplayDescription: String,
    val purposeContent: String
) {
    /**
     * These two flags sit in the body rather than the constructor, so the generated data-class
     * equals, hashCode and copy ignore them.
     */
    private var isEmptyInstance = false
    private var isFromAPI = false

    companion object {

        fun sqlCreate(): String {
            // The composite key on name and version allows one row per purpose version, and the
            // properties map to shorter columns such as version and display_name.
            val sql =
                "CREATE TABLE IF NOT EXISTS `ConsentMetaData` (`name` TEXT NOT NULL DEFAULT '', `version` TEXT NOT NULL DEFAULT '', `language` TEXT NOT NULL DEFAULT '', `display_name` TEXT NOT NULL DEFAULT '', `display_description` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`name`, `version`))"
            debug(sql, LogTag.CONSENT_META_DATA)
            return sql
        }
    }
}
