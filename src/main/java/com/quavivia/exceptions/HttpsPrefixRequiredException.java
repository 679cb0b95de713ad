/*
 * Unchecked exception with only a message, so callers are not forced to catch or declare it.
 */
package com.quavivia.exceptions;

@SuppressWarnings("serial")
public class HttpsPrefixRequiredException extends RuntimeException {
	public HttpsPrefixRequiredException(String message) {
		super(message);
	}
}
