/*
 * One shared instance holds the queue, the authentication provider and the list of requests
 * waiting for a token, all guarded by its own lock. initialize must run before execute, which
 * otherwise throws NOT_INITIALIZED. execute either queues a request with its token and user id or
 * parks it. A parked request is later re-executed by onAuthenticated or failed by failWaiting.
 */
package com.jalteren.sdk.transport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.Volley;
import com.jalteren.sdk.Shutdownable;
import com.jalteren.sdk.Error;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.authentication.AuthenticationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends requests through one Volley queue. A request that needs a token waits until the
 * authentication provider has one; a request the server refuses for its token (codes 42 and 43)
 * is sent again once a new token is there.
 */
public final class RequestExecutor implements JalterenRequest.TokenErrorListener, AuthenticationProvider.AuthenticationListener, Shutdownable {
    private static final RequestExecutor INSTANCE = new RequestExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<JalterenRequest<?>> waiting = new ArrayList<>();
    private RequestQueue queue;
    private AuthenticationProvider authenticationProvider;

    private RequestExecutor() {
    }

    public static RequestExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(@NonNull Context context, BaseHttpStack httpStack,
                                        @NonNull AuthenticationProvider authenticationProvider) {
        // Calling initialize again stops the old queue and moves the listener to the new provider,
        // so only one provider notifies this executor.
        if (queue != null) {
            queue.stop();
        }
        queue = Volley.newRequestQueue(context.getApplicationContext(), httpStack);
        if (this.authenticationProvider != null) {
            this.authenticationProvider.removeListener(this);
        }
        this.authenticationProvider = authenticationProvider;
        authenticationProvider.addListener(this);
        // a new installation signs up at once, so the SDK becomes ready without a first call
        if (!authenticationProvider.hasAccessToken()) {
            authenticationProvider.getAccessToken();
        }
    }

    @Override
    public synchronized void shutdown() {
        if (queue != null) {
            // Queued requests are cancelled before the queue stops. Waiting requests are dropped
            // without any error being delivered.
            queue.cancelAll(r -> true);
            queue.stop();
            queue = null;
        }
        if (authenticationProvider != null) {
            authenticationProvider.removeListener(this);
            authenticationProvider = null;
        }
        waiting.clear();
    }

    public void execute(@NonNull JalterenRequest<?> request) {
        final RequestQueue current;
        final AuthenticationProvider auth;
        // The fields are read under the lock and used outside it, so a concurrent shutdown cannot
        // null them partway through this call.
        synchronized (this) {
            current = queue;
            auth = authenticationProvider;
        }
        if (current == null || auth == null) {
            throw new JalterenException(JalterenException.NOT_INITIALIZED);
        }
        request.setOnTokenErrorListener(this);
        if (request.isTokenNeeded()) {
            // A request that accepts any token is sent with whatever token the provider already
            // has, or with null. Any other request gets its token from tokenOrWait, or is parked
            // there and returns here.
            final String token = request.acceptAnyToken() ? (auth.hasAccessToken() ? auth.getAccessToken(true) : null) : tokenOrWait(auth, request);
            if (token == null && !request.acceptAnyToken()) {
                return;
            }
            request.setToken(token);
        }
        request.setUserId(auth.getUserId());
        current.add(request);
    }

    private String tokenOrWait(AuthenticationProvider auth, JalterenRequest<?> request) {
        synchronized (this) {
            // The check and the add happen under one lock, the same lock that onAuthenticated and
            // failWaiting drain the list under.
            if (auth.hasAccessToken()) {
                return auth.getAccessToken();
            }
            waiting.add(request);
        }
        // getAccessToken is called outside the lock, and its return value is ignored. The parked
        // request moves on only through onAuthenticated or failWaiting.
        auth.getAccessToken();
        return null;
    }

    @Override
    public boolean onTokenExpired(@NonNull final JalterenRequest<?> request) {
        return retry(request, false);
    }

    @Override
    public boolean onTokenRejected(@NonNull final JalterenRequest<?> request) {
        return retry(request, true);
    }

    private boolean retry(final JalterenRequest<?> request, final boolean rejected) {
        final AuthenticationProvider auth = authenticationProvider;
        // Returns false when the executor is shut down or the request does not ask for
        // reprocessing. Returning true means a retry has been posted to the main thread.
        if (auth == null || !request.shouldReprocessTokenFailure()) {
            return false;
        }
        handler.post(() -> {
            synchronized (RequestExecutor.this) {
                if (authenticationProvider == null) {
                    return;
                }
            }
            // A rejected token is cleared and an expired one is reset. execute then runs the
            // request again and obtains a token as usual.
            if (rejected) {
                auth.clearToken();
            } else {
                auth.resetAccessToken();
            }
            execute(request);
        });
        return true;
    }

    @Override
    public void onAuthenticated(String token) {
        List<JalterenRequest<?>> ready;
        synchronized (this) {
            // The list is copied and cleared under the lock, then the requests are executed
            // outside it. This lets execute take the lock and park requests again without touching
            // the list being iterated.
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (JalterenRequest<?> request : ready) {
            request.setToken(token);
            execute(request);
        }
    }

    @Override
    public void onAuthenticationFailed(Error error) {
        failWaiting(error.getErrorMessage());
    }

    @Override
    public void onRefreshTokenFailed() {
        failWaiting("Refreshing the token failed.");
    }

    private void failWaiting(String message) {
        List<JalterenRequest<?>> failed;
        synchronized (this) {
            failed = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (JalterenRequest<?> request : failed) {
            // Each parked request fails with a plain VolleyError that carries the message.
            request.deliverError(new VolleyError(message));
        }
    }
}
