/*
 * One-method interface; implementers define what happens when resume() is called.
 */
package com.raltetia.common.api

interface ResumeLifecycleHandler {
    fun resume()
}
