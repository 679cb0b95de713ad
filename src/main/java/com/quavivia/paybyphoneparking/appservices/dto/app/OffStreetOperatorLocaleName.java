/*
 * Pairs a language with the name localized for it, kept as public mutable fields; toString prints
 * both quoted for logging.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

public class OffStreetOperatorLocaleName {

	public String language;
	public String localizedName;

	public OffStreetOperatorLocaleName(String language, String localizedName) 
	{
		this.language = language;
		this.localizedName = localizedName;
	}

	@Override
	public String toString() {
		return "OffStreetOperatorLocaleName{" +
				"language='" + language + '\'' +
				", localizedName='" + localizedName + '\'' +
				'}';
	}
}
