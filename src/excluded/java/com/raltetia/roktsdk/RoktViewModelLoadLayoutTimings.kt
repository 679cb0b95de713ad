/*
 * Records a layout load through the view model's timings repository.
 */
package com.raltetia.roktsdk

internal suspend fun RoktViewModel.loadLayoutTimings() {
    timingsRepository.recordLayoutLoad()
}
