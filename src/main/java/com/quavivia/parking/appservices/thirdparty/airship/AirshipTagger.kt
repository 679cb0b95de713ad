package com.quavivia.parking.appservices.thirdparty.airship

/** Tags the device in Airship, each tag once. */
class AirshipTagger(private val tagEditor: TagEditor) {

    fun addTag(tag: String) = tagEditor.addTag(tag)

    fun removeTag(tag: String) = tagEditor.removeTag(tag)
}
