package ch.datatrans.payment.api.tokenization

/**
 * Has no members or constructor parameters, so instances carry no state.
 */
class PCIPTokenization
