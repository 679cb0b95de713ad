package com.raltetia.roktsdk

// Inlined local class to handle on request of experiences failed
@Suppress("FunctionName")
private fun LoadLayoutExperienceFailure(viewModel: RoktViewModel) = {
    viewModel.safeLaunchWithCatch(
        block = loadLayoutExperienceFailedBlock(viewModel),
    )
    viewModel.handleResponseFailure(Rokt.UnloadReasons.NETWORK_ERROR)
}
