/*
 * Holds fixed Android Pay string values: a payment account identifier, a merchant name, and two
 * network token request public keys, one for test and one for production.
 */
package com.quavivia.paybyphoneparking.appservices.constants;

public class AndroidPayConstants
{
    public final static String ANDROID_PAY_PAYMENT_ACCOUNT_ID = "000000-AndroidPay-00000";

    public final static String MERCHANT_NAME = "QuaviVia";

    public final static String NETWORK_TOKEN_REQUEST_PUBLIC_KEY_TEST = "BNWkDjffxVZ5aXx5IeTYg6XKOFgeM8Ohk9eymmVrOOpbzZnOxmC2Qe89wCKnmpevBdbsBcq6HCVyXeeqz2weMtA=";
    public final static String NETWORK_TOKEN_REQUEST_PUBLIC_KEY_PROD = "BJNakMpSWxt2x5du26ED3Cr62FziM32OLYWs9rpMjS5iex7I932GVQTSQYwEkZW/ZaWImrlT/c5A59PbXw3JDKQ=";
}
