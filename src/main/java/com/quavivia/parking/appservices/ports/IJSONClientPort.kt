/*
 * Contract for a JSON HTTP client. Its setters take settings such as the API key, token, session,
 * API version and ETag. Its get, put, delete and post methods each send to an endpoint and return
 * a response DTO for that verb.
 */
package com.quavivia.parking.appservices.ports

import com.quavivia.paybyphoneparking.appservices.dto.app.DeleteResponseDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.GetResponseDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.PostResponseDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.PutResponseDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.interfaces.JsonSerializable
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken

interface IJSONClientPort {

    fun setLogLevel(logLevel: Int)
    fun setApiKey(apiKey: String)
    fun setToken(token: QuaviViaToken)
    fun setEventsEndpoint(isEventsEndpoint: Boolean)
    fun setClientSession(clientSession: String)
    fun setApiVersion(apiVersion: Int)

    fun setEtag(etag: String)

    @Throws(QuaviViaException::class)
    fun get(endpoint: String): GetResponseDTO
    @Throws(QuaviViaException::class)
    fun put(endpoint: String, params: HashMap<String, Any>): PutResponseDTO
    @Throws(QuaviViaException::class)
    fun delete(endpoint: String, params: HashMap<String, Any>): DeleteResponseDTO
    @Throws(QuaviViaException::class)
    fun post(endpoint: String, params: HashMap<String, Any>): PostResponseDTO
    /**
     * post comes in three forms: a parameter map, a prebuilt body string, or a list whose items
     * each expose toJsonObject.
     */
    @Throws(QuaviViaException::class)
    fun post(endpoint: String, body: String): PostResponseDTO
    @Throws(QuaviViaException::class)
    fun post(endpoint: String, items: List<JsonSerializable>): PostResponseDTO

    fun waitForAMoment(duration: Int)
}
