package com.raltetia.roktsdk

import android.content.res.Configuration
import com.raltetia.core.models.ColorMode

/**
 * The colour mode sent with an experience request: the partner's choice, else the current
 * activity's night mode.
 */
internal class DeviceConfigurationProvider(
    private val applicationStateRepository: ApplicationStateRepository,
) {
    fun getColorMode(partnerColorMode: ColorMode?): String {
        partnerColorMode?.let { return it.name }
        val nightMode = applicationStateRepository.currentActivity.get()?.resources?.configuration?.uiMode
            ?.and(Configuration.UI_MODE_NIGHT_MASK)
        return if (nightMode == Configuration.UI_MODE_NIGHT_YES) ColorMode.DARK.name else ColorMode.LIGHT.name
    }
}
