/*
 * Compose local for a DataProvider; reading it when none is provided throws.
 */
@file:JvmName("DataProviderKt")

package com.raltetia.data.api

import androidx.compose.runtime.compositionLocalOf

val LocalDataProvider = compositionLocalOf<DataProvider> {
    error("No data provider found!")
}
