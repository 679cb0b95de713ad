package com.quavivia.parking.appservices.services.offstreet

import com.quavivia.parking.appservices.services.offstreet.poa.IOffStreetAutoPayService

/** Written from its callers: the off-street services, of which the access screens use auto-pay. */
interface IOffStreetService {
    val autoPayService: IOffStreetAutoPayService
}
