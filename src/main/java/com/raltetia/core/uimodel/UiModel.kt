package com.raltetia.core.uimodel

/**
 * Root of the UI models the offer composables render, built from the domain layout tree.
 */
sealed interface UiModel
