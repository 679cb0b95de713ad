/*
 * Shows a Compose screen that follows sessionsState. onCreate sets the content, then launches a
 * coroutine that fetches the sessions through PremierBaysService with userAccountService. The
 * coroutine replaces Loading with Loaded or Failed, and that change recomposes the screen. The
 * state lives in the activity, so each re-creation starts again from Loading and fetches again.
 */
package com.quavivia.paybyphoneparking.app.ui.premierbays.sessions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysStoreSession
import com.quavivia.parking.appservices.services.PremierBaysService
import com.quavivia.paybyphoneparking.app.ui.composables.TopAppBarAttrs
import com.quavivia.paybyphoneparking.app.ui.composables.TopAppBarUI
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary
import kotlinx.coroutines.launch
import java.util.Date
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Written from its injector and the premier bays service: the member's premier bay sessions, one
 * card each (place, vehicle, from-until and cost), or a line saying there are none or what failed.
 */
class PremierBaysActivity : Hilt_PremierBaysActivity() {

    companion object {
        /**
         * An explicit intent with no extras; the screen needs no input.
         */
        fun startActivity(callerActivity: Activity) {
            callerActivity.startActivity(Intent(callerActivity, PremierBaysActivity::class.java))
        }
    }

    /** What the screen shows: loading, the sessions, or the error's message. */
    sealed interface SessionsState {
        data object Loading : SessionsState
        data class Loaded(val sessions: List<PremierBaysStoreSession>) : SessionsState
        data class Failed(val message: String) : SessionsState
    }

    private val sessionsState = mutableStateOf<SessionsState>(SessionsState.Loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PbpTheme {
                // The lambda passed with the back arrow finishes the activity.
                Scaffold(topBar = {
                    TopAppBarUI.show(TopAppBarAttrs(stringResource(R.string.pbp_tab_title_premier_bays),
                        R.drawable.ic_baseline_arrow_back_24) { finish() }) {}
                }) { padding ->
                    Column(Modifier.padding(padding).padding(14.dp)) { Sessions(sessionsState.value) }
                }
            }
        }
        // lifecycleScope cancels the fetch when the activity is destroyed.
        lifecycleScope.launch {
            sessionsState.value = try {
                SessionsState.Loaded(PremierBaysService(userAccountService).sessions())
            } catch (e: Exception) {
                // An exception without a message falls back to the generic unknown-error text.
                SessionsState.Failed(e.message ?: getString(R.string.pbp_ExceptionMessageForUnknownErrors))
            }
        }
    }

    @Composable
    private fun Sessions(state: SessionsState) {
        when (state) {
            SessionsState.Loading -> CircularProgressIndicator()
            is SessionsState.Failed -> Text(state.message)
            is SessionsState.Loaded ->
                if (state.sessions.isEmpty()) Text(stringResource(R.string.pbp_premier_bays_no_sessions))
                else LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    items(state.sessions) { SessionCard(it) }
                }
        }
    }

    @Composable
    private fun SessionCard(session: PremierBaysStoreSession) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                // Uses locationName first, then location, then an empty line.
                Text(session.locationName ?: session.location.orEmpty(), style = TextStyles.textStyleDefaultMedium)
                // No plate line when licensePlates is null.
                session.licensePlates?.let { Text(it) }
                // A missing start or end time renders as empty text on its side of the dash.
                Text("${time(session.startTime)} – ${time(session.endTime)}", color = colorTextSecondary())
                // Two decimals, then the currency: 3.5 and "USD" give "3.50 USD". String.format
                // uses the default locale, so the separator may be a comma.
                Text(String.format("%.2f %s", session.transactionAmount, session.currency), color = colorTextSecondary())
            }
        }
    }

    private fun time(date: Date?): String = date?.let {
        // Short localized date and time in the device's time zone; a null date gives an empty
        // string.
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault()).format(it.toInstant())
    }.orEmpty()
}
