/*
 * Target style for a data image's conditional transition; own may be absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageTransitions(val own: DataImageStyles? = null)
