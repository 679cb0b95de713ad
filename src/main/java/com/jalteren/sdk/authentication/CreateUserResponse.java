package com.jalteren.sdk.authentication;

/**
 * Answer of the authentication service that carries tokens (CreateUserResponse).
 */
public class CreateUserResponse extends TokenResponse {
}
