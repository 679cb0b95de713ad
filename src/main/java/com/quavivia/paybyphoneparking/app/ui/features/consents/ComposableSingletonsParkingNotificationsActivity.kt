package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quavivia.paybyphoneparking.app.ui.themes.Paddings

/**
 * Spacers for lazy-list items. Each draws nothing and takes its size only from its Paddings
 * modifier, so changing spacing means changing those modifiers.
 */
@Suppress("ktlint")
internal object ComposableSingletonsParkingNotificationsActivity {
  val lambda1: @Composable() (LazyItemScope.() -> Unit) = 
      @Composable {
          Spacer(modifier = Paddings.Notification.parentBottom)
      }
  val lambda2: @Composable() (LazyItemScope.() -> Unit) = 
      @Composable {
          Spacer(modifier = Paddings.Notification.parentTop)
      }
  val lambda3: @Composable() (LazyItemScope.() -> Unit) = 
      @Composable {
          Spacer(modifier = Paddings.Notification.parkingSession)
      }
}
