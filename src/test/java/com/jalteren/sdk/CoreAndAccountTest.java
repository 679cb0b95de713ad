/*
 * Tests the SDK core and user accounts against the test server. It covers start-up and readiness,
 * configuration sync, raw service calls, a silent endpoint, token renewal, and the sign-up,
 * password, sign-in, profile and push-channel flows. Each asynchronous call takes an Outcome
 * subclass as its listener, and the test blocks in await, then checks the value or error(). Within
 * the account tests the order of calls matters, because each step relies on the sign-in state and
 * password left by the one before. The validation tests call option constructors directly and
 * expect them to throw.
 */
package com.jalteren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalteren.sdk.authentication.Account;
import com.jalteren.sdk.config.SdkConfigSyncTask;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.LocationMatch;
import com.jalteren.sdk.transport.EndpointConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CoreAndAccountTest extends SdkTestSupport {

    @Test
    public void startsAnonymouslyAndEndsTrackingSession() {
        AtomicBoolean ready = new AtomicBoolean();
        // Registered before the first call, so the flag records readiness reached during it.
        JalterenCore.addOnJalterenReadyListener(() -> ready.set(true));
        // the first call needs a token: the SDK signs up an anonymous user for it
        Outcome<List<LocationMatch>> outcome = new SearchAndParkingTest.SearchOutcomeBase();
        JalterenCore.getSearchManager().geocode(new SearchManager.GeocodeOptions("Broad St"),
                (SearchManager.ISearchResponseListener) outcome);
        assertEquals("P2", await(outcome).get(0).getPlaceId());
        awaitTrue(ready::get);
        assertTrue(JalterenCore.isReady());
        assertTrue(JalterenCore.getSupportId().startsWith("u"));

        JalterenCore.shutdown();
        // Advances the paused main looper by 11 seconds of virtual time so that work scheduled by
        // shutdown runs. The SDK is still expected to report itself initialized afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(JalterenCore.isInitialized());
    }

    @Test
    public void serverConfigurationIsStored() {
        signUpAnonymously();
        // sync() finishes in the background, so the test polls until the stored configuration
        // shows the server's display zoom level of 9.
        new SdkConfigSyncTask(app).sync();
        awaitTrue(() -> JalterenCore.getConfiguration().getIncidentsConfig().getDisplayMinZoomLevel() == 9);
    }

    @Test
    public void rawServiceCall() {
        Outcome<String> outcome = new Outcome<>();
        // The raw service call delivers the response as a String, which the test searches for the
        // park's name.
        JalterenCore.invokeService("PlaceDetails", Collections.<String, Object>singletonMap("PlaceId", "P3"), null, outcome);
        assertTrue(await(outcome).contains("Pioneer Square Park"));
    }

    @Test
    public void callToAServerThatNeverAnswersEndsInAnError() throws Exception {
        // Waiting for readiness first lets start-up calls finish against the working server before
        // the base URL is switched.
        awaitTrue(JalterenCore::isReady);
        // The socket listens on loopback with a backlog of 50 but is never accepted or answered.
        // The request therefore gets no reply, and the test expects it to end with outcome.error()
        // set.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            EndpointConfig.getInstance().setBaseUrl("http://127.0.0.1:" + silent.getLocalPort());
            Outcome<String> outcome = new Outcome<>();
            JalterenCore.invokeService("PlaceDetails", Collections.<String, Object>singletonMap("PlaceId", "P3"), null, outcome);
            await(outcome);
            assertNotNull(outcome.error());
        }
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRepeated() {
        signUpAnonymously();
        String before = JalterenCore.getAuthenticator().getAccessToken(true);
        // Invalidates the tokens already issued. The next call must obtain a new token, and the
        // test checks it differs from the old one.
        server.expireAccessTokens();
        signUpAnonymously();
        assertFalse(before.equals(JalterenCore.getAuthenticator().getAccessToken(true)));
    }

    @Test
    public void accountLifecycle() {
        UserManager users = JalterenCore.getUserManager();
        AccountOutcome created = new AccountOutcome();
        // Creating the account also leaves the user signed in, as the next assertion checks.
        users.create(new UserManager.UserCreateOptions("ann@example.com", "secret1"), created);
        assertEquals("ann@example.com", await(created).getSignInName());
        assertTrue(users.isSignedIn());

        BooleanOutcome changed = new BooleanOutcome();
        users.changePassword(new UserManager.ChangePasswordOptions("secret1", "secret2"), changed);
        assertTrue(await(changed));

        BooleanOutcome signedOut = new BooleanOutcome();
        users.signOut(signedOut);
        assertTrue(await(signedOut));

        AccountOutcome wrong = new AccountOutcome();
        // After the change, the old password is rejected with error id 2004.
        users.signIn(new UserManager.UserSignInOptions("ann@example.com", "secret1"), wrong);
        await(wrong);
        assertEquals(2004, wrong.error().getErrorId());

        AccountOutcome signedIn = new AccountOutcome();
        users.signIn(new UserManager.UserSignInOptions("ann@example.com", "secret2"), signedIn);
        assertNotNull(await(signedIn));

        AccountOutcome info = new AccountOutcome();
        users.getUserInformation(new UserManager.UserGetOptions(), info);
        assertEquals("ann@example.com", await(info).getSignInName());

        BooleanOutcome reset = new BooleanOutcome();
        users.resetPassword(new UserManager.ResetPasswordOptions("ann@example.com"), reset);
        assertTrue(await(reset));
        // The server records each reset request, so the list shows exactly one, for this address.
        assertEquals(Collections.singletonList("ann@example.com"), server.getPasswordResets());
    }

    @Test
    public void socialSignInProfileAndPushChannel() {
        UserManager users = JalterenCore.getUserManager();
        AccountOutcome social = new AccountOutcome();
        // The profile name Bo given in the Facebook options is expected back on the signed-in
        // account.
        users.signInWithOAuth(UserManager.OAuthSignInOptions.getFacebookSignInOptions("fb-token", "fb-42", "Bo"), social);
        assertEquals("Bo", await(social).getProfileName());

        BooleanOutcome updated = new BooleanOutcome();
        users.update(new UserManager.UserUpdateOptions().setProfileName("Bo B."), updated);
        assertTrue(await(updated));
        AccountOutcome info = new AccountOutcome();
        users.getUserInformation(new UserManager.UserGetOptions(), info);
        assertEquals("Bo B.", await(info).getProfileName());

        BooleanOutcome pushed = new BooleanOutcome();
        // Registers the channel for this device; the server then stores its token under the device
        // id the authenticator holds.
        users.updatePushNotificationInformation(new UserManager.UpdatePushNotificationInformationOptions(new Channel()), pushed);
        assertTrue(await(pushed));
        assertEquals("push-token-1", server.getDevice(JalterenCore.getAuthenticator().getDeviceId()).get("pushToken").getAsString());
    }

    @Test(expected = UserManager.UserManagerException.class)
    public void signInNameMustBeAnEmailAddress() {
        // A sign-in name that is not an email address is rejected in the constructor.
        new UserManager.UserCreateOptions("not-an-address", "secret");
    }

    @Test(expected = Configuration.ConfigurationException.class)
    public void configurationNeedsAnAppKey() {
        // build() throws because no app key was set.
        new Configuration.Builder(app).appId("test-app").build();
    }

    /**
     * Makes one authenticated call, which gets the SDK a token if it has none or renews an expired
     * one, and checks that it succeeded without error.
     */
    private void signUpAnonymously() {
        Outcome<List<LocationMatch>> outcome = new SearchAndParkingTest.SearchOutcomeBase();
        JalterenCore.getSearchManager().reverseGeocode(new SearchManager.ReverseGeocodeOptions(new GeoPoint(47.6205, -122.3493)),
                (SearchManager.ISearchResponseListener) outcome);
        assertNotNull(await(outcome));
        assertNull(outcome.error());
    }

    /**
     * One Outcome type serves every account listener, since each of them delivers an Account.
     */
    static class AccountOutcome extends Outcome<Account> implements UserManager.UserCreateListener,
            UserManager.UserSignInListener, UserManager.UserGetListener, UserManager.OAuthSignInListener {
    }

    static class BooleanOutcome extends Outcome<Boolean> implements UserManager.ChangePasswordListener,
            UserManager.UserSignOutListener, UserManager.ResetPasswordListener, UserManager.UserUpdateListener,
            UserManager.UpdatePushNotificationInformationListener {
    }

    /**
     * Fixed channel values; the push test expects this token back from the server.
     */
    static class Channel implements com.jalteren.sdk.push.IPushChannel {
        @Override
        public String getName() {
            return "fcm";
        }

        @Override
        public String getToken() {
            return "push-token-1";
        }

        @Override
        public String getType() {
            return "android";
        }
    }
}
