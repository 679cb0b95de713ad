/*
 * Holds three LazyItemScope composables, each a Spacer used as a fixed item in a lazy list. Each
 * spacer's size comes only from a Paddings.Notification modifier, for the top, the bottom and
 * parking-session spacing.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quavivia.paybyphoneparking.app.ui.themes.Paddings

@Suppress("ktlint")
internal object ComposableSingletonsParkingNotificationsActivity {
  /**
   * The Spacer draws nothing; its modifier alone sets the gap it leaves.
   */
  val bottomSpacer: @Composable() (LazyItemScope.() -> Unit) = 
      @Composable {
          Spacer(modifier = Paddings.Notification.parentBottom)
      }
  val topSpacer: @Composable() (LazyItemScope.() -> Unit) = 
      @Composable {
          Spacer(modifier = Paddings.Notification.parentTop)
      }
  val parkingSessionSpacer: @Composable() (LazyItemScope.() -> Unit) = 
      @Composable {
          Spacer(modifier = Paddings.Notification.parkingSession)
      }
}
