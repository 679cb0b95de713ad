/*
 * Renders the merchant section of the apply-coupon screen from a LoadMerchantsUiState. Content
 * picks between a spinner, a no-merchants message and the merchant list. ShowMerchants stacks a
 * header with a report button, an inset divider and a lazy list of merchant rows separated by
 * dividers. Each row formats its first coupon detail's amounts in the device's default locale and
 * offers a map button that is enabled only when both coordinates are real numbers. The report and
 * map callbacks are handed down unchanged from Content to the header and rows.
 */
package com.quavivia.paybyphoneparking.app.ui.features.coupons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quavivia.R
import com.quavivia.parking.appservices.dto.coupons.MerchantCouponsDTO
import com.quavivia.parking.appservices.dto.coupons.MonetaryValueDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.paybyphoneparking.appservices.utilities.CurrencyUtilities
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorListDivider
import com.quavivia.paybyphoneparking.app.ui.themes.colorOnPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary

import java.util.Locale

object MerchantListAdapter {
    @Composable
    fun Content(
        loadMerchantsUiState: ApplyCouponViewModel.LoadMerchantsUiState,
        onReportContent: () -> Unit,
        onClickMap: (MerchantCouponsDTO) -> Unit,
    ) {
        // Idle shows the same spinner as LoadingMerchants, and Error shows the same message as an
        // empty list. Any other state draws nothing.
        when (loadMerchantsUiState) {
            is ApplyCouponViewModel.LoadMerchantsUiState.LoadingMerchants -> ShowLoading()
            is ApplyCouponViewModel.LoadMerchantsUiState.Merchants -> {
                // An empty merchant list is shown as the no-merchants message rather than as a
                // header over an empty list.
                if (loadMerchantsUiState.merchants.isEmpty()) {
                    ShowNoVisibleMerchantsMessage()
                } else {
                    ShowMerchants(loadMerchantsUiState.merchants, onReportContent, onClickMap)
                }
            }
            is ApplyCouponViewModel.LoadMerchantsUiState.Error -> ShowNoVisibleMerchantsMessage()
            is ApplyCouponViewModel.LoadMerchantsUiState.Idle -> ShowLoading()
            else -> {}
        }
    }

    @Composable
    fun ShowLoading() {
        // The box fills the available space so the 64dp spinner can be pinned to the top centre,
        // 16dp below the top edge.
        Box(modifier = Modifier.fillMaxSize()) {
            CircularProgressIndicator(
                color = colorPrimary(),
                modifier = Modifier
                    .width(64.dp)
                    .align(Alignment.TopCenter)
                    .padding(top = 16.dp),
            )
        }
    }

