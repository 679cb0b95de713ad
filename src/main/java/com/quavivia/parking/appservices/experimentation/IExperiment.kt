package com.quavivia.parking.appservices.experimentation

/** An experiment of the experimentation service, named by its key. */
interface IExperiment {
    val key: String
}
