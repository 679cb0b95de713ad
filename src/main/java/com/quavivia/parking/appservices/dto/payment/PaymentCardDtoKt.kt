@file:JvmName("PaymentCardDtoKt")

package com.quavivia.parking.appservices.dto.payment

// Returns the first non-empty decoded challenge question among the card validations.
fun PaymentCardDto.getChallengeQuestion(): String? =
    creationStatus.cardValidations?.firstOrNull { value ->
        !value.challengeDetails?.decodedChallengeQuestion.isNullOrEmpty()
    }?.challengeDetails?.decodedChallengeQuestion
