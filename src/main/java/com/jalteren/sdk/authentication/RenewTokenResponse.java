package com.jalteren.sdk.authentication;

/**
 * Answer of the authentication service that carries tokens (RenewTokenResponse).
 */
public class RenewTokenResponse extends TokenResponse {
}
