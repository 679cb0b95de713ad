/*
 * Declares the contract for reading and saving push notification preferences held as
 * ExpandablePreference lists; only retrieval declares QuaviViaException.
 */
package com.quavivia.paybyphoneparking.appservices.model.other

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.model.entities.ExpandablePreference

interface PushPreferenceModel {

    @Throws(QuaviViaException::class)
    fun retrievePushPreferences(preferences:List<ExpandablePreference>)

    fun savePushPreferences(preferences:List<ExpandablePreference>)

}
