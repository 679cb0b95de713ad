/*
 * Unchecked exception that stores a message and nothing else, so no throws clause is needed.
 */
package com.quavivia.exceptions;

public class MarketPrefixRequiredException  extends RuntimeException {
	public MarketPrefixRequiredException(String message) {
		super(message);
	}
}
