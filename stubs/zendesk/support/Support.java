// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

import java.util.Locale;

import zendesk.core.Zendesk;

/**
 * The Support singleton. No help center is reachable here: once initialised, its providers answer
 * reads with empty lists and refuse writes with an error.
 */
public enum Support {
    INSTANCE;

    private volatile ProviderStore providerStore;
    private volatile Locale helpCenterLocaleOverride;

    public void init(Zendesk zendesk) {
        providerStore = new ProviderStore();
    }

    public void setHelpCenterLocaleOverride(Locale locale) {
        this.helpCenterLocaleOverride = locale;
    }

    /** Null until init has run. */
    public ProviderStore provider() {
        return providerStore;
    }
}
