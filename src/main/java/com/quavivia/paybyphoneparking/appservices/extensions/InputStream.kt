package com.quavivia.paybyphoneparking.appservices.extensions

import java.io.InputStream

/**
 * Reads the whole stream as UTF-8 text, joining the lines without separators.
 */
fun InputStream.readBufferedString(): String {
    val sb = StringBuffer()

    bufferedReader().use {
        // forEachLine drops line breaks, so "a\nb" reads as "ab"; use closes the reader.
        it.forEachLine { sb.append(it) }
    }

    return sb.toString()
}
