/*
 * Reads and writes long, string and string-set values, and removes keys, in one private
 * SharedPreferences file fixed by name. Each method reopens that file by the same name instead of
 * holding a reference to it.
 */
package com.raltetia.core.utilities

import android.content.Context

class PreferenceUtil constructor(private val context: Context) {
    fun getLong(key: String, defaultValue: Long = 0): Long {
        val pref = context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
        return pref.getLong(key, defaultValue)
    }

    fun saveLong(key: String, value: Long) {
        val pref = context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value.
        pref.edit().putLong(key, value).apply()
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        val pref = context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
        return pref.getString(key, defaultValue)
    }

    fun saveString(key: String, value: String) {
        val pref = context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
        pref.edit().putString(key, value).apply()
    }

    fun getStringSet(key: String, defaultValue: Set<String> = emptySet()): Set<String> {
        val pref = context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
        // The elvis guards against a null from the platform call, so callers always get a set.
        return pref.getStringSet(key, defaultValue) ?: emptySet()
    }

    fun saveStringSet(key: String, value: Set<String>) {
        val pref = context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
        pref.edit().putStringSet(key, value).apply()
    }

    fun removeKey(key: String) {
        val pref = context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
        pref.edit().remove(key).apply()
    }
}
