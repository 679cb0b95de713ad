/*
 * Draws a footer from a state flow: a tappable surface with rounded top corners that asks for the
 * map, a row of navigation tabs, or nothing. NavigationFooter collects the flow and hands off to
 * ViewMap or Tabs. Tabs builds one Tab for each TabSpec entry whose view-model tab appears in the
 * state, and takes the label and icons from that entry. A tab click reports a view-model tab
 * ordinal through onClickTab, and currentPage, given in the same ordinal terms, decides which tab
 * is drawn as selected.
 */
package com.quavivia.paybyphoneparking.app.ui.features.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.ComposableTags
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel.FooterState
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel.FooterState.Empty
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel.FooterState.ShowMapHandle
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel.FooterState.ShowNavFooter
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel.Tabs
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorDivider
import com.quavivia.paybyphoneparking.app.ui.themes.colorSurface
import com.quavivia.paybyphoneparking.app.ui.themes.colorTabDefaultText
import com.quavivia.paybyphoneparking.app.ui.themes.colorTabSelectedText
import kotlinx.coroutines.flow.StateFlow

object NavigationFooter {

    @Composable
    fun NavigationFooter(
        currentPage: Int,
        onClickShowMap: () -> Unit,
        onClickTab: (Int) -> Unit,
        stateFlow: StateFlow<FooterState>,
    ) {
        // collectAsState recomposes this function on every emission, so the footer switches among
        // the handle, the tabs and nothing as the flow changes.
        val state = stateFlow.collectAsState()
        when (state.value) {
            is ShowMapHandle -> ViewMap(onClick = onClickShowMap)
            is ShowNavFooter -> (state.value as? ShowNavFooter)?.let { Tabs(it, currentPage, onClickTab) }
            // Empty is matched by equality rather than by type and emits no UI.
            Empty -> {}
        }
    }

    @Composable
    fun ViewMap(onClick: () -> Unit, modifier: Modifier = Modifier) {
        // The Surface has no children, so its size comes only from the caller's modifier. The
        // whole surface is the tap target, and the test tag lets UI tests find it.
        Surface(
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            color = colorResource(R.color.colorBackgroundFloating),
            modifier = modifier
                .clickable { onClick() }
                .testTag(ComposableTags.textView("view_map"))
        ) {
        }
    }

    @Composable
    fun Tabs(
        state: ShowNavFooter,
        currentPage: Int,
        onClick: (Int) -> Unit,
    ) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Divider(
                color = colorDivider()
            )
            // The indicator lambda is empty, so no underline is drawn. Selection shows only
            // through the icon and text colour that each tab picks below.
            TabRow(selectedTabIndex = currentPage,
                backgroundColor = colorSurface(),
                indicator = { },
                tabs = {
                    TabSpec.entries.filter { state.tabs.contains(it.vmTab) }
                        .forEachIndexed { i, tabSpec ->
                            val id = state.tabs.elementAt(i).ordinal
                            // currentPage is compared with the ordinal, not with the button's
                            // position. So with Map absent, MyCars is selected when currentPage
                            // equals MyCars.ordinal, even though it is the second button.
                            val isSelected = currentPage == id
                            Tab(
                                selected = isSelected,
                                onClick = { onClick(id) },
                                content = {
                                    Spacer(Modifier.height(8.dp))
                                    Image(
                                        painter = painterResource(tabSpec.currentIconId(isSelected)),
                                        contentDescription = ""
                                    )
                                    Text(
                                        text = stringResource(id = tabSpec.labelId),
                                        color = if (isSelected) colorTabSelectedText() else colorTabDefaultText(),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = TextStyles.textStyleSmallerMedium,
                                    )
                                    Spacer(Modifier.height(8.dp))
                                },
                            )
                        }
                },
            )
        }
    }

    // Maps each view-model tab to its footer label and icons.
    enum class TabSpec(
        val vmTab: Tabs,
        val labelId: Int,
        @DrawableRes private val iconId: Int,
        @DrawableRes private val iconSelectedId: Int,
    ) {
        HOME(Tabs.Home, R.string.pbp_bottomNav_home, R.drawable.nav_footer_home, R.drawable.nav_footer_home_selected),
        MAP(Tabs.Map, R.string.pbp_bottomNav_map, R.drawable.nav_footer_map, R.drawable.nav_footer_map_selected),
        MY_CARS(
            Tabs.MyCars,
            R.string.pbp_bottomNav_garage,
            R.drawable.nav_footer_my_cars,
            R.drawable.nav_footer_my_cars_selected
        );

        /**
         * The icon ids are private, so callers get a drawable only through this method, which
         * returns the selected variant when isSelected is true.
         */
        @DrawableRes
        fun currentIconId(isSelected: Boolean): Int = if (isSelected) iconSelectedId else iconId
    }
}
