/*
 * Works out how many CVV digits a card type needs and uses that number both as a maximum-length
 * filter on an EditText and as an exact-length check. Amex maps to 4 and every other type maps to
 * 3.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import android.text.InputFilter
import android.widget.EditText

import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum

object CvvUtility {

    private var CVV_LENGTH_DEFAULT = 3
    private var CVV_LENGTH_AMEX = 4

    fun getCvvRequiredLength(type: CreditCardTypeEnum) : Int {
        var requiredLength = when (type) {
            CreditCardTypeEnum.CreditCardType_Amex -> CVV_LENGTH_AMEX
            else -> CVV_LENGTH_DEFAULT
        }

        return requiredLength
    }

    fun getInputFilterByCreditCardType(type: CreditCardTypeEnum) : Array<InputFilter> {
        var cvvReqLength = getCvvRequiredLength(type)
        var filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(cvvReqLength))

        return filterArray
    }

    fun setCvvEditTextLength(editTextCVV : EditText, type: CreditCardTypeEnum)
    {
        editTextCVV.filters = getInputFilterByCreditCardType(type)
    }

    fun isValidCvv(cvvString: String, currentCardType : CreditCardTypeEnum) : Boolean {
        var cvvRequiredLength = getCvvRequiredLength(currentCardType)
        // Only the length is compared, so "12a" passes for a non-Amex card, while "12" or "1234"
        // fails.
        return cvvString.length == cvvRequiredLength
    }
}
