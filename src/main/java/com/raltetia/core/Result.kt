/*
 * Outcome of an operation: either a value or the thrown exception.
 */
package com.raltetia.core

sealed interface Result<out T> {
	data class Success<out T>(val data: T) : Result<T>
	data class Error(val exception: Throwable) : Result<Nothing>
}
