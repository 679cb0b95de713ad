package com.quavivia.parking.appservices.services

/** Premier (bookable) bays. The service holder keeps one; the app calls none of its members. */
class PremierBaysService(private val userAccountService: UserAccountService)
