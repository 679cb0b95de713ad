/*
 * Reads device details from android.os.Build on each access, combining manufacturer and model into
 * one display name.
 */
package com.raltetia.roktsdk

import android.os.Build

import jc.StringCase

object RoktBuildConfig {

    private val deviceManufacturer: String
        get() = Build.MANUFACTURER

    private val deviceModel: String
        get() = Build.MODEL

    /**
     * Avoids repeating the manufacturer when the model already contains it; the contains check is
     * case-sensitive, so differing case still prepends it.
     */
    val deviceName: String
        get() = if (deviceModel.contains(deviceManufacturer)) StringCase.capitalize(deviceModel) else StringCase.capitalize(deviceManufacturer) + " " + deviceModel

    val versionRelease: String
        get() = Build.VERSION.RELEASE
}
