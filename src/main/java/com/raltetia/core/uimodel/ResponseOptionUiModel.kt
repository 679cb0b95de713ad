/*
 * Carries one selectable response with its identifiers, token, signal type, labels, positive flag
 * and optional url and action.
 */
package com.raltetia.core.uimodel

import com.raltetia.core.ui.ResponseOptionProvider

/**
 * Fields marked private cannot be read directly from outside the class.
 */
data class ResponseOptionUiModel(
    private val id: String,
    val action: ActionUiModel?,
    val instanceGuid: String,
    val token: String,
    val signalType: SignalTypeUiModel,
    private val shortLabel: String,
    private val longLabel: String,
    private val shortSuccessLabel: String,
    val isPositive: Boolean,
    val url: String?,
    private val ignoreBranch: Boolean?
) : ResponseOptionProvider
