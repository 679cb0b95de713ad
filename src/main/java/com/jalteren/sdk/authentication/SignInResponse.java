package com.jalteren.sdk.authentication;

/**
 * Answer of the authentication service that carries tokens (SignInResponse).
 */
public class SignInResponse extends TokenResponse {
}
