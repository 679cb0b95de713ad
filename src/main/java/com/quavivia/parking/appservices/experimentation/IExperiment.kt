package com.quavivia.parking.appservices.experimentation

/** An experiment the app takes part in, known to the experimentation service by its key. */
interface IExperiment {
    val key: String
}
