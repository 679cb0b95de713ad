package com.quavivia.repository;

import com.quavivia.dtos.CountrySettingDTO;
import com.quavivia.enums.CountryCodeEnum;

import java.util.Locale;

public interface ICountrySettingsRepository {
	/**
	 * Implementations may return null; the code-based one does for UNSET.
	 */
	public CountrySettingDTO getCountrySettingsFor(Locale localSetOnMobilePhone, CountryCodeEnum activeCountryCode, boolean isQaMode);	
}
