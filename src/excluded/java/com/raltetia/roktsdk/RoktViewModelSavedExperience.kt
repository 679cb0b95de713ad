/*
 * Restores a saved layout experience by delegating to handleSavedExperience.
 */
package com.raltetia.roktsdk

import layoutmodel.LayoutResponse

internal suspend fun RoktViewModel.restoreSavedExperience(experience: LayoutResponse) {
    handleSavedExperience(experience)
}
