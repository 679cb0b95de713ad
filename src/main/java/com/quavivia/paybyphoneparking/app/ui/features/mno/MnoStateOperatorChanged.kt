/*
 * Single shared state after an operator change, built on MemberDTO.empty.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno

object MnoStateOperatorChanged : MnoState()
