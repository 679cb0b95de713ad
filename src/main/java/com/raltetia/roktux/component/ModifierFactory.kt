package com.raltetia.roktux.component

/**
 * Receiver of the modifier builders of RoktUx components (borders, transitions).
 */
internal object ModifierFactory
