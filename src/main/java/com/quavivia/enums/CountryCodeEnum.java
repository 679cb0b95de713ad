package com.quavivia.enums;

//codes for countries.
public enum CountryCodeEnum {
	/**
	 * UNSET has no settings entry; the code-based repository returns null for it.
	 */
	US, CA, UK, FR, AU, CH, UNSET
}
