package com.quavivia.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.quavivia.dtos.CountrySettingDTO;
import com.quavivia.enums.CountryCodeEnum;
import com.quavivia.repository.CodeBasedCountrySettingsRepository;

import java.util.Locale;

/**
 * The WebView shell's application: its version, and the settings of the country the shell shows
 * (from the stored "country" code, else the phone's country), on the QA site when the "server"
 * setting of SettingsActivity is "qa".
 */
public class AppDefaultsManager extends Application {

    public static int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    public String getVersionNumber() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "0" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public CountrySettingDTO getCountrySettingDTO() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isQaMode = "qa".equals(settings.getString("server", "production"));
        String code = settings.getString("country", Locale.getDefault().getCountry());
        CountryCodeEnum country = CountryCodeEnum.UNSET;
        for (CountryCodeEnum c : CountryCodeEnum.values()) {
            if (c.name().equalsIgnoreCase("GB".equalsIgnoreCase(code) ? "UK" : code)) {
                country = c;
            }
        }
        return new CodeBasedCountrySettingsRepository().getCountrySettingsFor(Locale.getDefault(), country, isQaMode);
    }
}
