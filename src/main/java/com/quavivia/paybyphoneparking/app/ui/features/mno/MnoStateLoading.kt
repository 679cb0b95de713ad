/*
 * Single shared loading state built on the default MemberDTO.empty.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno

object MnoStateLoading : MnoState()
