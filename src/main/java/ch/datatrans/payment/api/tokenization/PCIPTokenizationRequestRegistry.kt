/*
 * Singleton whose only lookup always returns null, never a request.
 */
package ch.datatrans.payment.api.tokenization

object PCIPTokenizationRequestRegistry {

    fun getTokenizationRequest(): PCIPTokenizationRequest? {
        return null
    }
}
