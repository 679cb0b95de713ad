package com.jalteren.sdk.authentication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.Configuration;
import com.jalteren.sdk.Error;
import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.IDataResponseListener;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepImplementations;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.push.IPushChannel;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.LocaleUtils;
import com.jalteren.sdk.utils.Security;
import com.jalteren.sdk.utils.StringUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Authentication service
 */
@KeepName
@KeepPublicMembers
public class AuthenticationProvider {

    /** */
    private static final Logger logger = LoggerFactory.getLogger(AuthenticationProvider.class);

    /** */
    protected final RequestFactory requestFactory;

    /** */
    protected final AuthPreferences authPreferences;

    /** */
    protected final Configuration configuration;

    /**
     * listeners
     */
    protected final CopyOnWriteArrayList<AuthenticationListener> listeners =
            new CopyOnWriteArrayList<>();

    /**
     *
     */
    protected ICancellable pendingRequest;

    /**
     * Creates new instance of {@link AuthenticationProvider}
     *
     * @param context Application context
     */
    public AuthenticationProvider(final Context context) {
        // The public constructor wires the default request factory, preferences over the given
        // context, and the global SDK configuration. The package-private constructor lets these
        // three be supplied directly.
        this(new RequestFactory(), new AuthPreferences(context), JalterenCore.getConfiguration());
    }

    /**
     * Creates new instance of {@link AuthenticationProvider}
     *
     * @param requestFactory  factory used to build the requests.
     * @param authPreferences the preferences where tokens and whatnot are saved.
     * @param configuration   the SDK configuration.
     */
    AuthenticationProvider(final RequestFactory requestFactory,
                           final AuthPreferences authPreferences,
                           final Configuration configuration) {
        this.requestFactory = requestFactory;
        this.authPreferences = authPreferences;
        this.configuration = configuration;
    }

    /**
     * Register listener for token updates
     *
     * @param listener Listener to register. Can not be null.
     */
    public void addListener(final AuthenticationListener listener) {
        // A listener registered while a token is stored is told about it at once, before it joins
        // the list, so it does not wait for the next refresh to learn the current token. With a
        // token stored, getAccessToken returns it and starts no refresh.
        if (hasAccessToken()) {
            listener.onAuthenticated(getAccessToken());
        }
        // The copy-on-write list lets the notification loops iterate while listeners are added or
        // removed on other threads. Adding the same listener twice makes it notified twice.
        listeners.add(listener);
    }

