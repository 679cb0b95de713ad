/*
 * Holds an off-street operator's id, pedestrian code, localized names and countries, with a
 * toString that prints both arrays' contents.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app

import java.util.Arrays

class OffStreetOperatorDTO(val id: String, val pedestrianCode: String, val operatorLocaleNames: Array<OffStreetOperatorLocaleName>, val countries: Array<String>) {

    /**
     * Arrays.toString prints the elements of each array rather than the array's identity.
     */
    override fun toString(): String {
        return "OffStreetOperatorDTO{" +
                "id='" + id + '\''.toString() +
                ", pedestrianCode='" + pedestrianCode + '\''.toString() +
                ", names=" + Arrays.toString(operatorLocaleNames) +
                ", countries=" + Arrays.toString(countries) +
                '}'.toString()
    }
}
