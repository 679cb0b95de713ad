// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package com.zendesk.service;

/** Receives the result of a Zendesk request. */
public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse errorResponse);
}
