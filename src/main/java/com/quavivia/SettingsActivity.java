/*
 * Shows the app's preference screen, first writing "production" under the "server" key of the
 * default shared preferences when that key holds no value. The screen built from the preferences
 * resource then always finds a value for it, even on first launch.
 */
package com.quavivia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.quavivia.utils.LogWrapper;

public class SettingsActivity extends PreferenceActivity {
	
	protected static final String TAG = "SettingsActivity";
	
	private LogWrapper mLogWrapper;
	
	/**
	 * The suppression covers addPreferencesFromResource, which the platform has deprecated.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.mLogWrapper = new LogWrapper(this.getApplicationInfo());
		
		// default the server setting to production when none is stored yet
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		String serverSetting = settings.getString("server", null);
		if(serverSetting == null)
		{
			mLogWrapper.d(TAG, "Setting default setting to Production");
			// commit() writes synchronously, so the value is stored before the screen below is
			// built from the resource.
			settings.edit().putString("server", "production").commit();
		}

		addPreferencesFromResource(R.xml.preferences);
	}
}
