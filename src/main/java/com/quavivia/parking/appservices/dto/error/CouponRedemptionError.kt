/*
 * Runtime-retained method marker; ErrorDtoMapper parses failures of such calls as
 * CouponRedemptionErrorDto.
 */
package com.quavivia.parking.appservices.dto.error

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CouponRedemptionError
