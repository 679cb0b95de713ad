package com.quavivia.parking.appservices.services

/**
 * The signed-in user's preferences, read and written as suspending calls. The app's graph builds
 * it at start; nothing calls it yet.
 */
class UserPreferencesSuspendableService(private val userAccountService: UserAccountService)
