// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.core;

import android.content.Context;

/** The SDK's core singleton: it keeps the instance it was set up for and the identity. */
public enum Zendesk {
    INSTANCE;

    private volatile String zendeskUrl;
    private volatile Identity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
