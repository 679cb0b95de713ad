package com.quavivia.paybyphoneparking.app.ui.di.module

import com.quavivia.parking.appservices.experimentation.ExperimentationService
import com.quavivia.parking.appservices.services.UserAccountService
import kotlinx.coroutines.CoroutineDispatcher

/** The application's own bindings: the experiments, which are decided per signed-in user. */
object ApplicationModule {
    fun experimentationService(
        userAccountService: UserAccountService,
        ioDispatcher: CoroutineDispatcher
    ): ExperimentationService = ExperimentationService(userAccountService, ioDispatcher)
}
