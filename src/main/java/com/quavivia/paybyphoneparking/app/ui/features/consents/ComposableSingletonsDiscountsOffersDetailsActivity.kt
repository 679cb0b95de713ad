/*
 * Holds one composable lambda that renders the accept-selected button label as Text in a RowScope,
 * for use as a button's content slot.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.themes.Dimensions
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles

@Suppress("ktlint")
internal object ComposableSingletonsDiscountsOffersDetailsActivity {
  /**
   * Keeps the resource's casing and uses the default text size, medium weight and theme letter
   * spacing. It is built once and reused.
   */
  val acceptSelectedLabel: @Composable() (RowScope.() -> Unit) = 
      @Composable {
          Text(
              text = stringResource(R.string.pbp_consents_info_and_customize_screen_accept_selected_button),
              fontSize = TextStyles.textStyleDefault.fontSize,
              fontWeight = FontWeight.Medium,
              letterSpacing = Dimensions.letterSpacing,
          )
      }
}
