/*
 * Unchecked exception carrying just a message; its type alone separates it from the other prefix
 * exceptions.
 */
package com.quavivia.exceptions;

@SuppressWarnings("serial")
public class HttpPrefixRequiredException extends RuntimeException {
	public HttpPrefixRequiredException(String message) {
		super(message);
	}
}
