/*
 * Single-method callback contract; implementers define what retry does when it is invoked.
 */
package com.quavivia.paybyphoneparking.app.ui.coordinator.parkingflow.handlers

interface RetryListener {
    fun retry()
}
