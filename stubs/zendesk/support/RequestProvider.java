// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

/** Support requests; with no help center reachable a new request is refused with an error. */
public class RequestProvider {
    RequestProvider() {
    }

    public void createRequest(CreateRequest request, ZendeskCallback<Request> callback) {
        callback.onError(Unavailable.INSTANCE);
    }
}
