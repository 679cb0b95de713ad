package com.raltetia.roktsdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpSize
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/**
 * What a placement's distributions share: the navigation between offers, the window size and the
 * current breakpoint index.
 */
class RoktSdkState(
    val navController: NavHostController,
    val windowSize: DpSize,
    val breakpoint: Int,
)

@Composable
fun rememberRoktSdkState(
    windowSize: DpSize,
    breakpoint: Int,
    navController: NavHostController = rememberNavController(),
): RoktSdkState = remember(navController, windowSize, breakpoint) { RoktSdkState(navController, windowSize, breakpoint) }

/**
 * Whether a one-by-one or grouped distribution is fading its offers in or out.
 */
enum class AnimationState {
    Show,
    Hide,
}
