package com.quavivia.enums;

//codes for which application tab is selected
public enum SelectedApplicationTabEnum {
	/**
	 * NoTabSelected is the state where none of the three tabs is active.
	 */
	QuaviViaTab, MapTab, InfoTab, NoTabSelected
}
