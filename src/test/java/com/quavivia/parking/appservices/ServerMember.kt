package com.quavivia.parking.appservices

import android.content.Context
import androidx.room.Room
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.di.module.NetworkModule
import com.quavivia.parking.appservices.network.HttpInspectorProvider
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext as OldClientContext
import localserver.LocalServer
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder

/**
 * Test setup shared by the service tests: a guest member on the local server with its token, the
 * app's network pointed at that server, and an in-memory database holding the signed-in account.
 */
class ServerMember(val server: LocalServer, val context: Context, country: String = "US", email: String? = null) {
    val memberId: String
    val accessToken: String
    val database: QuaviViaDatabase
    val networkSetup: NetworkSetup

    init {
        NetworkSetup.setEnvironment(context, server.baseUrl())
        AndroidClientContext.init(context)
        // The older client context, which the app's start also starts: the failed events' texts come from its resources.
        OldClientContext.INSTANCE.init(context, null)
        // A guest, or with an email a registered member (whose company the email's domain names).
        val registered = post("consumer/identity/profileservice/v1/members", if (email == null) """{"type":"Guest","country":"$country"}"""
            else """{"phoneNumber":"+14155550199","contactEmail":"$email","country":"$country","credential":{"password":"Parking2024"}}""", null)
        memberId = registered["memberId"].asString
        val form = "grant_type=password&client_id=quavivia_android&username=" + enc(registered["username"].asString) +
            "&password=" + enc(if (email == null) registered["credential"].asJsonObject["password"].asString else "Parking2024")
        accessToken = post("auth/token", form, null, "application/x-www-form-urlencoded")["access_token"].asString
        database = Room.inMemoryDatabaseBuilder(context, QuaviViaDatabase::class.java).allowMainThreadQueries().build()
        AndroidClientContext.database = database
        database.userAccountDao().upsert(UserAccount(memberId, country = country, isLoggedIn = true, isGuest = email == null))
        networkSetup = NetworkSetup(
            context,
            NetworkModule.tailInterceptor(context),
            NetworkModule.networkTraceInterceptor(context),
            NetworkModule.globalHeadersInterceptor(),
            HttpInspectorProvider(context)
        ).also { it.accessTokenProvider = { accessToken } }
        AndroidClientContext.networkSetup = networkSetup
    }

    /** Adds a card on the server (as the card screen would) and gives the server's answer. */
    fun addCard(number: String): JsonObject =
        post("payments/paymentservice/v3/accounts", """{"cardNumber":"$number","expiryMonth":"12","expiryYear":"2035","nameOnCard":"Test"}""", accessToken)

    fun post(path: String, body: String, token: String?, type: String = "application/json", etag: String? = null): JsonObject =
        send("POST", path, body, token, type, etag).asJsonObject

    fun get(path: String): JsonElement = send("GET", path, null, accessToken, null, null)

    /** Starts parking on the server (as another device of the member would) and gives the session id. */
    fun startParking(locationNumber: String, rateOptionId: String, paymentAccountId: String): String {
        val account = get("consumer/parking/accounts").asJsonArray[0].asJsonObject["id"].asString
        val quote = get("consumer/parking/accounts/$account/quote?locationId=$locationNumber&licenseplate=ABC123" +
            "&rateOptionId=$rateOptionId&durationQuantity=60&durationTimeunit=Minutes").asJsonObject["quoteId"].asString
        val workflow = post("consumer/parking/accounts/$account/sessions", """{"locationId":"$locationNumber","rateOptionId":"$rateOptionId",
            "licensePlate":"ABC123","quoteId":"$quote","paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"$paymentAccountId"}}}""",
            accessToken)["workflowId"].asString
        return get("consumer/events/workflow/$workflow").asJsonArray.map { it.asJsonObject }
            .first { it["\$type"].asString == "ParkingSessionCreated" }["parkingSessionId"].asString
    }

    private fun send(method: String, path: String, body: String?, token: String?, type: String?, etag: String?): JsonElement {
        val c = URI(server.baseUrl() + "/" + path).toURL().openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        etag?.let { c.setRequestProperty("If-Match", it) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", type)
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        check(c.responseCode < 400) { "$path: ${c.responseCode} $text" }
        return JsonParser.parseString(text)
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    companion object {
        /** A collaborator that the job under test never calls; any call fails the test. */
        inline fun <reified T> notCalled(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            if (m.name == "toString") T::class.java.simpleName else throw UnsupportedOperationException(m.name)
        } as T
    }
}
