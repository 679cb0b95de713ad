/*
 * The English and French spellings sit side by side as separate constants, e.g. Australia and
 * Australie.
 */
package com.quavivia.enums;

//names of countries.
public enum CountryNameEnum {
	UnitedStates, Canada, UnitedKingdom, France, Australie, RoyaumeUni, EtatsUnis, Australia, Switzerland, Suisse
}
