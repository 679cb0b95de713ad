package ch.datatrans.payment.api.tokenization

/**
 * Registry for [PCIPTokenization]
 */
object PCIPTokenizationRegistry {
    /**
     * This getter always returns null, so callers must handle a missing tokenization.
     */
    val tokenization: PCIPTokenization?
        get() = null
}
