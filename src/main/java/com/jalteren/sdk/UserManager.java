package com.jalteren.sdk;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.authentication.AuthenticationException;
import com.jalteren.sdk.authentication.AuthenticationProvider;
import com.jalteren.sdk.authentication.ChangePasswordPayload;
import com.jalteren.sdk.authentication.ResetPasswordPayload;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.push.IPushChannel;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.LocaleUtils;
import com.jalteren.sdk.utils.StringUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides operations for managing a current user's profile
 * within the JALTEREN Authentication Service.
 */
@KeepName
@KeepPublicMembers
public class UserManager {
  private static final Logger logger = LoggerFactory.getLogger(UserManager.class);
  protected final AuthenticationProvider authenticationProvider;
  private final RequestFactory             requestFactory;

  /**
   * Binds to the core authenticator and a new RequestFactory.
   */
  UserManager() {
    this(JalterenCore.getAuthenticator(), new RequestFactory());
  }

  /**
   * Both collaborators are stored as given; only getSignInName checks for a null provider.
   */
  UserManager(AuthenticationProvider authenticationProvider, RequestFactory requestFactory) {
    this.authenticationProvider = authenticationProvider;
    this.requestFactory = requestFactory;
  }

  /**
   * Updates the current user's profile
   *
   * @param options  Configuration options for the update
   * @param listener Called when the request either succeeds or fails
   * @return The task object that can be used to cancel this request
   */
  public ICancellable update(@NonNull final UserUpdateOptions options, @NonNull final UserUpdateListener listener) {
    // Any AuthenticationException from the provider is rethrown as UserManagerException. A null
    // options fails with NullPointerException at getOptions(), and the catch below does not wrap
    // it.
    try {
      return this.authenticationProvider.update(options.getOptions(), listener);
    } catch (AuthenticationException e) {
      throw new UserManagerException(e);
    }
  }

  /**
   * Creates a new user using the provided options.
   *
   * @param options  Configuration options for the new user
   * @param listener Called when the request either succeeds or fails
   * @return The task object that can be used to cancel this request
   */
  public ICancellable create(@NonNull final UserCreateOptions options, @NonNull final UserCreateListener listener) {
    try {
      return this.authenticationProvider.create(options.getOptions(), listener);
    } catch (AuthenticationException e) {
      throw new UserManagerException(e);
    }
  }

  /**
   * Signs in the user with provided sign in name and password.
   *
   * @param options  Sign in credentials
   * @param listener Called when the request either succeeds or fails
   * @return The task object that can be used to cancel this request
   */
  public ICancellable signIn(@NonNull final UserSignInOptions options, @NonNull final UserSignInListener listener) {
    try {
      return this.authenticationProvider.signIn(options.getOptions(), listener);
    } catch (AuthenticationException e) {
      throw new UserManagerException(e);
    }
  }

  /**
   * Gets the authenticated user's information
   *
   * @param options  The options for the request
   * @param listener Called when result is returned or error has occurred
   * @return The task object that can be used to cancel this request
   */
  public ICancellable getUserInformation(@NonNull final UserGetOptions options, @NonNull final UserGetListener listener) {
    try {
      return this.authenticationProvider.get(options.getOptions(), listener);
    } catch (AuthenticationException e) {
      throw new UserManagerException(e);
    }
  }

  /**
   * Signs the currently signed in user out
   *
   * @param listener Called when result is returned or error has occurred
   * @return The task object that can be used to cancel this request
   */
  public ICancellable signOut(@NonNull final UserSignOutListener listener) {
    try {
      return this.authenticationProvider.signOut(listener);
    } catch (AuthenticationException e) {
      throw new UserManagerException(e);
    }
  }

  /**
   * Updates push notification information
   *
   * @param options  The options for the request
   * @param listener Called when result is returned or error has occurred
   * @return The task object that can be used to cancel this request
   */
  public ICancellable updatePushNotificationInformation(@NonNull final UpdatePushNotificationInformationOptions options,
                                                        @NonNull final UpdatePushNotificationInformationListener listener) {
    try {
      return this.authenticationProvider.updateDevice(options, listener);
    } catch (AuthenticationException e) {
      throw new UserManagerException(e);
    }
  }

