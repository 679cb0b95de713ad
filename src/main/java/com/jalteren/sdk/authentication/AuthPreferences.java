/*
 * Persists sign-in state in a private SharedPreferences file. The AuthToken is stored as one JSON
 * string under one key, so its access token, refresh token, user id and device id are read and
 * written together. The OAuth token, names, avatar and two flags each have their own key. Writes
 * use apply(), which updates the in-memory preferences at once and saves to disk in the
 * background.
 */
package com.jalteren.sdk.authentication;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * What the SDK keeps about the signed-in user between runs: tokens, names and flags.
 */
public class AuthPreferences {
    private static final String PREFS = "com.jalteren.sdk.auth";
    private static final String KEY_TOKEN = "authToken";
    private static final String KEY_OAUTH_TOKEN = "oAuthToken";
    private static final String KEY_SIGN_IN_NAME = "signInName";
    private static final String KEY_PROFILE_NAME = "profileName";
    private static final String KEY_AVATAR_ID = "avatarId";
    private static final String KEY_SIGNED_IN = "signedIn";
    private static final String KEY_CREDENTIALS = "credentialsSet";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public AuthPreferences(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public AuthToken getAuthToken() {
        String json = preferences.getString(KEY_TOKEN, null);
        // Each call parses the JSON anew and returns a fresh AuthToken, so changing the returned
        // object changes nothing stored until it is passed to setAuthToken.
        return json == null ? null : gson.fromJson(json, AuthToken.class);
    }

    /** Keeps the user and device of the previous token when the new one names none. */
    public void setAuthToken(AuthToken token) {
        if (token == null) {
            preferences.edit().remove(KEY_TOKEN).apply();
            return;
        }
        // Example: the stored token has userId "u1"; a new token with userId null keeps "u1",
        // while one with userId "u2" replaces it. With nothing stored, the new ids are taken as
        // they are, and access and refresh tokens are always taken from the new token.
        AuthToken previous = getAuthToken();
        AuthToken stored = new AuthToken();
        stored.accessToken = token.accessToken;
        stored.refreshToken = token.refreshToken;
        stored.userId = token.userId != null || previous == null ? token.userId : previous.userId;
        stored.deviceId = token.deviceId != null || previous == null ? token.deviceId : previous.deviceId;
        preferences.edit().putString(KEY_TOKEN, gson.toJson(stored)).apply();
    }

    /** Drops the access token, keeping the refresh token. */
    public void clearAccessToken() {
        AuthToken token = getAuthToken();
        if (token != null) {
            // User and device ids stay too, so getUserId and getDeviceId still answer.
            token.accessToken = null;
            preferences.edit().putString(KEY_TOKEN, gson.toJson(token)).apply();
        }
    }

    public String getUserId() {
        AuthToken token = getAuthToken();
        // Read from the stored token, so it turns null once setAuthToken(null) removes that token.
        return token == null ? null : token.userId;
    }

    public String getDeviceId() {
        AuthToken token = getAuthToken();
        return token == null ? null : token.deviceId;
    }

    public String getOAuthToken() {
        return preferences.getString(KEY_OAUTH_TOKEN, null);
    }

    public void setOAuthToken(String token) {
        preferences.edit().putString(KEY_OAUTH_TOKEN, token).apply();
    }

    public String getSignInName() {
        return preferences.getString(KEY_SIGN_IN_NAME, null);
    }

    public void setSignInName(String name) {
        preferences.edit().putString(KEY_SIGN_IN_NAME, name).apply();
    }

    public String getProfileName() {
        return preferences.getString(KEY_PROFILE_NAME, null);
    }

    public void setProfileName(String name) {
        preferences.edit().putString(KEY_PROFILE_NAME, name).apply();
    }

    public String getAvatarId() {
        return preferences.getString(KEY_AVATAR_ID, null);
    }

    public void setAvatarId(String avatarId) {
        preferences.edit().putString(KEY_AVATAR_ID, avatarId).apply();
    }

    public boolean isSignedIn() {
        return preferences.getBoolean(KEY_SIGNED_IN, false);
    }

    public void setSignedIn(boolean signedIn) {
        preferences.edit().putBoolean(KEY_SIGNED_IN, signedIn).apply();
    }

    public boolean hasCredentials() {
        return preferences.getBoolean(KEY_CREDENTIALS, false);
    }

    public void markCredentialsSet() {
        preferences.edit().putBoolean(KEY_CREDENTIALS, true).apply();
    }

    public void clearCredentials() {
        // Only the flag is cleared; tokens and names stay stored.
        preferences.edit().putBoolean(KEY_CREDENTIALS, false).apply();
    }
}
