/*
 * Open exception type with no message or cause, so it can be subclassed.
 */
package ch.datatrans.payment.exception

open class PCIPTokenizationRequestException : Exception()
