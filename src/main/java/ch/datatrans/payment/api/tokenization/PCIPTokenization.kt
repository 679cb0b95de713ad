package ch.datatrans.payment.api.tokenization

import ch.datatrans.payment.paymentmethods.CvvOnlyCard

/**
 * A card tokenization; for a saved card only its CVV is asked again ([aliasCvv]).
 */
class PCIPTokenization(val aliasCvv: CvvOnlyCard? = null)
