/*
 * Builds one dropdown row for each country in listCountries, in list order. Each row shows an
 * optional flag, the dialling code with "+" before it, and the country name. Clicking a row closes
 * the menu and writes the chosen country, prefix and region into states the caller owns. It then
 * hands those stored values to onItemChange.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.dto.app.CountryPhoneDataDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary

internal class CountrySelectionMenuItems(
    private val listCountries: List<CountryPhoneDataDTO>,
    private val onItemChange: (String, PhoneNumberRegionEnum) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val countryName: MutableState<CountryPhoneDataDTO>,
    private val phoneNumberPrefix: MutableState<String>,
    private val phoneNumberRegion: MutableState<PhoneNumberRegionEnum>
) {
    /**
     * Inside onClick the states are written before onItemChange reads them back, so the callback
     * gets the new prefix and region rather than the previous ones.
     */
    @Composable operator fun invoke(columnScope: ColumnScope) = listCountries.forEach { itemCountry ->
        DropdownMenuItem(
            onClick = {
                expanded.value = false
                countryName.value = itemCountry
                phoneNumberPrefix.value = "+" + itemCountry.prefix
                phoneNumberRegion.value = itemCountry.region
                onItemChange(phoneNumberPrefix.value, phoneNumberRegion.value)
            }
        ) {
            // An icon id of 0 marks a country with no flag, and no Image is drawn for it.
            if (itemCountry.icon != 0) Image(
                painter = painterResource(itemCountry.icon),
                contentDescription = null,
                modifier = Modifier.height(17.dp).width(17.dp)
            )
            // With no icon, the start padding doubles from 17dp to 34dp. That is the 17dp image
            // width plus the usual 17dp gap, so the codes stay aligned in a 48dp end-aligned
            // column.
            Text(
                text = "+" + itemCountry.prefix,
                modifier = Modifier.padding(start = if (itemCountry.icon != 0) 17.dp else 34.dp).width(48.dp),
                style = TextStyle(colorPrimary(), 16.sp, textAlign = TextAlign.End)
            )
            // maxLines = 1 keeps a long country name from wrapping and making its row taller.
            Text(itemCountry.name, Modifier.padding(start = 17.dp), maxLines = 1, style = TextStyle(
                colorResource(R.color.spinner_background), 16.sp, textAlign = TextAlign.Start
            ))
        }
    }
}
