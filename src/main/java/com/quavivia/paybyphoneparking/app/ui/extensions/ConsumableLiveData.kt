/*
 * LiveData whose consume() resets the value to null, notifying active observers.
 */
package com.quavivia.paybyphoneparking.app.ui.extensions

import androidx.lifecycle.MutableLiveData

class ConsumableLiveData<T> : MutableLiveData<T>() {
    fun consume() {
        value = null
    }
}
