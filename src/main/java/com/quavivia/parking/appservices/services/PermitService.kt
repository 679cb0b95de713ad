package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase

/** Parking permits (eligibilities). The service holder keeps one; the app calls none of its members. */
class PermitService(
    private val userAccountService: UserAccountService,
    private val database: QuaviViaDatabase
)