    /**
     * Unregister listener.
     *
     * @param listener Listener to unregister. Can not be null.
     */
    public void removeListener(final AuthenticationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Get token hash
     *
     * @param uniqueDeviceId True to use device unique id.
     *                       When {@code false} - only AppId|AppKey will be used.
     * @return Hash token
     */
    public String getHashToken(final boolean uniqueDeviceId) {
        String str;
        // Example: appId "a", install id "d", appKey "k" hash "a|d|k"; without the device id they
        // hash "a|k". Changing the order or the separator changes the hash sent to the server.
        if (uniqueDeviceId) {
            str = String.format("%s|%s|%s",
                    this.configuration.getAppId(),
                    this.configuration.getInstallUniqueId(),
                    this.configuration.getAppKey());
        } else {
            str = String.format("%s|%s",
                    this.configuration.getAppId(),
                    this.configuration.getAppKey());
        }
        return Security.getHash(str);
    }

    /**
     * If user has access token
     *
     * @return True if user has access token.
     */
    public synchronized boolean hasAccessToken() {
        final AuthToken authToken = this.authPreferences.getAuthToken();
        // True only when the token, its access token and a non-empty value are all present; an
        // empty string counts as no token.
        return authToken != null && authToken.accessToken != null
                && !TextUtils.isEmpty(authToken.accessToken.value);
    }

    /**
     * Resets the stored access token.
     */
    public synchronized void resetAccessToken() {
        this.authPreferences.clearAccessToken();
    }

    /**
     * Get access token. When the access token is missing, requests a new one.
     *
     * @return Access token when exists, null otherwise
     */
    public synchronized String getAccessToken() {
        String result = null;

        // With no token this returns null now and starts a refresh in the background. The new
        // token reaches callers only through AuthenticationListener.onAuthenticated.
        if (hasAccessToken()) {
            result = this.authPreferences.getAuthToken().accessToken.value;
        } else {
            this.refreshToken();
        }

        return result;
    }

    /**
     * Gets the access token, optionally without refreshing it. If {@code cachedOnly} is
     * {@code false} then this method acts exactly the same as {@link
     * #getAccessToken() getAccessToken}.
     *
     * @param cachedOnly Specify {@code true} to return the saved access token without a refresh.
     *                   Otherwise this method acts the same as {@link
     *                   #getAccessToken() getAccessToken}.
     * @return Access token when exists, null otherwise
     */
    public synchronized String getAccessToken(final boolean cachedOnly) {
        if (cachedOnly) {
            // This path starts no refresh and reads the stored value directly.
            final AuthToken authToken = this.authPreferences.getAuthToken();
            return authToken != null && authToken.accessToken != null
                    ? authToken.accessToken.value : null;
        } else {
            return getAccessToken();
        }
    }

    /**
     * Refreshes the access token. {@link #handleTokenResponse(TokenResponse)
     * handleTokenResponse} updates the saved access token. This method doesn't block.
     */
    protected void refreshToken() {
        // pendingRequest holds the single tracked in-flight request. Any tracked request,
        // including a create, update, sign-in or sign-out, suppresses a refresh, so repeated
        // getAccessToken calls start at most one.
        if (this.pendingRequest != null) {
            return;
        }

        // If we have refresh token - we could call renewToken
        // otherwise, request new access token
        final AuthToken session = this.authPreferences.getAuthToken();
        // With no stored token or no refresh token, renewal is not possible, so a new anonymous
        // user is created. This is also the path taken after handleRefreshTokenError drops the
        // token.
        if (session == null || TextUtils.isEmpty(session.refreshToken)) {
            // If we don't have a refresh token, refreshing is not supported.
            // Just go ahead and create a new, anonymous user.
            createAnonymousUser();

        } else {
            final String refreshToken = session.refreshToken;
            // The OAuth token saved at sign-in or through updateOAuthToken is sent alongside the
            // refresh token; it may be null.
            final String oAuthToken = this.authPreferences.getOAuthToken();
            this.pendingRequest = requestFactory
                    .createRequest(RenewTokenResponse.class,
                            new Response.Listener<RenewTokenResponse>() {
                                @Override
                                public final void onResponse(final RenewTokenResponse response) {
                                    // Success goes through handleTokenResponse, which clears
                                    // pendingRequest and notifies all listeners.
                                    handleTokenResponse(response);
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public final void onErrorResponse(final VolleyError error) {
                                    // Failures go to handleRefreshTokenError rather than
                                    // handleError, so a network failure keeps the stored token.
                                    handleRefreshTokenError(new Error(error));
                                }
                            })
                    .setApiName("renewToken")
                    .setEndpoint(EndpointConfig.getAuthService().getEndpoint())
                    .setParameter("refreshToken", refreshToken)
                    .setParameter("oAuthToken", oAuthToken)
                    .tokenRequired(false)
                    .setPriority(Request.Priority.HIGH)
                    .build()
                    .execute();
        }
    }

    /**
     * Creates an anonymous user.
     */
    private void createAnonymousUser() {
        // The outcome is handled inside create, which stores the token through handleTokenResponse
        // or reports through handleError, so this listener is left empty. The package-private
        // constructor marks the request anonymous, so the user is stored as not signed in.
        this.pendingRequest = create(new CreateUserRequest(),
                new CreateUserListener() {
                    @Override
                    public void onResult(Account account) {

                    }

                    @Override
                    public void onError(Error error) {

                    }
                });
    }

    /**
     * Updates the current authenticated users info. This user must have already been created.
     *
     * @param updateUserRequest info to update, must not be {@code null}
     * @param listener          The listener that listens to the account update outcome.
     * @return the pending request, already executed.
     */
    public ICancellable update(final UpdateUserRequest updateUserRequest,
                            final UpdateUserListener listener) {
        // A null request throws AuthenticationException 1001 and a null listener throws 1002,
        // before anything is cancelled or sent. create, signIn, get and updateDevice use the same
        // codes.
        if (updateUserRequest == null) {
            throw new AuthenticationException(JalterenException.OPTIONS_REQUIRED);
        }

        if (listener == null) {
            throw new AuthenticationException(JalterenException.CALLBACK_REQUIRED);
        }

        // Starting an update cancels whatever tracked request is in flight, including a token
        // refresh. A refresh starts again on the next getAccessToken call that finds no token.
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
            this.pendingRequest = null;
        }

        // Call the server
        final Account account = updateUserRequest.getAccount();
        // An update without a profile name carries the stored one, so the payload includes it
        // whenever one is known. This changes the caller's request object.
        if (TextUtils.isEmpty(account.getProfileName())
                && !TextUtils.isEmpty(this.authPreferences.getProfileName())) {
            account.setProfileName(this.authPreferences.getProfileName());
        }

        pendingRequest = requestFactory.createRequest(JsonRestEntityBase.class,
                new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(final JsonRestEntityBase response) {
                        // Clearing it lets later refreshes start. handleTokenResponse is not
                        // called because an update returns no token.
                        pendingRequest = null;

                        String updatedUserName = updateUserRequest.getAccount().getSignInName();
                        boolean updatedPassword =
                                !TextUtils.isEmpty(updateUserRequest.getAccount()
                                        .getPassword());

                        // An empty sign-in name in the request means unchanged, so the stored name
                        // is used for the signed-in check below.
                        if (!TextUtils.isEmpty(updatedUserName)) {
                            authPreferences.setSignInName(updatedUserName);
                        } else {
                            // Fall back to the stored sign in name.
                            updatedUserName = authPreferences.getSignInName();
                        }

                        if (updatedPassword) {
                            authPreferences.markCredentialsSet();

                        } else {
                            updatedPassword = authPreferences.hasCredentials();
                        }

                        // A sign in name together with credentials makes the user signed in.
                        if (!TextUtils.isEmpty(updatedUserName) && updatedPassword) {
                            authPreferences.setSignedIn(true);
                        }

                        String profileName =
                                updateUserRequest.getAccount().getProfileName();
                        String avatarId =
                                updateUserRequest.getAccount().getAvatarId();
                        // Empty profile or avatar values keep the stored ones.
                        if (!TextUtils.isEmpty(profileName)) {
                            authPreferences.setProfileName(profileName);
                        }
                        if (!TextUtils.isEmpty(avatarId)) {
                            authPreferences.setAvatarId(avatarId);
                        }

                        // call the registered listener.
                        listener.onResult(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // call the registered listener.
                        final Error errorInfo = new Error(error);
                        // handleError clears the stored access token and notifies every
                        // AuthenticationListener before the caller's listener hears of the error.
                        handleError(errorInfo);
                        listener.onError(errorInfo);
                    }
                })
                .setApiName(String.format("Users/%s", this.authPreferences.getUserId()))
                .setEndpoint(EndpointConfig.getAuthService().getEndpoint())
                .setPayload(updateUserRequest.getAccount())
                .setHttpMethod(com.android.volley.Request.Method.PUT)
                .tokenRequired(true)
                .build()
                .execute();

        return this.pendingRequest;
    }

    /**
     * Creates an user account with username and password.
     *
     * @param createUserRequest info to send, must not be {@code null}
     * @param listener          The listener that listens to the account creation outcome.
     * @return the pending request, already executed.
     */
    public ICancellable create(final CreateUserRequest createUserRequest,
                               final CreateUserListener listener) {
        if (createUserRequest == null) {
            throw new AuthenticationException(JalterenException.OPTIONS_REQUIRED);
        }

        if (listener == null) {
            throw new AuthenticationException(JalterenException.CALLBACK_REQUIRED);
        }

        // As in update, any tracked request in flight is cancelled first.
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
            this.pendingRequest = null;
        }

        // Call the server
        final String hashToken = this.getHashToken(true);
        createUserRequest.getAccount().setHashToken(hashToken);

        this.pendingRequest = requestFactory.createRequest(
                CreateUserResponse.class,
                new Response.Listener<CreateUserResponse>() {
                    @Override
                    public void onResponse(final CreateUserResponse response) {
                        final Account account = createUserRequest.getAccount();

                        // Preferences are written before handleTokenResponse, so listeners
                        // notified there already see the new account data. The caller's listener
                        // runs last.
                        authPreferences.setSignInName(account.getSignInName());
                        // An anonymous user has no password, whatever an earlier account had.
                        if (createUserRequest.anonymous) {
                            authPreferences.clearCredentials();
                        } else {
                            authPreferences.markCredentialsSet();
                        }

                        // An anonymous user is not stored as signed in.
                        authPreferences.setSignedIn(!createUserRequest.anonymous);

                        authPreferences.setProfileName(response.getAccount().getProfileName());
                        authPreferences.setAvatarId(response.getAccount().getAvatarId());

                        handleTokenResponse(response);

                        listener.onResult(response.getAccount());
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final Error errorInfo = new Error(error);
                        // The stored access token is cleared and all AuthenticationListeners are
                        // told before the caller's listener.
                        handleError(errorInfo);
                        listener.onError(errorInfo);
                    }
                })
                .setApiName("Users")
                .setEndpoint(EndpointConfig.getAuthService().getEndpoint())
                .setParameter("appId", this.configuration.getAppId())
                .setParameter("hashToken", hashToken)
                .setPayload(createUserRequest.getAccount())
                .tokenRequired(false)
                .build()
                .execute();

        return this.pendingRequest;
    }

