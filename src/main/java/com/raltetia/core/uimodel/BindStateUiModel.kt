/*
 * Bind states keyed by string; from returns OFFER_POSITION for any string that matches no entry.
 */
package com.raltetia.core.uimodel

enum class BindStateUiModel(val value: String) {
    OFFER_POSITION("OFFER_POSITION");

    companion object {
        fun from(value: String): BindStateUiModel =
            entries.find { it.value == value } ?: OFFER_POSITION
    }
}
