/*
 * Models the events the server reports for a payment account's workflow and picks among a list of
 * them: the final event, the first delete event, or a create challenge that takes its question
 * from a matching order challenge. The chosen event can be turned into a PaymentAccount, with the
 * challenge question and workflow id going into the account's security challenge fields.
 */
package com.quavivia.parking.appservices.dto.app.events

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum

/** An event of a payment account's workflow, as the server sends it ("\$type" names it). */
data class PaymentEventDTO(
    @SerializedName("\$type") val type: String?,
    @SerializedName("failureReason") val failureReason: String?,
    @SerializedName("paymentAccountId") val paymentAccountId: String?,
    @SerializedName("workFlowId") val workFlowId: String?,
    @SerializedName("memberId") val memberId: String?,
    @SerializedName("orderId") val orderId: String?,
    @SerializedName("gatewayHtml") val gatewayHtml: String?,
    @SerializedName("challengeQuestion") var challengeQuestion: String?,
    @SerializedName("maskedCardNumber") val maskedCardNumber: String?,
    @SerializedName("nameOnCard") val nameOnCard: String?,
    @SerializedName("expiryMonth") val expiryMonth: String?,
    @SerializedName("expiryYear") val expiryYear: Int?,
    @SerializedName("startMonth") val startMonth: String?,
    @SerializedName("startYear") val startYear: String?,
    @SerializedName("issueNumber") val issueNumber: String?,
) {
    /** The account's creation has ended: the account was created, or the workflow failed. */
    fun isCompletionEvent(): Boolean =
        PbpEventTypeEnum.fromEventType(type.orEmpty()) == PbpEventTypeEnum.PbpEventType_PaymentAccountCreated ||
            !failureReason.isNullOrEmpty()
}

/**
 * Returns the first create-challenge event when it has a non-empty workflow id and shares a
 * non-empty order id with the first order-challenge event. Otherwise it returns the first
 * completion event, or null. Example: [createChallenge(orderId=A, workFlowId=W),
 * orderChallenge(orderId=A, question=Q)] gives the create event carrying question Q.
 */
fun List<PaymentEventDTO>.findPaymentAccountFinalEvent(): PaymentEventDTO? {
    val createChallengeEvent = this.firstOrNull { it.isPaymentAccountCreateChallengeRequired() }
    val orderChallengeEvent = this.firstOrNull { PbpEventTypeEnum.isOrderChallengeRequired(it.type) }
    // A create-challenge event for the same order takes the order's challenge question
    if(createChallengeEvent != null && orderChallengeEvent != null
        && !createChallengeEvent.workFlowId.isNullOrEmpty()
        && !createChallengeEvent.orderId.isNullOrEmpty() && createChallengeEvent.orderId == orderChallengeEvent.orderId){
            // This changes the event object held in the list, so the copied question stays on it
            // for anyone else reading the same list.
            createChallengeEvent.challengeQuestion = orderChallengeEvent.challengeQuestion
        return createChallengeEvent
    }
    return this.firstOrNull { it.isCompletionEvent() }
}

fun PaymentEventDTO.isPaymentAccountCreateChallengeRequired() = PbpEventTypeEnum.isPaymentAccountCreateChallengeRequired(type)

fun List<PaymentEventDTO>.findPaymentAccountDeleteEvent() = this.firstOrNull { it.isPaymentAccountDeleteEvent() }
fun PaymentEventDTO.isPaymentAccountDeleteEvent() = PbpEventTypeEnum.isPaymentAccountDeleteEvent(type)
/**
 * Converts this payment event into a PaymentAccount, using empty strings for missing values.
 *
 */
fun PaymentEventDTO.toPaymentAccount(): PaymentAccount{
    // Inside apply, this is the PaymentAccount, so the event is named here.
    val event = this
    return PaymentAccount.newDefaultInstance().apply {
        nameOnCard = event.nameOnCard ?: ""
        maskedCardNumber = event.maskedCardNumber ?: ""
        startYear = event.startYear ?: ""
        startMonth = event.startMonth ?: ""
        expiryMonth = event.expiryMonth ?: ""
        // A null year and -1 both become an empty string; 2027 becomes "2027".
        expiryYear = if((event.expiryYear ?: -1) == -1) "" else event.expiryYear.toString()
        issueNumber = event.issueNumber ?: ""
        paymentAccountId = event.paymentAccountId ?: ""
        userAccountId = event.memberId ?: ""
        securityChallengeQuestion = event.challengeQuestion ?: ""
        // The workflow id is stored as the id used to query the security challenge's status.
        securityChallengeStatusQueryID = event.workFlowId ?: ""
    }
}