    @Composable
    fun ShowMerchants(
        merchants: List<MerchantCouponsDTO>,
        onReportContent: () -> Unit,
        onClickMap: (MerchantCouponsDTO) -> Unit,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            MerchantListHeader(onReportContent)
            // This divider sits under the header and is inset 20dp on each side, unlike the item
            // dividers, which also get 16dp vertical padding.
            Divider(modifier = Modifier.padding(start = 20.dp, end = 20.dp), color = colorListDivider())
            LazyColumn(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
            ) {
                // The index is used only to skip the divider after the last item. For three
                // merchants, dividers follow indices 0 and 1 but not 2.
                itemsIndexed(merchants) { index, merchant ->
                    ShowMerchant(merchant, onClickMap = onClickMap)
                    if (index != merchants.lastIndex) {
                        Divider(modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp), color = colorListDivider())
                    }
                }
            }
        }
    }

    @Composable
    fun ShowMerchant(
        merchant: MerchantCouponsDTO,
        modifier: Modifier = Modifier,
        onClickMap: (MerchantCouponsDTO) -> Unit,
    ) {
        // Only the first coupon detail is read. A merchant with an empty details list returns
        // early, so its row draws nothing, not even its name or address.
        val details = merchant.merchantCouponsDetails.firstOrNull() ?: return
        // The maximum redemption is formatted once and reused as the first argument of whichever
        // terms string is chosen below.
        val maxRedemptionFormatted = details.maxRedemptionValue.toFormattedCurrencyString()
        // A null minimum purchase selects the terms string that takes one argument (the maximum).
        // Otherwise the string that also takes the formatted minimum as a second argument is used.
        val merchantTerms: String =
            details.minPurchaseToQualify.let { minPurchaseToQualify ->
                if (minPurchaseToQualify == null) {
                    stringResource(id = R.string.pbp_customerCoupons_applyCoupon_merchantTerms, maxRedemptionFormatted)
                } else {
                    stringResource(
                        id = R.string.pbp_customerCoupons_applyCoupon_merchantTermsWithMin,
                        maxRedemptionFormatted,
                        minPurchaseToQualify.toFormattedCurrencyString(),
                    )
                }
            }

        // The text column takes weight 1f, so the map button keeps only its own width at the row's
        // end.
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = merchant.merchantDisplayName,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = TextStyles.textStyleDefaultMedium,
                )
                Text(
                    text = merchant.streetAddress,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = TextStyles.textStyleDefault,
                )
                Text(
                    text = merchantTerms,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorTextSecondary(),
                    style = TextStyles.textStyleDefault,
                )
            }
            // The button is disabled when either coordinate is NaN. Its click passes the whole
            // merchant to the callback, not only the coordinates.
            val hasLocation = merchant.hasLocation
            // Aligning the button to the bottom places it level with the terms line when the three
            // text lines are taller than the button.
            TextButton(
                enabled = hasLocation,
                onClick = { onClickMap(merchant) },
                colors =
                    ButtonDefaults.textButtonColors(
                        backgroundColor = colorPrimary(),
                        contentColor = colorOnPrimary(),
                    ),
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(end = 16.dp),
            ) {
                Icon(painterResource(R.drawable.ic_pbp_map_pin), contentDescription = "(Pin Icon)", Modifier.size(18.dp))
            }
        }
    }

    @Composable
    fun MerchantListHeader(
        onReportContent: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // The title and the report button both take weight 1f, so they split the header width
        // evenly rather than the button shrinking to its icon.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(id = R.string.pbp_customerCoupons_applyCoupon_ParticipatingMerchants),
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(16.dp)
                        .align(Alignment.CenterVertically),
                color = colorTextPrimary(),
                style = TextStyles.textStyleDefault,
            )
            // Tapping the flag icon only invokes onReportContent. The call is the same for every
            // merchant because the header is not tied to any single row.
            TextButton(
                onClick = onReportContent,
                content = {
                    Icon(
                        painterResource(R.drawable.ic_pbp_flag_report),
                        contentDescription = "(Report Merchant Coupons)",
                        Modifier.size(24.dp),
                    )
                },
                modifier = Modifier.weight(1f),
            )
        }
    }

    @Composable
    fun ShowNoVisibleMerchantsMessage() {
        // The same text serves both the empty-list and error states, so the user cannot tell them
        // apart.
        Text(
            text = stringResource(id = R.string.pbp_customerCoupons_applyCoupon_noMerchantsToShow),
            modifier = Modifier.padding(16.dp),
            textAlign = TextAlign.Center,
            color = colorTextPrimary(),
            fontSize = 22.sp,
            style = TextStyles.textStyleDefaultMedium,
        )
    }

    /**
     * Only NaN counts as a missing location, so coordinates of 0.0, 0.0 still enable the map
     * button. For example, latitude 49.2 with longitude NaN gives false.
     */
    private val MerchantCouponsDTO.hasLocation: Boolean
        get() = !latitude.isNaN() && !longitude.isNaN()

    /**
     * The currency code is mapped through CurrencyEnum before formatting, and the device's default
     * locale, not the merchant's, drives number and symbol style.
     */
    private fun MonetaryValueDTO.toFormattedCurrencyString(): String {
        return CurrencyUtilities.getFormattedCurrencyString(
            amount,
            CurrencyEnum.fromISO4217Code(currencyCode),
            Locale.getDefault(),
        )
    }
}
