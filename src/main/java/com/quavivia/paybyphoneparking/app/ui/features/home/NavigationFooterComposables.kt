/*
 * Supplies composable lambdas for the home screen's bottom navigation: a map handle with a small
 * rounded bar above a single-line label, an indicator that draws nothing for a tab row, and two
 * previews. The footer preview shows all three tabs and keeps the selected page in remembered
 * state, starting at 0.
 */
package com.quavivia.paybyphoneparking.app.ui.features.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.TabPosition
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.ComposableTags
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary

/**
 * Drag handle and "show map" label of the map handle
 */
val ViewMap: @Composable (() -> Unit) = {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        // A 33 by 6 dp surface with empty content serves as the drag bar, so only its size, color
        // and rounded shape are drawn.
        Surface(
            modifier = Modifier.height(6.dp).width(33.dp),
            shape = RoundedCornerShape(2.dp),
            color = colorResource(R.color.map_drag_up),
            content = {}
        )

        Spacer(modifier = Modifier.height(10.dp))
        // The label stays on one line without wrapping and ends in an ellipsis when the 12 dp side
        // padding leaves too little width; the test tag lets UI tests find it.
        Text(
            text = stringResource(R.string.pbp_map_show),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            color = colorPrimary(),
            style = TextStyles.textStyleLarge,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .testTag(ComposableTags.textView("show_map"))
        )
        // This spacer matches the two above, leaving equal 10 dp gaps around the bar and the
        // label.
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Empty indicator for the tab row
 */
val tabIndicator: @Composable ((List<TabPosition>) -> Unit) = {}

/**
 * Navigation footer showing all tabs
 */
val previewNavigationFooter: @Composable () -> Unit = {
    var currentPage by remember { mutableStateOf(0) }

    NavigationFooter.Tabs(
        NavigationViewModel.FooterState.ShowNavFooter(
            setOf(
                NavigationViewModel.Tabs.Home,
                NavigationViewModel.Tabs.Map,
                NavigationViewModel.Tabs.MyCars
            )
        ),
        currentPage,
        {
            // Saving the reported page into the remembered state recomposes the tabs with the new
            // selection; without it the preview would stay on page 0.
            currentPage = it
        }
    )
}

/**
 * Navigation map handle with no click action
 */
val previewNavigationMap : @Composable () -> Unit = {
    NavigationFooter.ViewMap({})
}
