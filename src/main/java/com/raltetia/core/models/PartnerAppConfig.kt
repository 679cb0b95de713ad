package com.raltetia.core.models

/**
 * PartnerAppConfig is a data class that holds the partner app configuration.
 *
 * This class has the following fields:
 *  - [clientPackageName] : the package name of the client app.
 *  - [appVersion] : the version of the client app.
 *  - [roktTagId] : the Rokt tag id.
 *  - [frameworkType] : the framework type of the client app.
 */
public data class PartnerAppConfig(
    public val clientPackageName: String,
    public val appVersion: String,
    public val roktTagId: String,
    public val frameworkType: String,
)
