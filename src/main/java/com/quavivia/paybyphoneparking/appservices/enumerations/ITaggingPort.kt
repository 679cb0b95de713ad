/*
 * Port for reading, adding and removing string tags, reading the current time, and pushing an
 * account's location when opted in.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

import com.quavivia.paybyphoneparking.appservices.model.entities.Location

import java.util.Date

interface ITaggingPort {
    fun getCurrentTags(): Set<String>

    fun getCurrentTagsDebug(): Set<String>

    fun getCurrentTime(): Date

    fun push(tag: String)

    fun remove(tag: String)

    fun remove(tags: Set<String>)

    fun pushLocationIfOptedInBy(accountId: String, location: Location)
}
