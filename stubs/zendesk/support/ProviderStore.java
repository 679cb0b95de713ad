// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

/** The providers of the Support SDK. */
public class ProviderStore {
    private final HelpCenterProvider helpCenterProvider = new HelpCenterProvider();
    private final RequestProvider requestProvider = new RequestProvider();
    private final UploadProvider uploadProvider = new UploadProvider();

    ProviderStore() {
    }

    public HelpCenterProvider helpCenterProvider() {
        return helpCenterProvider;
    }

    public RequestProvider requestProvider() {
        return requestProvider;
    }

    public UploadProvider uploadProvider() {
        return uploadProvider;
    }
}
