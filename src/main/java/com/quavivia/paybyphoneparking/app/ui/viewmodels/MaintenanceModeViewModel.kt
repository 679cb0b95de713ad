package com.quavivia.paybyphoneparking.app.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import kotlinx.coroutines.CoroutineDispatcher

/** Written from the component, its only caller: the maintenance mode screen's state holder. */
class MaintenanceModeViewModel(
    private val appContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val userDefaultsRepository: IUserDefaultsRepository
) : ViewModel()
