package ch.datatrans.payment.exception

import ch.datatrans.payment.paymentmethods.PaymentMethodType

/** The Melrivel wallet app is not installed on this device. */
class MELRIVELNotInstalledException :
    TransactionException("The MELRIVEL app is not installed.", null, PaymentMethodType.MELRIVEL)
