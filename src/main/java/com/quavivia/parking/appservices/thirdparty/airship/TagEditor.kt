package com.quavivia.parking.appservices.thirdparty.airship

/** Adds and removes the device's Airship tags. */
interface TagEditor {
    fun addTag(tag: String)
    fun removeTag(tag: String)
}
