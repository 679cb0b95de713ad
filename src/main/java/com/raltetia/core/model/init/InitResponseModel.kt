/*
 * Settings returned at init: launch delay, client timeout, optional session timeout, optional
 * fonts, and feature flags by name.
 */
package com.raltetia.core.model.init

data class InitResponseModel(
    val defaultLaunchDelayMilliseconds: Int,
    val clientTimeoutMilliseconds: Int,
    val clientSessionTimeoutMilliseconds: Int?,
    val fonts: List<FontItemModel>?,
    val featureFlags: Map<String, Boolean>,
)
