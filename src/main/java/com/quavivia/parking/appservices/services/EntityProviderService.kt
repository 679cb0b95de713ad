package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.core.ParkingSessionIncrement
import java.util.Date
import java.util.UUID
import com.quavivia.parking.appservices.dto.identity.IdentityLoginTokenDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken
import com.quavivia.paybyphoneparking.appservices.utilities.JwtPayloadDecoder

/**
 * Maps the new layer's DTOs to entities. A token response becomes a QuaviViaToken whose issuer,
 * account and expiry come from the access token's claims; other types map to null.
 */
class EntityProviderService() : IEntityProviderService {

    /** As the app's Hilt graph builds it; the mapping needs none of them. */
    constructor(
        entityRepository: com.quavivia.parking.appservices.repositories.IEntityRepository,
        userAccountRepository: com.quavivia.parking.appservices.repositories.IUserAccountRepository,
        supportedCountryService: com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService,
        locationService: com.quavivia.parking.appservices.services.location.ILocationService
    ) : this()

    override fun createParkingSessionIncrementWithId(parkingSessionId: String, startTime: Date, expiryTime: Date) =
        ParkingSessionIncrement(UUID.randomUUID().toString(), parkingSessionId, startTime = startTime, expireTime = expiryTime)

    override fun mapEntityType(entityType: PbpEntityTypeEnum, apiModel: Any?): Any? =
        when (entityType) {
            PbpEntityTypeEnum.PbpEntityType_QuaviViaToken -> (apiModel as? IdentityLoginTokenDTO)?.let(::mapToken)
            else -> null
        }

    /** Null when the response lacks a field or the access token can't be decoded. */
    private fun mapToken(dto: IdentityLoginTokenDTO): QuaviViaToken? {
        val accessToken = dto.accessToken ?: return null
        val payload = JwtPayloadDecoder(accessToken).decodePayload() ?: return null
        return QuaviViaToken(
            dto.tokenType ?: return null,
            dto.expiresIn ?: return null,
            payload.issuer,
            payload.activeUserAccountId,
            accessToken,
            payload.expiryDate,
            dto.refreshToken
        )
    }
}
