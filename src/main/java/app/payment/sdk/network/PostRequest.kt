package app.payment.sdk.network

/** A page the web step opens with a POST of [parameters] (or of [body] when there are none). */
internal class PostRequest(
    val url: String,
    val parameters: Map<String, String>,
    val body: String,
)
