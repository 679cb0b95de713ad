/*
 * Holds one reusable empty RowScope composable for a slot that must be supplied but should render
 * nothing.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object ComposableSingletonsParkingAsGuestMessageActivity {
  val emptyRowContent: @Composable() (RowScope.() -> Unit) = 
      @Composable {
          
      }
}
