/*
 * Holds three composable lambdas that render button labels as Text in a RowScope, so each can be
 * passed as a button's content slot. All three share medium weight and the theme letter spacing.
 * As object properties, each lambda is built once and reused across compositions.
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
import java.util.Locale

@Suppress("ktlint")
internal object ComposableSingletonsDiscountsOffersActivity {
  /**
   * Keeps the string resource's own casing and uses the larger text size.
   */
  val acceptAllLabel: @Composable() (RowScope.() -> Unit) = 
      @Composable {
          Text(
              text = stringResource(R.string.pbp_consent_discounts_accept_all),
              fontSize = TextStyles.textStyleLarger.fontSize,
              fontWeight = FontWeight.Medium,
              letterSpacing = Dimensions.letterSpacing,
          )
      }
  /**
   * Uppercases with the device's default locale, so casing rules follow that locale.
   */
  val infoAndCustomizeLabel: @Composable() (RowScope.() -> Unit) = 
      @Composable {
          Text(
              text = stringResource(R.string.pbp_consent_discounts_info_and_customize).uppercase(Locale.getDefault()),
              fontSize = TextStyles.textStyleLarger.fontSize,
              fontWeight = FontWeight.Medium,
              letterSpacing = Dimensions.letterSpacing,
          )
      }
  /**
   * Uppercased like the customize label, but sized with textStyleDefault rather than
   * textStyleLarger.
   */
  val declineAllLabel: @Composable() (RowScope.() -> Unit) = 
      @Composable {
          Text(
              text = stringResource(R.string.pbp_consent_discounts_decline_all).uppercase(Locale.getDefault()),
              fontSize = TextStyles.textStyleDefault.fontSize,
              fontWeight = FontWeight.Medium,
              letterSpacing = Dimensions.letterSpacing,
          )
      }
}
