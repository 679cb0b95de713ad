@file:JvmName("EntityPersistence")

package com.quavivia.parking.appservices.database.entities.core

import com.google.gson.Gson
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.network.provideGson

/** The Gson of the app's network layer, for the JSON kept in entities and read from responses. */
val gson: Gson by lazy { provideGson() }

/** Writes the preferences: the stored row of the account is updated, or a new one inserted. */
fun UserAccountPreferences.save() {
    val dao = AndroidClientContext.database.userAccountPreferencesDao()
    if (dao.userAccountPreferences(userAccountId) == null) dao.insert(this) else dao.update(this)
}

/** Gives [entity] the id of [userAccount], then saves it. */
fun applyUserAccountIdThenSave(entity: UserAccountPreferences, userAccount: UserAccount) {
    entity.userAccountId = userAccount.userAccountId
    entity.save()
}

/** Writes the increment, replacing a stored one of the same id. */
fun ParkingSessionIncrement.save() = AndroidClientContext.database.parkingSessionIncrementDao().upsert(this)
