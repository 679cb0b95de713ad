package ch.datatrans.payment.exception

import ch.datatrans.payment.paymentmethods.PaymentMethodType

/** The backend offers a payment method whose module this app does not include. */
class ModuleMissingException(override val paymentMethodType: PaymentMethodType) :
    TransactionException("Module for ${paymentMethodType.identifier} is not loaded.", null, paymentMethodType)
