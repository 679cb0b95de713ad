/*
 * Seven constants without fields or methods; LocationSearch_Unknown is ordinal 0 and toString()
 * returns each declared name.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum LocationSearchUserSelectionTypeEnum {
    LocationSearch_Unknown,
    LocationSearch_SelectedFavorite,
    LocationSearch_SelectedRecent,
    LocationSearch_SelectedNearby,
    LocationSearch_LocationFound,
    LocationSearch_SelectedMap,
    LocationSearch_DeepLink;
}
