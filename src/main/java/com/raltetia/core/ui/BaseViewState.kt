package com.raltetia.core.ui

/**
 * What a screen of the SDK shows: nothing yet, or a successfully built model.
 */
sealed class BaseViewState<out T> {
    object Loading : BaseViewState<Nothing>()
    data class Success<T>(val model: T) : BaseViewState<T>()
}
