package com.raltetia.roktsdk.ui

/**
 * A shown layout that the partner can close (ApplicationStateRepository.closeOverlays).
 */
internal interface LayoutCloseHandler {
    fun closeLayout()
}
