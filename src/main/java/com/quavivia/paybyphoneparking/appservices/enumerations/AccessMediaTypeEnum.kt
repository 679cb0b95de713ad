/*
 * Lists the kinds of access media, with a lenient parser that turns unrecognized text into
 * Unknown.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

enum class AccessMediaTypeEnum {

    LicensePlate,
    QrCode,
    BarCode,
    Unknown;

    companion object {

        /**
         * Matches exact, case-sensitive entry names, so null, "qrcode" or "Foo" all give Unknown;
         * the text "Unknown" also lands there through else.
         */
        @JvmStatic
        fun fromString(s: String?): AccessMediaTypeEnum {
            return when (s) {
                LicensePlate.name -> LicensePlate
                QrCode.name -> QrCode
                BarCode.name -> BarCode
                else -> Unknown
            }
        }
    }
}