    /**
     * Signs in a user with user name and password or OAuth credentials.
     *
     * @param signInRequest the request to sign-in with, must not be {@code null}.
     * @param listener      The listener that listens for the results of the sign-in request.
     * @return the pending request, already executed.
     */
    public ICancellable signIn(final SignInRequest signInRequest,
                               final SignInListener listener) {
        if (signInRequest == null) {
            throw new AuthenticationException(JalterenException.OPTIONS_REQUIRED);
        }

        if (listener == null) {
            throw new AuthenticationException(JalterenException.CALLBACK_REQUIRED);
        }

        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
            this.pendingRequest = null;
        }

        final Response.Listener<SignInResponse> responseListener =
                new Response.Listener<SignInResponse>() {
                    @Override
                    public void onResponse(final SignInResponse response) {
                        // Save the OAuth token for future refresh.
                        authPreferences.setOAuthToken(signInRequest.account.getOAuthToken());

                        // Save the received token.
                        authPreferences.setAuthToken(response.getAuthToken());

                        // Account details are taken from the response, not from the request that
                        // was sent.
                        final Account account = response.getAccount();

                        // Save the sign in name.
                        authPreferences.setSignInName(account.getSignInName());
                        authPreferences.markCredentialsSet();
                        authPreferences.setSignedIn(true);
                        authPreferences.setProfileName(account.getProfileName());
                        authPreferences.setAvatarId(account.getAvatarId());

                        // handleTokenResponse stores the same token again, clears pendingRequest
                        // and notifies listeners. It runs after all account fields are saved.
                        handleTokenResponse(response);

                        // call the listener.
                        listener.onResult(account);
                    }
                };

