// Stand-in for the social sign-in providers (not served by the registry): no provider session is ever opened, so signing out of them has nothing to do.
package com.quavivia.paybyphoneparking.app.ui.utilities

/** Signs the user out of the social sign-in providers. */
object SocialLogin {
    fun logOut() {
    }
}
