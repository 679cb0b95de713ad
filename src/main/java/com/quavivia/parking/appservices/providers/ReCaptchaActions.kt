/*
 * Maps each reCAPTCHA action to the string label sent when requesting a token.
 */
package com.quavivia.parking.appservices.providers

enum class ReCaptchaActions(val value: String) {
    RegisterPage("REGISTER_PAGE"),
    PasswordReset("PASSWORD_RESET"),
    GuestLogin("GUEST_LOGIN"),
    LoginPage("LOGIN_PAGE"),
    AddPaymentCard("ADD_PAYMENT_CARD"),
    PhoneNumberVerify("PHONE_NUMBER_VERIFY"),
}
