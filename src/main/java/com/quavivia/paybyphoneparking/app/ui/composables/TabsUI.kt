/*
 * Draws a 50 dp row of tabs, one per label, whose selection lives in a MutableState that the
 * caller owns. Reading the state's value here makes the row recompose when the value changes.
 * Tapping a tab writes its index back, which moves the indicator and recolors the labels.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.foundation.layout.height
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles

@Composable
fun TabsUI(
    selectedTabIndexMutableState: MutableState<Int>,
    tabLabels: List<String>
) {
    // Read once, so the indicator and every tab compare against the same index. It must lie within
    // tabLabels' range, because tabPositions is indexed with it directly.
    val selectedTabIndex = selectedTabIndexMutableState.value
    TabRow(
        selectedTabIndex, Modifier.height(50.dp),
        backgroundColor = colorResource(R.color.colorBackground),
        contentColor = colorTextSecondary(),
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier
                    .tabIndicatorOffset(tabPositions[selectedTabIndex]),
                height = 2.dp, color = colorPrimary()
            )
        }
    ) {
        tabLabels.forEachIndexed { index, tabLabel ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { selectedTabIndexMutableState.value = index },
                selectedContentColor = colorPrimary(),
                unselectedContentColor = colorTextSecondary()
            ) {
                Text(text = tabLabel, style = TextStyles.textStyleLargeSemiBold)
            }
        }
    }
}
