package com.quavivia.parking.appservices.services.identity

import com.quavivia.parking.appservices.annotations.TokenExchangeNotifyUserNotAuthorized
import com.quavivia.parking.appservices.dto.identity.IdentityLoginTokenDTO
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/** Interface for performing communication with IDA */
interface IdentityGateway {
    /**
     * Get a new access token by exchanging a refresh token
     */
    @TokenExchangeNotifyUserNotAuthorized
    @FormUrlEncoded
    @POST("/token")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("client_id") clientId: String = "quavivia_android",
        @Field("refresh_token") refreshToken: String
    ): IdentityLoginTokenDTO?

    /**
     * Get a new access token for given credentials
     */
    @FormUrlEncoded
    @POST("/token")
    suspend fun requestNewTokenForAccount(
        @Field("grant_type") grantType: String = "password",
        @Field("client_id") clientId: String = "quavivia_android",
        @Field("username") username: String,
        @Field("password") password: String,
        @Header("x-pbp-verificationtoken") verificationToken: String = "",
        @Header("X-Pbp-ApiKey") header: String = "YOUR_PBP_API_KEY"
    ): IdentityLoginTokenDTO?

    /**
     * Call identity service to try to exchange the legacy token for a token
     */
    @FormUrlEncoded
    @POST("/token")
    suspend fun requestATokenForLegacyPBPToken(
        @Field("grant_type") grantType: String = "urn:ietf:params:oauth:grant-type:token-exchange",
        @Field("client_id") clientId: String = "quavivia_android",
        @Field("subject_token") subjectToken: String,
        @Field("subject_token_type") subjectTokenType: String = "urn:ietf:params:oauth:token-type:refresh_token",
        @Field("subject_issuer") subjectIssuer: String = "ida-external"
    ): IdentityLoginTokenDTO?

    @FormUrlEncoded
    @POST("/token")
    suspend fun requestATokenForOpenIdAccessToken(
        @Field("grant_type") grantType: String = "urn:ietf:params:oauth:grant-type:token-exchange",
        @Field("client_id") clientId: String = "quavivia_android",
        @Field("subject_token") subjectToken: String,
        @Field("subject_token_type") subjectTokenType: String = "urn:ietf:params:oauth:token-type:access_token",
        @Field("subject_issuer") subjectIssuer: String = "facebook",
        @Header("x-pbp-verificationtoken") verificationToken: String = "",
        @Header("X-Pbp-ApiKey") header: String = "YOUR_PBP_API_KEY"
    ): IdentityLoginTokenDTO

    /**
     * Revoke a token to log out a session
     */
    @FormUrlEncoded
    @POST("/token" + "/revocation")
    suspend fun revokeToken(
        @Field("client_id") clientId: String,
        @Field("token") token: String,
        @Field("token_type_hint") tokenTypeHint: String,
    )
}
