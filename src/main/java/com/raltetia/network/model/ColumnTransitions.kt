/*
 * Target style for a column's conditional transition; own may be absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ColumnTransitions(val own: ColumnStyle? = null)
