package com.quavivia.paybyphoneparking.app.ui.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's activities. The services layer keeps the current one to report deep links.
 */
open class PbpBaseActivity : AppCompatActivity()
