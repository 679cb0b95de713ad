/*
 * Fetches the experience for a view and remembers the mapped result. getExperience derives privacy
 * controls, page init time and filtered attributes from the given attributes, adds the color mode
 * and sends the request with the current session id. It maps the response by its type header,
 * updates the session store from the model and caches the model for getSavedPlacement to re-emit.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.mapper.DomainMapper
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.api.LayoutRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class RoktLayoutRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    val datasource: RoktNetworkDataSource,
    val domainMapper: DomainMapper,
    val sessionStore: SessionStore,
    val timingsRepository: RoktTimingsRepository
) : RoktLayoutRepository {

    /**
     * Holds the result of the last completed getExperience collection, null included, so a null
     * mapping clears an earlier cached model.
     */
    var layoutSchemaModel: ExperienceModel? = null

    // Re-emits the last experience fetched by getExperience, or null if none yet.
    override fun getSavedPlacement(): Flow<ExperienceModel?> = flow {
        emit(layoutSchemaModel)
    }.flowOn(ioDispatcher)

    override fun getExperience(
        viewName: String,
        attributes: Map<String, String>?,
        colorMode: String
    ): Flow<ExperienceModel?> = flow {
        // Privacy controls and page init time are looked up only when attributes are given; a null
        // map sends no privacy control and leaves the timing unchanged.
        val attr = attributes?.let { getPrivacyControls(it) }

        attributes?.let {
            getPageInitTime(it)?.let {
                timingsRepository.setPageInitTime(it)
            }
        }

        val request = LayoutRequest(
            pageIdentifier = viewName,
            attributes = getFilteredAttributes(attributes).addColorModeAttribute(colorMode),
            privacyControl = attr
        )

        // Session id is read before the request and replaced afterwards from the mapped model, so
        // the next call sends the session returned here.
        val sessionId = sessionStore.getValidSession()
        val response = datasource.getExperience(request, sessionId)

        // Only an exact "layouts" header selects the layout mapper; any other value falls back to
        // the placements mapper.
        val layoutSchemaModel = if (response.experienceTypeHeader == "layouts") {
            domainMapper.getLayoutModel(response)
        } else {
            domainMapper.getPlacementsModel(response)
        }
        layoutSchemaModel?.let {
            sessionStore.updateSession(it.sessionId)
        }
        // The qualified this is needed because the local val shadows the property.
        this@RoktLayoutRepositoryImpl.layoutSchemaModel = layoutSchemaModel
        emit(layoutSchemaModel)
    }.flowOn(ioDispatcher)
}
