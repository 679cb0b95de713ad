/*
 * Declares an empty request type with a no-argument constructor and no members.
 */
package ch.datatrans.payment.api.tokenization

class PCIPTokenizationRequest()