  /**
   * Resets password of a user
   *
   * @param options  The options for the request
   * @param listener Called when result is returned or error has occurred
   * @return The task object that can be used to cancel this request
   */
  public ICancellable resetPassword(@NonNull final ResetPasswordOptions options,
                                    @NonNull final ResetPasswordListener listener) {
    // These explicit checks back up @NonNull, which is not enforced at run time. Both failures
    // surface as UserManagerException.
    if (options == null) {
      throw JalterenException.getOptionsRequiredException().as(UserManagerException.class);
    }
    if (listener == null) {
      throw JalterenException.getCallbackRequiredException().as(UserManagerException.class);
    }
    final String appId = JalterenCore.getConfiguration().getAppId();
    // The app id and hash token are read once, when the call is made, not when the request is
    // sent.
    final String hashToken = this.authenticationProvider.getHashToken(false);
    final ResetPasswordPayload payload = new ResetPasswordPayload(options.getSignInName());
    // This falls back to the preferred locale from UserPreferences when none was set on the
    // options.
    final Locale locale = options.getLocale();

    // The sign-in name goes out twice: as the "email" query parameter and again inside the payload
    // body. The request is sent without a user token, so a signed-out user can reset a password.
    return this.requestFactory.newRequest(
        JsonRestEntityBase.class,
        new Response.Listener() {
          @Override
          public void onResponse(final Object response) {
            // A successful response always reports true and the body is not inspected. Failures
            // reach the listener only as an Error wrapping the VolleyError.
            listener.onResult(true);
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(final VolleyError error) {
            listener.onError(new Error(error));
          }
        })
        .setApiName("resetPassword")
        .setEndpoint(EndpointConfig.getInstance().getAuthenticationEndpoint())
        .setParameter("appId", appId)
        .setParameter("email", payload.email)
        .setParameter("hashToken", hashToken)
        .setParameter("locale", LocaleUtils.getLanguageTag(locale))
        .setPayload(payload)
        .tokenRequired(false)
        .build()
        .execute();
  }


  /**
   * Change password of currently signed in user.
   *
   * @param options options instance
   * @param listener result listener
   * @return Interface to a method which can be invoked to cancel the request.
   */
  public ICancellable changePassword(final ChangePasswordOptions options, final ChangePasswordListener listener) {
    // Same guards as resetPassword. This request needs a user token, so it applies to the
    // signed-in user.
    if (options == null) {
      throw JalterenException.getOptionsRequiredException().as(UserManagerException.class);
    }
    if (listener == null) {
      throw JalterenException.getCallbackRequiredException().as(UserManagerException.class);
    }

    return requestFactory.newRequest(JsonRestEntityBase.class,
        new Response.Listener() {
          @Override
          public void onResponse(final Object response) {
            // The token is cleared before the listener runs, so code in onResult already sees the
            // user as lacking an access token. Swapping these two lines would let the listener act
            // on the old token.
            authenticationProvider.clearToken();
            listener.onResult(true);
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(final VolleyError error) {
            listener.onError(new Error(error));
          }
        })
        .setApiName("changePassword")
        .setEndpoint(EndpointConfig.getInstance().getAuthenticationEndpoint())
        .setPayload(options.getPayload())
        .tokenRequired(true)
        .build()
        .execute();
  }

  /**
   * Signs in the user with provided OAuth provider token.
   *
   * @param options  OAuth provider credentials
   * @param listener Called when the request either succeeds or fails
   * @return The task object that can be used to cancel this request
   */
  public ICancellable signInWithOAuth(@NonNull final OAuthSignInOptions options, @NonNull final OAuthSignInListener listener) {
    // OAuth sign-in uses the same provider signIn call as password sign-in. Only the request
    // contents differ.
    try {
      return this.authenticationProvider.signIn(options.getOptions(), listener);
    } catch (AuthenticationException e) {
      throw new UserManagerException(e);
    }
  }

  /**
   * Updates the OAuth credentials
   *
   * @param options Token and other OAuth credentials
   */
  public void updateOAuthCredentials(@NonNull final UpdateOAuthCredentialsOptions options) {
    // This runs synchronously and takes no listener. Errors surface only as a thrown
    // UserManagerException.
    try {
      authenticationProvider.updateOAuthToken(options.getOAuthToken());
    } catch (AuthenticationException e) {
      throw new UserManagerException(e);
    }
  }

  /**
   * Gets a value indicating whether the current user has successfully signed in
   * into an JALTEREN account.
   *
   * @return true, when the current user has successfully signed in using the SDK.
   */
  public synchronized boolean isSignedIn() {
    return this.authenticationProvider.isSignedIn();
  }

  /**
   * Gets a value indicating whether the current user has an access token.
   *
   * @return true when the user has an access token.
   */
  public synchronized boolean isAuthenticated() {
    return this.authenticationProvider.hasAccessToken();
  }

  /**
   * Gets the current user's sign in name when authenticated.
   *
   * @return User's sign in name.
   */
  public synchronized String getSignInName() {
    // This is the only accessor that tolerates a null provider; it returns null instead of
    // throwing.
    if (this.authenticationProvider == null) {
      return null;
    }

    return this.authenticationProvider.getSignInName();
  }

  @KeepName
  @KeepPublicMembers
  public static class OAuthSignInOptions {
    private final AuthenticationProvider.SignInRequest options;

    /**
     * Gets the options for a facebook sign in.
     *
     * @param token              OAuth Token
     * @param userId             OAuth User Id
     * @param displayName        Name to use for display purposes
     * @return For specifying the Facebook provider token values
     */
    public static OAuthSignInOptions getFacebookSignInOptions(final String token,
                                                              @NonNull final String userId,
                                                              @NonNull final String displayName) {
      return new OAuthSignInOptions(token, userId, displayName, OAuthProvider.FACEBOOK);
    }

    /**
     * Creates a new instance of OAuthSignInOptions.
     *
     * @param token              OAuth Token
     * @param userId             OAuth User Id
     * @param displayName        Name to use for display purposes
     * @param oauthProvider      OAuth provider
     */
    public OAuthSignInOptions(final String token,
                              @NonNull final String userId,
                              @NonNull final String displayName,
                              @NonNull final OAuthProvider oauthProvider) {
      // A null provider is rejected here with 2008 before any request object is built. Other
      // argument checks are left to SignInRequest and come back wrapped.
      if (oauthProvider == null) {
        throw new UserManagerException(2008);
      }

      try {
        this.options = new AuthenticationProvider.SignInRequest(displayName, userId, token, oauthProvider.getName());
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    AuthenticationProvider.SignInRequest getOptions() {
      return this.options;
    }

    @KeepName
    @KeepPublicMembers
    public enum OAuthProvider {
      /**
       * Specifies that the given credentials belong to Facebook
       */
      FACEBOOK("facebook");

      private final String name;

      OAuthProvider(final String name) {
        this.name = name;
      }

      /**
       * This string is the provider name passed to SignInRequest, for example "facebook" for
       * FACEBOOK.
       */
      protected final String getName() {
        return this.name;
      }
    }
  }

  @KeepName
  @KeepPublicMembers
  public static class UpdateOAuthCredentialsOptions {
    private String oauthToken;

    /**
     * Creates a new instance of UpdateOAuthCredentialsOptions.
     *
     * @param oauthToken OAuth token
     */
    public UpdateOAuthCredentialsOptions(@NonNull final String oauthToken) {
      // The constructor goes through the setter, so an empty token is rejected at construction as
      // well.
      this.setOAuthToken(oauthToken);
    }

    /**
     * Updates the OAuth token
     *
     * @param oauthToken OAuth token
     * @return this for fluent syntax
     */
    public UpdateOAuthCredentialsOptions setOAuthToken(@NonNull final String oauthToken) {
      // null and "" are both rejected with 2007.
      if (TextUtils.isEmpty(oauthToken)) {
        throw new UserManagerException(2007);
      }

      this.oauthToken = oauthToken;
      return this;
    }

    String getOAuthToken() {
      return this.oauthToken;
    }
  }

  @KeepName
  @KeepPublicMembers
  public static class ResetPasswordOptions {
    private String signInName;
    private java.util.Locale locale;

    /**
     * Creates new instance of ResetPasswordOptions.
     *
     * @param signInName : sign-in name of the user which is a valid email
     */
    public ResetPasswordOptions(final String signInName) {
      // The constructor goes through the setter so the same validation applies at construction.
      this.setSignInName(signInName);
    }

    /**
     * Sets sign in name of a user
     *
     * @param signInName : sign in name of the user which is a valid email
     * @return this for fluent syntax
     */
    public ResetPasswordOptions setSignInName(final String signInName) {
      // Emptiness is checked before format, so null or "" reports 2001 rather than 2000. Only
      // addresses accepted by StringUtils.isValidEmail are stored.
      if (TextUtils.isEmpty(signInName)) {
        throw new UserManagerException(2001);
      }

      if (!StringUtils.isValidEmail(signInName)) {
        throw new UserManagerException(2000);
      }
      this.signInName = signInName;
      return this;
    }

    String getSignInName() {
      return this.signInName;
    }

    /**
     * Sets the Locale for the request
     * Defaults to {@link UserPreferences#getPreferredLocale()} if not provided
     *
     * @param locale locale for the request
     * @return this for fluent syntax
     */
    public ResetPasswordOptions setLocale(java.util.Locale locale) {
      // Passing null is allowed and restores the default from getLocale().
      this.locale = locale;
      return this;
    }

    /**
     * Retrieves the locale
     *
     * @return Returns Locale set by doing {@link #setLocale(java.util.Locale)},
     *         or {@link UserPreferences#getPreferredLocale()} if none was set
     */
    Locale getLocale() {
      // The fallback is read on each call, so a change to the preferred locale after construction
      // still takes effect.
      if (locale != null) {
        return locale;
      }
      return UserPreferences.getPreferredLocale();
    }

  }

  @KeepName
  @KeepPublicMembers
  public static class UpdatePushNotificationInformationOptions extends AuthenticationProvider.DeviceInformationBuilder {

    /**
     * Initializes a new instance of UpdatePushNotificationInformationOptions.
     *
     * @param pushNotificationChannel The push notification channel
     */
    public UpdatePushNotificationInformationOptions(final IPushChannel pushNotificationChannel) {
      // This calls the override below, so a null channel is rejected with 1003 during
      // construction.
      this.setPushChannel(pushNotificationChannel);
    }

    /**
     * Sets the push notification channel.
     *
     * @param pushNotificationChannel The push notification channel
     * @return this for fluent syntax
     */
    @Override
    public UpdatePushNotificationInformationOptions setPushChannel(final IPushChannel pushNotificationChannel) {
      if (pushNotificationChannel == null) {
        throw new UserManagerException(JalterenException.PARAMETER_REQUIRED);
      }
      // The channel is passed to the builder only after the null check succeeds.
      super.setPushChannel(pushNotificationChannel);
      return this;
    }

  }

  @KeepName
  @KeepPublicMembers
  public static final class ChangePasswordOptions {
    private ChangePasswordPayload payload;

    /**
     * Creates new instance of ChangePasswordOptions.
     *
     * @param currentPassword : The user's current password
     * @param newPassword     : The user's new password
     */
    public ChangePasswordOptions(final String currentPassword, final String newPassword) {
      // The current password is checked first, so if both are empty the error is 2002. Both
      // passwords are stored only in the payload.
      if (TextUtils.isEmpty(currentPassword)) {
        throw new UserManagerException(2002);
      }
      if (TextUtils.isEmpty(newPassword)) {
        throw new UserManagerException(2003);
      }
      this.payload = new ChangePasswordPayload(currentPassword, newPassword);
    }


    final ChangePasswordPayload getPayload() {
      return payload;
    }

  }

  @KeepName
  @KeepPublicMembers
  public static class UserGetOptions {

    private final AuthenticationProvider.UserRequest options;

    /**
     * Creates a new instance of UserGetOptions.
     */
    public UserGetOptions() {
      try {
        // Creating the request object may already throw. It is wrapped so callers see only
        // UserManagerException.
        this.options = new AuthenticationProvider.UserRequest();
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    AuthenticationProvider.UserRequest getOptions() {
      return this.options;
    }

  }

  @KeepName
  @KeepPublicMembers
  public static class UserSignInOptions {
    private final AuthenticationProvider.SignInRequest options;

    /**
     * Creates a new instance of UserSignInOptions.
     *
     * @param signInName sign in name
     * @param password   password
     */
    public UserSignInOptions(final String signInName, final String password) {
      try {
        // Sign-in name and password are validated by SignInRequest. Its errors come back as
        // UserManagerException with the same code.
        this.options = new AuthenticationProvider.SignInRequest(signInName, password);
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    AuthenticationProvider.SignInRequest getOptions() {
      return this.options;
    }
  }

  @KeepName
  @KeepPublicMembers
  public static class UserUpdateOptions {
    private final AuthenticationProvider.UpdateUserRequest options;

    /**
     * Creates a new instance of UserUpdateOptions.
     */
    public UserUpdateOptions() {
      try {
        this.options = new AuthenticationProvider.UpdateUserRequest();
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the sign in name to update to.
     *
     * @param signInName sign in name
     * @return this for fluent syntax
     */
    public UserUpdateOptions setSignInName(final String signInName) {
      try {
        this.options.setSignInName(signInName);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the password to update to.
     *
     * @param password password
     * @return this for fluent syntax
     */
    public UserUpdateOptions setPassword(final String password) {
      try {
        // The password goes to setPassword; the provider decides how it is validated.
        this.options.setPassword(password);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the given name to update to.
     *
     * @param givenName given name
     * @return this for fluent syntax
     */
    public UserUpdateOptions setGivenName(final String givenName) {
      try {
        this.options.setGivenName(givenName);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the surname to update to.
     *
     * @param surname surname
     * @return this for fluent syntax
     */
    public UserUpdateOptions setSurname(final String surname) {
      try {
        this.options.setSurname(surname);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the gender to update to.
     *
     * @param gender gender
     * @return this for fluent syntax
     */
    public UserUpdateOptions setGender(final String gender) {
      try {
        this.options.setGender(gender);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the profile name to update to.
     *
     * @param profileName profile name
     * @return this for fluent syntax
     */
    public UserUpdateOptions setProfileName(final String profileName) {
      try {
        this.options.setProfileName(profileName);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the avatar id to update to.
     *
     * @param avatarId avatar id
     * @return this for fluent syntax
     */
    public UserUpdateOptions setAvatarId(final String avatarId) {
      try {
        this.options.setAvatarId(avatarId);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }


    AuthenticationProvider.UpdateUserRequest getOptions() {
      return this.options;
    }
  }

  @KeepName
  @KeepPublicMembers
  public static class UserCreateOptions {
    private final AuthenticationProvider.CreateUserRequest options;

    /**
     * Creates a new instance of UserCreateOptions.
     *
     * @param signInName sign in name
     * @param password   password
     */
    public UserCreateOptions(final String signInName, final String password) {
      try {
        // Validation of the sign-in name and password happens in CreateUserRequest at
        // construction.
        this.options = new AuthenticationProvider.CreateUserRequest(signInName, password);
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the given name for the account.
     *
     * @param givenName given name
     * @return this for fluent syntax
     */
    public UserCreateOptions setGivenName(final String givenName) {
      try {
        this.options.setGivenName(givenName);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the surname for the account.
     *
     * @param surname surname
     * @return this for fluent syntax
     */
    public UserCreateOptions setSurname(final String surname) {
      try {
        this.options.setSurname(surname);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the gender for the account.
     *
     * @param gender gender
     * @return this for fluent syntax
     */
    public UserCreateOptions setGender(final String gender) {
      try {
        this.options.setGender(gender);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the profilename for the account.
     *
     * @param profileName profile name
     * @return this for fluent syntax
     */
    public UserCreateOptions setProfileName(final String profileName) {
      try {
        this.options.setProfileName(profileName);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    /**
     * Sets the avatar id for the account.
     *
     * @param avatarId avatar id
     * @return this for fluent syntax
     */
    public UserCreateOptions setAvatarId(final String avatarId) {
      try {
        this.options.setAvatarId(avatarId);
        return this;
      } catch (AuthenticationException e) {
        throw new UserManagerException(e);
      }
    }

    AuthenticationProvider.CreateUserRequest getOptions() {
      return this.options;
    }
  }

  /**
   * Empty marker interfaces let callers depend on UserManager types; each adds nothing to its
   * parent listener.
   */
  @Keep
  public interface OAuthSignInListener extends AuthenticationProvider.SignInListener {

  }

  @Keep
  public interface UpdatePushNotificationInformationListener extends AuthenticationProvider.DeviceUpdateListener {

  }

  @Keep
  public interface ResetPasswordListener extends IDataResponseListener<Boolean> {

  }

  @Keep
  public interface ChangePasswordListener extends IDataResponseListener<Boolean> {

  }

  @Keep
  public interface UserGetListener extends AuthenticationProvider.UserListener {

  }

  @Keep
  public interface UserSignOutListener extends AuthenticationProvider.SignOutListener {

  }

  @Keep
  public interface UserSignInListener extends AuthenticationProvider.SignInListener {

  }

  @Keep
  public interface UserCreateListener extends AuthenticationProvider.CreateUserListener {

  }

  @Keep
  public interface UserUpdateListener extends AuthenticationProvider.UpdateUserListener {

  }


  /**
   * This extends AuthenticationException, so handlers for AuthenticationException also catch it.
   */
  @KeepName
  @KeepPublicMembers
  public static final class UserManagerException extends AuthenticationException {
    @Keep
    UserManagerException(int errorCode) {
      super(errorCode);
    }

    @Keep
    UserManagerException(String message, int code) {
      super(message, code);
    }

    @Keep
    UserManagerException(final AuthenticationException e) {
      // Only the error code is carried over from the wrapped exception. Its message and cause are
      // not passed to this instance.
      super(e.getErrorCode());
    }

  }

}
