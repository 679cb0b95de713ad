package com.quavivia.parking.appservices.exceptions

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.dto.error.IErrorDto

/**
 * The app's exception: [name] identifies the failure, [message] is the text for the user,
 * [eventType] the server's event or problem type and [failureReason] the reason behind it.
 * [errorCode] and [policyErrors] come from a server error body; [errorDto] keeps that body.
 */
open class QuaviViaException(
    val name: String = "",
    override val message: String = "",
    val eventType: String = "",
    val failureReason: String = "",
    val errorCode: String = "",
    policyErrors: Collection<String>? = null,
) : Exception(message) {

    val policyErrors: List<String>? = policyErrors?.toList()

    var errorDto: IErrorDto? = null

    /** The app failure this one wraps, if any. */
    val innerException: QuaviViaException? get() = cause as? QuaviViaException

    /** A DTO-made exception: identifier, message, problem and resolution statements. */
    constructor(
        _identifier: String,
        _message: String,
        _problemStatement: String,
        _resolutionStatement: String,
        _errorCodeString: String,
        _validationErrors: List<String>?,
    ) : this(_identifier, _message, _problemStatement, _resolutionStatement, _errorCodeString, _validationErrors as Collection<String>?)

    constructor(_identifier: String, _message: String, _problemStatement: String, _resolutionStatement: String) :
        this(_identifier, _message, _problemStatement, _resolutionStatement, "", null)

    /** A failure named by its code, with a message given apart. */
    constructor(name: String, messageId: String) : this(name, messageId, "", "")

    /** A failure of a payment method, its reason as a resource key. */
    constructor(failureCode: String, failureReason: String, unused: Unit = Unit) :
        this(failureCode, failureReason, "", failureReason)

    /** A failure of an outside service, with the resource key of its message. */
    constructor(serviceCode: String, customMessageResourceKey: String, unused: Int = 0) :
        this(serviceCode, customMessageResourceKey, "", customMessageResourceKey)

    constructor(throwable: Throwable) : this(
        throwable.javaClass.simpleName,
        throwable.message.orEmpty(),
    ) {
        initCause(throwable)
    }

    /** A copy with another message; [nullInstead] is the failure reason shown instead. */
    fun copy(message: String = this.message, nullInstead: String = this.failureReason): QuaviViaException =
        QuaviViaException(name, message, eventType, nullInstead, errorCode, policyErrors).also {
            it.errorDto = errorDto
        }

    /** The server refused or failed on its side (a 5xx or a degraded service). */
    val isServiceLevelException: Boolean
        get() = name.startsWith("StatusCode5") || name == "PBPServiceDegradedException"

    fun toLogString(): String =
        "name: $name, message: $message, eventType: $eventType, failureReason: $failureReason, errorCode: $errorCode"

    override fun toString(): String = "QuaviViaException(${toLogString()})"

    companion object {
        const val INTERNAL_EXCEPTION = "PBPInternalException"
        const val LOGGED_OUT_EXCEPTION = "PBPAppLoggedOutException"

        /** The prototype for failures inside the app; callers copy it with their message. */
        @JvmField
        val internalException = QuaviViaException(INTERNAL_EXCEPTION, INTERNAL_EXCEPTION)

        @JvmStatic
        fun createInternalException(message: String, failureReason: String = ""): QuaviViaException =
            internalException.copy(message = message, nullInstead = failureReason)

        /** [errorId] is the string resource of the message, read when the app context is set. */
        @JvmStatic
        fun createInternalException(errorId: Int, failureReason: String = ""): QuaviViaException =
            createInternalException(
                if (AndroidClientContext.isAppContextInitialized()) AndroidClientContext.appContext.getString(errorId)
                else errorId.toString(),
                failureReason
            )

        @JvmStatic
        fun createLoggedOutException(): QuaviViaException =
            QuaviViaException(LOGGED_OUT_EXCEPTION, LOGGED_OUT_EXCEPTION)
    }
}
