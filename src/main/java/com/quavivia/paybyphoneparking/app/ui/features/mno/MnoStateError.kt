/*
 * Failure state holding the exception, built on MemberDTO.empty.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno

data class MnoStateError(val exception: Exception) : MnoState()
