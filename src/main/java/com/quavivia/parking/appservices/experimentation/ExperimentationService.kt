package com.quavivia.parking.appservices.experimentation

import com.quavivia.parking.appservices.services.UserAccountService
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The variants of the experiments assigned to the signed-in user. The assignment comes from the
 * experiment platform, which is outside the app and not joined in this build: no variant is
 * assigned, so each experiment takes its default (its NONE variant).
 */
class ExperimentationService(
    private val userAccountService: UserAccountService,
    private val ioDispatcher: CoroutineDispatcher
) {
    /** A variant as the platform names it; [value] is the variant's key. */
    data class ExperimentVariant(val value: String?)

    /** The signed-in user's variant of [experiment], or null when none is assigned. */
    fun getVariantForExperiment(experiment: IExperiment): ExperimentVariant? = null
}
