package com.quavivia.parking.appservices.dto.app.events

import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum

/**
 * Prefers a create-challenge event that has a workflow id and shares a non-empty order id with an
 * order-challenge event. Otherwise returns the first completion event, or null.
 */
fun List<PaymentEventDTO>.findPaymentAccountFinalEvent(): PaymentEventDTO? {
    val createChallengeEvent = this.firstOrNull { it.isPaymentAccountCreateChallengeRequired() }
    val orderChallengeEvent = this.firstOrNull { PbpEventTypeEnum.isOrderChallengeRequired(it.type) }
    // A create-challenge event for the same order takes the order's challenge question
    if(createChallengeEvent != null && orderChallengeEvent != null
        && !createChallengeEvent.workFlowId.isNullOrEmpty()
        && !createChallengeEvent.orderId.isNullOrEmpty() && createChallengeEvent.orderId == orderChallengeEvent.orderId){
            // This changes the event inside the list, so callers holding the list see the copied
            // question.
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
    // Inside apply, this is the PaymentAccount, so the event is kept in temp.
    val temp = this
    return PaymentAccount.newDefaultInstance().apply {
        nameOnCard = temp.nameOnCard ?: ""
        maskedCardNumber = temp.maskedCardNumber ?: ""
        startYear = temp.startYear ?: ""
        startMonth = temp.startMonth ?: ""
        expiryMonth = temp.expiryMonth ?: ""
        // Null and -1 both become ""; for example, 2027 becomes "2027".
        expiryYear = if((temp.expiryYear ?: -1) == -1) "" else temp.expiryYear.toString()
        issueNumber = temp.issueNumber ?: ""
        paymentAccountId = temp.paymentAccountId ?: ""
        userAccountId = temp.memberId ?: ""
        securityChallengeQuestion = temp.challengeQuestion ?: ""
        securityChallengeStatusQueryID = temp.workFlowId ?: ""
    }
}
