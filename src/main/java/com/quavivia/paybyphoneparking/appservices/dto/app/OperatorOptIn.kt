package com.quavivia.paybyphoneparking.appservices.dto.app

import com.quavivia.paybyphoneparking.appservices.enumerations.OperatorOptInStatusTypeEnum

import java.util.Date

/**
 * Operator opt-in
 *
 */
data class OperatorOptIn(val id: String,
                         val status: OperatorOptInStatusTypeEnum? = null,
                         val statusChanged: Date? = null)
