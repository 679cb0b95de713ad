package com.jalteren.sdk.transport;

/**
 * Makes the parser for a result class.
 */
public interface ParserFactory<T> {
    ResponseParser<T> createParser(Class<T> resultClass);
}
