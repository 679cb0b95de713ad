/*
 * Unchecked exception holding only a message, so code that throws it needs no throws clause.
 */
package com.quavivia.exceptions;

public class FilePrefixRequiredException  extends RuntimeException {
	public FilePrefixRequiredException(String message) {
		super(message);
	}
}
