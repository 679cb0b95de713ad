/*
 * Unchecked exception carrying a message only; code that throws it need not declare it.
 */
package com.quavivia.exceptions;

@SuppressWarnings("serial")
public class TelPrefixRequiredException extends RuntimeException {
	public TelPrefixRequiredException(String message) {
		super(message);
	}
}
