/*
 * Lists the Boncard brands the SDK can offer, each with a title string and a logo; BoncardConfig
 * offers every entry by default.
 */
package ch.datatrans.payment.paymentmethods.boncard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ch.datatrans.payment.R

/** The Boncard gift and loyalty card brands. */
enum class BoncardType(@StringRes val titleId: Int, @DrawableRes val logo: Int) {
    /**
     * Uses the same title resource as PaymentMethodType.BONCARD.
     */
    BONCARD(R.string.datatrans_sdk_method_boncard, R.drawable.dtpl_logo_boncard),
    /**
     * Shares the Boncard logo drawable, so only the title tells it apart.
     */
    LUNCH_CHECK(R.string.datatrans_sdk_method_lunch_check, R.drawable.dtpl_logo_boncard),
}
