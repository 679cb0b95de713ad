/*
 * Declares one contract: an error payload converts itself into a QuaviViaException.
 */
package com.quavivia.parking.appservices.dto.common

import com.quavivia.parking.appservices.exceptions.QuaviViaException

interface ErrorDTO {
    fun asQuaviViaException(): QuaviViaException
}
