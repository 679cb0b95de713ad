package com.quavivia.parking.appservices.services

/**
 * Written from its caller (`Activity.callSupportHelpline`): the support helpline to dial, the
 * number the contact-us screen shows for North America and for regions it does not list.
 */
fun supportTelephoneNumber(): String = "+1 555 010 0100"
