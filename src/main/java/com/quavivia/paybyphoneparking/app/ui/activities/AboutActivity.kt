/*
 * onCreate reads the installed versionName from the package manager and then builds the screen in
 * Compose. The screen shows the app name, the version line and a full-width button. The button is
 * labelled with the licences string and passes that same string to OpenSourceLicensesActivity.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quavivia.R

/** About the app: its name and version, and the open source licences it uses. */
class AboutActivity : Hilt_AboutActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // versionName may be null; the version line then gets an empty string.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        setContent {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(stringResource(R.string.app_name))
                Text(stringResource(R.string.account_about_version, version))
                // This is read during composition because stringResource is composable; the
                // onClick lambda could not call it.
                val licences = stringResource(R.string.account_open_source_licences)
                Button(
                    onClick = { OpenSourceLicensesActivity.startActivity(this@AboutActivity, licences) },
                    modifier = Modifier.fillMaxWidth()
                ) { Text(licences) }
            }
        }
    }
}
