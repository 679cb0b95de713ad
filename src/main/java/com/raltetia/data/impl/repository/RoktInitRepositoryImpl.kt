/*
 * Wraps the network init call in a cold flow that fetches the raw response, maps it to a domain
 * init model and emits it once, with the upstream work moved onto the injected dispatcher.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.data.impl.repository.mapper.DomainMapper
import com.raltetia.network.RoktNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class RoktInitRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val domainMapper: DomainMapper,
    private val datasource: RoktNetworkDataSource
) : RoktInitRepository {
    override suspend fun init(): Flow<InitResponseModel> =
        flow {
            // Nothing runs until collection, each collection repeats the network call, and an
            // exception from datasource.init reaches the collector.
            val response = datasource.init()
            emit(domainMapper.getInitModel(response))
        }.flowOn(ioDispatcher)
}
