package com.quavivia.parking.appservices.services.geolocation.dto

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.dto.app.GeoJsonDTO
import com.quavivia.parking.appservices.model.geoedge.BoundaryQueries
import com.quavivia.parking.appservices.model.geoedge.DistanceQueries
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.GeometryPoint
import com.quavivia.parking.appservices.services.geolocation.dto.search.SearchAreaCluster
import com.quavivia.parking.appservices.services.geolocation.dto.search.SearchAreaRadius

// Written from GeoLocationsService: the request bodies of the search and the reading of its answer.

/** Parking locations with their lot details, the aggregate every search asks for. */
private fun parkingLocationAggregate() = Aggregate("parkingLocation", listOf(Aggregate.Enrichment("lotDetails")))

/** A search in the box [minLat, minLng, maxLat, maxLng]; availability areas only when asked for. */
fun geoLocationSearchClusterDto(boundary: BoundaryQueries): SearchQueryByBoundaryDto {
    val viewport = if (boundary.viewPortWidth > 0 && boundary.viewPortHeight > 0)
        SearchAreaCluster.Cluster(SearchAreaCluster.Cluster.Viewport(boundary.viewPortWidth, boundary.viewPortHeight), null)
    else null
    val aggregates = listOfNotNull(parkingLocationAggregate(), Aggregate("availabilityArea", null).takeIf { boundary.includeAvailability })
    return SearchQueryByBoundaryDto(
        SearchAreaCluster(boundingBox = listOf(boundary.minLat, boundary.minLng, boundary.maxLat, boundary.maxLng), cluster = viewport),
        aggregates
    )
}

/** A search within radiusInMeters of the point; GeoJSON positions are [longitude, latitude]. */
fun geoLocationSearchRadiusDto(distance: DistanceQueries, radiusInMeters: Int): SearchQueryByDistanceDto =
    SearchQueryByDistanceDto(SearchAreaRadius(center = listOf(distance.lng, distance.lat), radius = radiusInMeters), listOf(parkingLocationAggregate()))

/**
 * One GeoJsonDTO per feature, with the locations of its parking-location aggregates. Premier Bays
 * lots are left out unless that feature is enabled.
 */
fun listOfGeoJsonDTOs(result: SearchResultDto, isPremierBaysEnabled: Boolean): List<GeoJsonDTO> =
    result.features.orEmpty().filterNotNull().map { feature ->
        val aggregates = feature.properties?.aggregates.orEmpty().filterNotNull()
        val point = (feature.geometry as? GeometryPoint)?.coordinates
        val locations = aggregates.mapNotNull { aggregate ->
            val lot = aggregate.lotDetails ?: return@mapNotNull null
            if (lot.isPremierBays == true && !isPremierBaysEnabled) return@mapNotNull null
            val distance = aggregate.distance ?: lot.distance
            Location(
                country = lot.countryCode ?: "",
                currency = lot.currency ?: "",
                extendNotAllowed = lot.allowExtend == false,
                isPlateBased = lot.isPlateBased == true,
                isReverseStallLookup = lot.isReverseLookup == true,
                isStallBased = lot.isStallBased == true,
                latitude = point?.latitude ?: 0.0,
                longitude = point?.longitude ?: 0.0,
                locationNumber = lot.locationId ?: "",
                lotMessage = lot.lotMessages?.firstOrNull()?.value ?: "",
                lotStatus = lot.status ?: "",
                name = lot.name ?: "",
                paymentTypes = lot.acceptedPaymentTypes?.filterNotNull()?.joinToString(","),
                promptForCvv = lot.promptForCvv == true,
                stall = lot.stall ?: "",
                vendorName = lot.vendorName ?: "",
                distanceQtyNullable = distance?.quantity ?: distance?.value?.toDouble(),
                distanceUnitNullable = distance?.unit,
                fpsApplies = lot.fps?.applies == true,
                isPremierBays = lot.isPremierBays == true
            )
        }
        GeoJsonDTO(feature.geometry, locations, aggregates.any { it.aggregateType == "cluster" })
    }
