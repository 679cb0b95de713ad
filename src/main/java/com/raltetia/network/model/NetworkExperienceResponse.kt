/*
 * Carries a decoded experience response: session, token, placement context and the optional page,
 * placements and plugins. It also has a mutable experienceTypeHeader that JSON never fills.
 * Because of that field, equality, hashing and text output are written by hand.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class NetworkExperienceResponse(
    val sessionId: String,
    val token: String,
    val placementContext: NetworkPlacementContext,
    val page: NetworkPage? = null,
    val placements: List<NetworkPlacement>? = null,
    val plugins: List<NetworkPluginContainer>? = null,
) {
    /**
     * Excluded from serialization, so it stays null after decoding until code assigns it.
     */
    @Transient
    var experienceTypeHeader: String? = null

    /**
     * Compares every constructor property plus experienceTypeHeader, so two responses decoded from
     * identical JSON differ if only this field differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkExperienceResponse) return false
        if (sessionId != other.sessionId) return false
        if (token != other.token) return false
        if (placementContext != other.placementContext) return false
        if (page != other.page) return false
        if (placements != other.placements) return false
        if (plugins != other.plugins) return false
        if (experienceTypeHeader != other.experienceTypeHeader) return false

        return true
    }

    /**
     * Mixes the same fields as equals, in the same order, with multiplier 31; a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + placementContext.hashCode()
        result = 31 * result + (page?.hashCode() ?: 0)
        result = 31 * result + (placements?.hashCode() ?: 0)
        result = 31 * result + (plugins?.hashCode() ?: 0)
        result = 31 * result + (experienceTypeHeader?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkExperienceResponse(sessionId=$sessionId, token=$token, placementContext=$placementContext, page=$page, placements=$placements, plugins=$plugins, experienceTypeHeader=$experienceTypeHeader)"
    }
}
