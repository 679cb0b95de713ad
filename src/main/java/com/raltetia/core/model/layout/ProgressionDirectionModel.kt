/*
 * Closed two-value progression direction, each value a singleton object.
 */
package com.raltetia.core.model.layout

sealed interface ProgressionDirectionModel {
    object Backward : ProgressionDirectionModel
    object Forward : ProgressionDirectionModel
}
