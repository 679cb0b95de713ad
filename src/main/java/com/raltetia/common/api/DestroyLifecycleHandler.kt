/*
 * One-method interface; implementers define what happens when destroy() is called.
 */
package com.raltetia.common.api

interface DestroyLifecycleHandler {
    fun destroy()
}
