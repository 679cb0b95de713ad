/*
 * Lets entities read and save their own state by key and user account through a defaults
 * repository.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities

import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository

interface Persistable {
    /**
     * Returns nothing, so an implementation must apply what it reads to its own state.
     */
    fun read (key: String, userDefaultsRepository: IUserDefaultsRepository, userAccountId: String)
    fun save (key: String, userDefaultsRepository: IUserDefaultsRepository, userAccountId: String)
}
