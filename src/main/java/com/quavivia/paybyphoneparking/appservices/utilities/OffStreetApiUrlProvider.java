/*
 * Chooses the base URL for the off-street access-media API. A local server host for "accessmedia"
 * wins whenever ApiUrlProvider returns one. Otherwise the stored debug-mode flag picks the debug
 * host or the regular host. urlForType hands path lookup to the enum.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.OffStreetApiUrlTypesEnum;

public class OffStreetApiUrlProvider
{
    private static boolean isDebug = false;

    public static String getOffStreetApiServerBaseUrl() {
        String localServerHost = ApiUrlProvider.localServerHost("accessmedia");
        if (localServerHost != null) {
            return localServerHost;
        }
        // The flag is re-read on every call, so switching debug mode takes effect on the next
        // request.
        isDebug = AndroidClientContext.INSTANCE.getUserDefaultsRepository().getIsDebugMode();

        String baseUrl;
        if(isDebug) {
            baseUrl = "https://v1.member.accessmedia.offstreet.api.qa.pbp.io";
        }
        else {
            baseUrl = "https://v1.member.accessmedia.offstreet.api.pbp.io";
        }

        return baseUrl;
    }

    public static String urlForType(OffStreetApiUrlTypesEnum offStreetApiUrlTypesEnum)
    {
        return OffStreetApiUrlTypesEnum.getUrl(offStreetApiUrlTypesEnum);
    }
}
