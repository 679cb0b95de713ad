/*
 * Declares what an SCA challenge exposes: a nullable query id, an optional question with its flag,
 * and its type.
 */
package com.quavivia.parking.appservices.sca

import com.quavivia.parking.appservices.enumerations.ScaChallengeType

/**
 * Required interface for Challenge SCA scenarios
 */
interface ScaChallengeable {

    val challengeQueryId : String?

    val hasChallengeQuestion : Boolean

    val challengeQuestion : String?

    val challengeType : ScaChallengeType
}
