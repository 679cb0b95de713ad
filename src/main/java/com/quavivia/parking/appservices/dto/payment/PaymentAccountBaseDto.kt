package com.quavivia.parking.appservices.dto.payment

/**
 * Note: Derived classes _MUST_ override the `equals()` and `hashCode` methods.
 */
abstract class PaymentAccountBaseDto {
    /**
     * Abstract, so each subclass decides which serialized field backs the id.
     */
    abstract val paymentAccountId: String
    abstract val creationStatus: CreationStatusDTO
}
