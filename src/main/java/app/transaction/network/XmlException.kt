/*
 * Unchecked exception for XML failures, with an optional wrapped cause.
 */
package app.transaction.network

internal class XmlException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