        final Response.ErrorListener errorListener =
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        final Error errorInfo = new Error(error);
                        handleError(errorInfo);
                        listener.onError(errorInfo);
                    }
                };

        // The hash token is set on the caller's account object before sending, for both sign-in
        // kinds.
        final Account account = signInRequest.getAccount();
        final String hashToken = getHashToken(true);
        account.setHashToken(hashToken);

        // Both branches send the same parameters and payload; only the API name differs.
        if (signInRequest.social) {
            this.pendingRequest = requestFactory.createRequest(
                    SignInResponse.class,
                    responseListener,
                    errorListener)
                    .setApiName("SocialSignin")
                    .setEndpoint(EndpointConfig.getAuthService().getEndpoint())
                    .setParameter("appId", this.configuration.getAppId())
                    .setParameter("hashToken", hashToken)
                    .setPayload(account)
                    .tokenRequired(false)
                    .build()
                    .execute();

        } else {
            this.pendingRequest = requestFactory.createRequest(
                    SignInResponse.class,
                    responseListener,
                    errorListener)
                    .setApiName("signin")
                    .setEndpoint(EndpointConfig.getAuthService().getEndpoint())
                    .setParameter("appId", this.configuration.getAppId())
                    .setParameter("hashToken", hashToken)
                    .setPayload(account)
                    .tokenRequired(false)
                    .build()
                    .execute();
        }

        return this.pendingRequest;
    }

    /**
     * Signs out the currently signed in user.
     *
     * @param listener Listens to the outcome of the sign-out request.
     * @return the pending request, already executed.
     */
    public ICancellable signOut(final SignOutListener listener) {
        // Only a null listener is rejected. Signing out with no signed-in user still sends the
        // request.
        if (listener == null) {
            throw new AuthenticationException(JalterenException.CALLBACK_REQUIRED);
        }

        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
            this.pendingRequest = null;
        }

        // Call the server
        pendingRequest = requestFactory.createRequest(JsonRestEntityBase.class,
                new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(final JsonRestEntityBase response) {
                        // On success only the auth token is cleared. Sign-in name, profile, avatar
                        // and the signed-in flag stay stored, and AuthenticationListeners are not
                        // notified.
                        pendingRequest = null;
                        authPreferences.setAuthToken(null);
                        listener.onResult(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Unlike update, create and sign-in, an error here does not call
                        // handleError, so the stored token is kept.
                        pendingRequest = null;
                        // listener returned error.
                        listener.onError(new Error(error));
                    }
                })
                .setApiName("signout")
                .setEndpoint(EndpointConfig.getAuthService().getEndpoint())
                .tokenRequired(true)
                .build()
                .execute();

        return this.pendingRequest;
    }

    /** Clears the stored token. */
    public void clearToken() {
        // This clears the token without cancelling the pending request and without notifying
        // listeners.
        authPreferences.setAuthToken(null);
    }

    /**
     * Gets information about user by user ID.
     *
     * @param request  context of the request.
     * @param listener users info updated listener.
     * @return the pending request. It is already executed.
     */
    public ICancellable get(final UserRequest request,
                            final UserListener listener) {
        // This request is not stored in pendingRequest, so it neither cancels nor is cancelled by
        // other requests, and shutdown leaves it running.
        if (request == null) {
            throw new AuthenticationException(JalterenException.OPTIONS_REQUIRED);
        }

        if (listener == null) {
            throw new AuthenticationException(JalterenException.CALLBACK_REQUIRED);
        }

        // Call the server
        return requestFactory.createRequest(UserResponse.class,
                new Response.Listener<UserResponse>() {
                    @Override
                    public void onResponse(final UserResponse response) {
                        // Stored profile name and avatar are overwritten with the server's values
                        // on every successful fetch.
                        authPreferences.setProfileName(response.getAccount().getProfileName());
                        authPreferences.setAvatarId(response.getAccount().getAvatarId());

                        listener.onResult(response.getAccount());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .setApiName(String.format("Users/%s", getUserId()))
                .setEndpoint(EndpointConfig.getAuthService().getEndpoint())
                .tokenRequired(true)
                .build()
                .execute();
    }

    /**
     * Updates the info related to the device.
     *
     * @param deviceInfo object that holds info about the device, must not be {@code null}
     * @param listener   The listener that listens to the account update outcome.
     * @return the pending request, already executed.
     */
    public ICancellable updateDevice(final DeviceInformationBuilder deviceInfo,
                                     final DeviceUpdateListener listener) {
        // Like get, this request is untracked. Its path uses the stored server device id.
        if (deviceInfo == null) {
            throw new AuthenticationException(JalterenException.OPTIONS_REQUIRED);
        }

        if (listener == null) {
            throw new AuthenticationException(JalterenException.CALLBACK_REQUIRED);
        }

        // Call the server
        return requestFactory.createRequest(JsonRestEntityBase.class,
                new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(final JsonRestEntityBase response) {
                        // call the listener.
                        listener.onResult(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // call the listener.
                        listener.onError(new Error(error));
                    }
                })
                .setApiName(String.format("devices/%s", this.authPreferences.getDeviceId()))
                .setEndpoint(EndpointConfig.getAuthService().getEndpoint())
                .tokenRequired(true)
                .setPayload(deviceInfo.getDeviceInformation())
                .setHttpMethod(com.android.volley.Request.Method.PUT)
                .build()
                .execute();
    }

    /**
     * Update OAuth token
     *
     * @param oAuthToken OAuth token or null
     */
    public synchronized void updateOAuthToken(final String oAuthToken) {
        // The value is sent with the next renewToken request.
        this.authPreferences.setOAuthToken(oAuthToken);
    }

    /** @return The user's server-generated user ID. */
    public synchronized String getUserId() {
        return this.authPreferences.getUserId();
    }

    /** @return The device's server-generated ID. */
    public synchronized String getDeviceId() {
        return this.authPreferences.getDeviceId();
    }

    /** @return {@code true} if the user is signed in. */
    public synchronized boolean isSignedIn() {
        return this.authPreferences.isSignedIn();
    }

    /** @return The user's sign in name. */
    public synchronized String getSignInName() {
        return this.authPreferences.getSignInName();
    }

    /** @return The user's profile name. */
    public synchronized String getProfileName() {
        return this.authPreferences.getProfileName();
    }

    /** @return The user's avatar ID. */
    public synchronized String getAvatarId() {
        return this.authPreferences.getAvatarId();
    }

    /**
     * Handles the response from the token API and properly updates the token and user info and
     * notifies any registered listeners.
     *
     * @param tokenResponse response coming back from the server, must not be {@code null}
     */
    protected void handleTokenResponse(final TokenResponse tokenResponse) {
        // This is cleared before notifying, so a listener that calls getAccessToken can start a
        // new refresh.
        this.pendingRequest = null;
        // The response token is stored even when it lacks an access token; hasAccessToken then
        // decides success or failure.
        authPreferences.setAuthToken(tokenResponse.getAuthToken());

        if (!hasAccessToken()) {
            // Report auth failure if token response didn't have token.
            for (AuthenticationListener listener : listeners) {
                // Listeners receive a made-up VolleyError, since the request itself succeeded.
                listener.onAuthenticationFailed(new Error(
                        new VolleyError("No access token.")));
            }

        } else {
            // Report auth success.
            for (AuthenticationListener listener : listeners) {
                // This passes the value just stored from this response.
                listener.onAuthenticated(tokenResponse.getAuthToken().accessToken.value);
            }
        }
    }

    /**
     * Handles a security error by properly clearing the token and letting authentication listeners
     * know about the error.
     *
     * @param error error that occurred.
     */
    protected void handleError(final Error error) {
        // Only the access token is reset here. handleRefreshTokenError drops the whole token
        // instead.
        this.pendingRequest = null;
        // Reset the token.
        resetAccessToken();

        // Report all listeners.
        for (final AuthenticationListener listener : listeners) {
            listener.onAuthenticationFailed(error);
        }
    }

    /**
     * Handles an error that occurred during refresh token attempt. A distinction is made between
     * network errors (temporary) and others (permanent).
     */
    protected void handleRefreshTokenError(@NonNull final Error error) {
        this.pendingRequest = null;
        // Network errors count as temporary. The token is kept and nobody is notified, so the next
        // getAccessToken that finds no access token tries renewal again.
        if (error.getErrorType() == Error.Type.NETWORK_ERROR) {
            return;
        }

        // Reset the token.
        authPreferences.setAuthToken(null);

        // Report all listeners.
        for (final AuthenticationListener listener : listeners) {
            // With the token dropped, the next refresh finds no refresh token and creates a new
            // anonymous user.
            listener.onRefreshTokenFailed();
        }
    }

    public void shutdown() {
        // Only the tracked request is cancelled. get and updateDevice requests keep running and
        // still call their listeners.
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
            this.pendingRequest = null;
        }

        // Listeners are cleared after the cancel. The provider stays usable, and new listeners may
        // be added.
        this.listeners.clear();
    }

    /**
     * Listener for the request to create or sign in a user with a user name and password, or OAuth
     * credentials.
     */
    public interface SignInListener extends IDataResponseListener<Account> {
    }

    /**
     * Listener for the request to create an account (normal or anonymous).
     */
    public interface CreateUserListener extends IDataResponseListener<Account> {
    }

    /**
     * Listener for the request to get an account's info.
     */
    public interface UserListener extends IDataResponseListener<Account> {
    }

    /**
     * Listener for the request to update account info.
     */
    public interface UpdateUserListener extends IDataResponseListener<Boolean> {
    }

    /**
     * Listener for the request to sign-out an account.
     */
    public interface SignOutListener extends IDataResponseListener<Boolean> {
    }

    /**
     * Listener for the request to update a device's info.
     */
    public interface DeviceUpdateListener extends IDataResponseListener<Boolean> {
    }

    /**
     * Authentication listener to get notified about tokens updated.
     */
    @Keep
    @KeepImplementations
    public interface AuthenticationListener {
        /**
         * Called when authenticated with authentication service
         *
         * @param token Auth token.
         */
        void onAuthenticated(String token);

        /**
         * Called when authentication failed or revoked.
         *
         * @param error Error information.
         */
        void onAuthenticationFailed(Error error);

        /** Called when refreshing the token failed. */
        void onRefreshTokenFailed();
    }

    /**
     * Sign-in request by user name/password or social network.
     *
     * @see RequestBase
     */
    public static final class SignInRequest extends RequestBase<SignInRequest> {

        /**
         * In signIn, true selects the "SocialSignin" API and false selects "signin".
         */
        final boolean social;

        /**
         * Creates a new sign-in request by user name and password.
         *
         * @param signInName user name
         * @param password   password
         */
        public SignInRequest(
                final String signInName,
                final String password) {
            // The super constructor validates and may throw before the device is attached.
            super(signInName, password);
            this.social = false;
            this.account.setDevice(this.deviceInformation);
        }

        /**
         * Creates a new sign-in request by social network.
         *
         * @param userName    user name
         * @param userId      user ID
         * @param signInToken access token returned by social network during sign on
         * @param provider    name of social network
         */
        public SignInRequest(
                final String userName,
                final @NonNull String userId,
                final @NonNull String signInToken,
                final @NonNull String provider) {
            super(userName, userId, signInToken, provider);
            this.social = true;
            // The device built from the configuration travels with the sign-in account.
            this.account.setDevice(this.deviceInformation);
        }
    }

    /**
     * Create account request by user name/password or anonymously.
     *
     * @see RequestBase
     */
    public static final class CreateUserRequest extends RequestBase<CreateUserRequest> {

        /** {@code true} if the request is for an anonymous user. */
        boolean anonymous;

        /**
         * Creates a new create account request.
         *
         * @param signInName user's sign in name.
         * @param password   password
         */
        public CreateUserRequest(final String signInName, final String password) {
            super(signInName, password);
            this.account.addDevice(this.deviceInformation);
        }

        /** Creates an anonymous create account request. */
        CreateUserRequest() {
            // There is no sign-in name or password. Only device data from the configuration and
            // the hash token set in create identify the user.
            super(JalterenCore.getConfiguration());
            this.account.addDevice(this.deviceInformation);
            this.anonymous = true;
        }

        /**
         * Sets the new user's given name.
         *
         * @param givenName new user's given name
         */
        public final CreateUserRequest setGivenName(final String givenName) {
            this.account.setGivenName(givenName);
            return this;
        }

        /**
         * Sets the new user's sur name.
         *
         * @param surName new user's sur name
         */
        public final CreateUserRequest setSurname(final String surName) {
            this.account.setSurname(surName);
            return this;
        }

        /**
         * Sets the new user's gender.
         *
         * @param gender new user's gender
         */
        public final CreateUserRequest setGender(final String gender) {
            this.account.setGender(gender);
            return this;
        }

        /**
         * Sets the new user's profile name.
         *
         * @param profileName new user's profile name
         */
        public final CreateUserRequest setProfileName(final String profileName) {
            // Null, empty and whitespace-only names are rejected with 2009. Example: "  " trims to
            // "" and throws.
            if (TextUtils.isEmpty(profileName) || TextUtils.isEmpty(profileName.trim())) {
                throw new AuthenticationException(2009);
            }

            this.account.setProfileName(profileName);
            return this;
        }

        /**
         * Sets the new user's chosen avatar ID.
         *
         * @param avatarId new user's avatar ID.
         */
        public final CreateUserRequest setAvatarId(final String avatarId) {
            this.account.setAvatarId(avatarId);
            return this;
        }
    }

    /**
     * Update account request by user name/password.
     *
     * @see RequestBase
     */
    public static final class UpdateUserRequest extends RequestBase<UpdateUserRequest> {

        /**
         * Sets the user's sign in name. This will overwrite the existing sign in name.
         *
         * @param signInName user's new sign in name
         */
        public final UpdateUserRequest setSignInName(final String signInName) {
            // An empty value (2001) is checked before the email format (2000), so "" reports 2001,
            // not 2000.
            if (TextUtils.isEmpty(signInName)) {
                throw new AuthenticationException(2001);
            } else if (!StringUtils.isValidEmail(signInName)) {
                throw new AuthenticationException(2000);
            }

            this.account.setSignInName(signInName);
            return this;
        }

        /**
         * Sets the user's sign in password. This will overwrite the existing password.
         *
         * @param password user's new password
         */
        public final UpdateUserRequest setPassword(final String password) {
            // An empty password throws 2002 and leaves the stored password unchanged.
            if (TextUtils.isEmpty(password)) {
                throw new AuthenticationException(2002);
            }

            this.account.setPassword(password);
            return this;
        }

        /**
         * Sets the new user's given name.
         *
         * @param givenName new user's given name
         */
        public final UpdateUserRequest setGivenName(final String givenName) {
            account.setGivenName(givenName);
            return this;
        }

        /**
         * Sets the new user's sur name.
         *
         * @param surName new user's sur name
         */
        public final UpdateUserRequest setSurname(final String surName) {
            this.account.setSurname(surName);
            return this;
        }

        /**
         * Sets the new user's gender.
         *
         * @param gender new user's gender
         */
        public final UpdateUserRequest setGender(final String gender) {
            this.account.setGender(gender);
            return this;
        }

        /**
         * Sets the new user's profile name.
         *
         * @param profileName new user's profile name
         */
        public final UpdateUserRequest setProfileName(final String profileName) {
            if (TextUtils.isEmpty(profileName) || TextUtils.isEmpty(profileName.trim())) {
                throw new AuthenticationException(2009);
            }

            this.account.setProfileName(profileName);
            return this;
        }

        /**
         * Sets the new user's chosen avatar ID.
         *
         * @param avatarId new user's avatar ID.
         */
        public final UpdateUserRequest setAvatarId(final String avatarId) {
            this.account.setAvatarId(avatarId);
            return this;
        }
    }

    /**
     * Builds the device information sent with a device update.
     */
    public static class DeviceInformationBuilder {

        private DeviceInformation deviceInformation;

        public DeviceInformationBuilder() {
            // Device data comes from the global SDK configuration.
            this(JalterenCore.getConfiguration());
        }

        DeviceInformationBuilder(final Configuration configuration) {
            // This is built the same way as RequestBase(Configuration). The locale comes from the
            // user's preferred locale, not from the configuration.
            final DeviceInformation info = new DeviceInformation()
                    .setUniqueDeviceId(configuration.getInstallUniqueId())
                    .setPlatform(configuration.getDevicePlatform())
                    .setOsVersion(configuration.getDevicePlatformVersion())
                    .setLocale(LocaleUtils.getLanguageTag(UserPreferences.getPreferredLocale()))
                    .setModel(configuration.getDeviceModel());

            final ApplicationInformation applicationInfo = new ApplicationInformation();
            applicationInfo.appId = configuration.getAppId();
            applicationInfo.appVersion = configuration.getAppVersion();
            applicationInfo.sdkVersion = configuration.getSdkVersion();

            this.deviceInformation = info.setApplicationInformation(applicationInfo);
        }

        /**
         * Name, token and type are copied at call time; later changes to the channel are not
         * reflected.
         */
        public DeviceInformationBuilder setPushChannel(final IPushChannel channel) {
            this.deviceInformation.setPushChannel(channel);
            return this;
        }

        final DeviceInformation getDeviceInformation() {
            return this.deviceInformation;
        }
    }

    /**
     * Base class for different request types.
     *
     * @param <T> Implementation class.
     */
    protected abstract static class RequestBase<T extends RequestBase<T>> {

        /**
         * the account data.
         */
        protected Account account = new Account();

        protected DeviceInformation deviceInformation;

        /**
         * This leaves deviceInformation null and the account empty. UpdateUserRequest uses it, so
         * updates carry only the fields that were set.
         */
        public RequestBase() {
        }

        /**
         * Creates a request from username and password (sign in or create account normally).
         *
         * @param signInName the name of the account.
         * @param password   password
         */
        public RequestBase(@NonNull final String signInName,
                           @NonNull final String password) {
            // Device information is built first, so the configuration is read even when validation
            // below throws.
            this(JalterenCore.getConfiguration());

            // The order is empty name (2001), then email format (2000), then empty password
            // (2002); the first failure wins.
            if (TextUtils.isEmpty(signInName)) {
                throw new AuthenticationException(2001);
            } else if (!StringUtils.isValidEmail(signInName)) {
                throw new AuthenticationException(2000);
            }
            if (TextUtils.isEmpty(password)) {
                throw new AuthenticationException(2002);
            }

            this.account.setSignInName(signInName)
                    .setPassword(password);
        }

        /**
         * Creates a request from an OAuth user (new or otherwise).
         *
         * @param userName  account user name, can be null.
         * @param userId    OAuth user ID.
         * @param signToken the sign in token.
         * @param provider  the OAuth provider name.
         */
        public RequestBase(final String userName,
                           @NonNull final String userId,
                           @NonNull final String signToken,
                           @NonNull final String provider) {
            this(JalterenCore.getConfiguration());

            // userName may be null or empty. Only userId (2006), token (2007) and provider (2008)
            // are required.
            if (TextUtils.isEmpty(userId)) {
                throw new AuthenticationException(2006);
            }
            if (TextUtils.isEmpty(signToken)) {
                throw new AuthenticationException(2007);
            }
            if (TextUtils.isEmpty(provider)) {
                throw new AuthenticationException(2008);
            }

            this.account.setOAuthUserName(userName)
                    .setOAuthUserId(userId)
                    .setOAuthToken(signToken)
                    .setOAuthProvider(provider);
        }

        /**
         * Creates a request carrying the device information from the configuration.
         */
        public RequestBase(@NonNull final Configuration configuration) {
            // The account itself is left empty here; subclasses decide how the device is attached
            // to it.
            final DeviceInformation info = new DeviceInformation()
                    .setUniqueDeviceId(configuration.getInstallUniqueId())
                    .setPlatform(configuration.getDevicePlatform())
                    .setOsVersion(configuration.getDevicePlatformVersion())
                    .setLocale(LocaleUtils.getLanguageTag(UserPreferences.getPreferredLocale()))
                    .setModel(configuration.getDeviceModel());

            final ApplicationInformation applicationInfo = new ApplicationInformation();
            applicationInfo.appId = configuration.getAppId();
            applicationInfo.appVersion = configuration.getAppVersion();
            applicationInfo.sdkVersion = configuration.getSdkVersion();
            deviceInformation = info.setApplicationInformation(applicationInfo);
        }

        // ----- Package-Private -----

        /**
         * @return the account data collected to this point in the request.
         */
        final Account getAccount() {
            // This returns the live account. create, signIn and update modify it, setting the hash
            // token and filling in the profile name, so a reused request carries those values.
            return this.account;
        }
    }

    /**
     * Empty request used to signal the user of the currently signed in account should be
     * retrieved/updated.
     */
    public static final class UserRequest {
    }
}
