package com.quavivia.parking.appservices.utilities

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository

/**
 * Reads the parking location that a scanned NFC tag names and keeps it for the parking screens:
 * the last path segment of the tag's first URI record, else the tag id in hex (the inventory's nfcKey).
 */
class DeepLinkReader(private val defaultsRepository: IUserDefaultsRepository) {

    /** Stores the tag's location; false when the intent names none or another one is still waiting. */
    fun readNfcLocationThenStore(intent: Intent): Boolean {
        if (!defaultsRepository.nfcLocation.isNullOrEmpty()) return false
        val location = uriLocation(intent) ?: tagId(intent) ?: return false
        defaultsRepository.storeNfcLocation(location)
        return true
    }

    @Suppress("DEPRECATION")
    private fun uriLocation(intent: Intent): String? =
        (intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)?.firstOrNull() as? NdefMessage)
            ?.records?.firstNotNullOfOrNull { it.toUri()?.lastPathSegment }

    private fun tagId(intent: Intent): String? =
        intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)?.takeIf { it.isNotEmpty() }?.joinToString("") { "%02X".format(it) }
}
