// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

import com.zendesk.service.ErrorResponse;

/** The error given for requests that need the help-center service, which is not reachable here. */
final class Unavailable implements ErrorResponse {
    static final Unavailable INSTANCE = new Unavailable();

    private Unavailable() {
    }

    @Override
    public String getReason() {
        return "The help center is not available";
    }

    @Override
    public boolean isNetworkError() {
        return true;
    }

    @Override
    public boolean isHTTPError() {
        return false;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getResponseBodyType() {
        return null;
    }

    @Override
    public String getResponseBody() {
        return null;
    }
}
