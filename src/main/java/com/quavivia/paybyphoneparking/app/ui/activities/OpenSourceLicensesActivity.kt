/*
 * Shows a searchable list of the app's open-source libraries. Callers launch it through the
 * companion startActivity, which stores a title in the intent that setToolbar reads back. onCreate
 * sets up the toolbar, then builds an aboutlibraries support fragment with search enabled and
 * places it in the fragment container. The toolbar's search view forwards each query to that
 * fragment's filter, so the query callbacks rely on onCreate having assigned the fragment first.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.SearchView

import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.quavivia.R
import com.quavivia.databinding.ActivityOpenSourceLicensesBinding
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor

class OpenSourceLicensesActivity : PbpBaseActivity(), SearchView.OnQueryTextListener {

    /**
     * Assigned only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var openSourceFragment: LibsSupportFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityOpenSourceLicensesBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setToolbar(binding)

        openSourceFragment = LibsBuilder()
                .withSearchEnabled(true)
                .supportFragment()

        // replace, not add, so the container holds just this fragment, even if the activity is
        // recreated.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, openSourceFragment)
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the up arrow enabled in setToolbar; it closes this screen, and super
        // still runs afterwards.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_aboutlibs, it)

            val searchView = it.findItem(R.id.action_menu_search).actionView as? SearchView
            searchView?.let {
                // Lifts the default width cap so the expanded search field can span the toolbar.
                it.maxWidth = Int.MAX_VALUE
                it.setOnQueryTextListener(this)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        openSourceFragment.filter.filter(query)
        return true
    }

    /**
     * Filtering on every change updates the list as the user types; returning true marks the event
     * handled.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        openSourceFragment.filter.filter(newText)
        return true
    }

    private fun setToolbar(binding: ActivityOpenSourceLicensesBinding) {
        // A missing extra leaves the title empty.
        binding.toolbar.title = intent.getStringExtra(ACTIVITY_TITLE_KEY) ?: ""
        binding.toolbar.setTitleTextColor(
                AndroidColor.getColor(baseContext, R.color.text_tool_bar_title)
        )

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    companion object {
        fun startActivity(callerActivity: Activity, title: String) {
            val intent = Intent(callerActivity, OpenSourceLicensesActivity::class.java)
            intent.putExtra(ACTIVITY_TITLE_KEY, title)
            callerActivity.startActivity(intent)
        }

        /**
         * Shared by startActivity, which writes the title, and setToolbar, which reads it.
         */
        private const val ACTIVITY_TITLE_KEY = "ACTIVITY_TITLE"
    }
}
