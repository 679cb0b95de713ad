/*
 * Acts as a catch handler for flows of phone records. It logs the throwable under the phone
 * verification tag, converts it to an Exception, and passes that Exception to onError.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import com.quavivia.parking.appservices.extensions.sendLog
import com.quavivia.parking.appservices.extensions.toException
import com.quavivia.parking.appservices.logging.LogTag
import kotlinx.coroutines.flow.FlowCollector

class CheckPhoneVerificationErrorHandler(
    private val onError: (Exception) -> Unit
): suspend (FlowCollector<MemberPhoneDTO>, Throwable) -> Unit {
    /**
     * The collector argument is unused, so nothing is emitted after a failure and the flow
     * completes.
     */
    override suspend operator fun invoke(flowCollector: FlowCollector<MemberPhoneDTO>, throwable: Throwable) {
        throwable.sendLog(LogTag.PHONE_NUMBER_VERIFICATION.tag)
        onError(throwable.toException())
    }
}
