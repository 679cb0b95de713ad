/*
 * Calls the off-street parking API to fetch operators and opted-in access media, post opt-in
 * applications, and delete an opt-in for an operator and licence plate. Every method follows one
 * sequence: build a JSON client for the off-street base URL, get a token from the identity
 * service, set the token and the API key, version and client-session headers, send the request,
 * then map the JSON to DTOs through the entity provider service. Each QuaviViaException goes to
 * NetworkExceptionHelper. If that helper returns, the list methods return null and the void
 * methods just end.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaOptInDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.OffStreetOperatorDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.OffStreetApiUrlTypesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.ports.ClientPortProvider;
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort;
import com.quavivia.paybyphoneparking.appservices.services.IEntityProviderService;
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService;
import com.quavivia.paybyphoneparking.appservices.utilities.NetworkExceptionHelper;
import com.quavivia.paybyphoneparking.appservices.utilities.OffStreetApiUrlProvider;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.List;

public class OffStreetGateway implements IOffStreetGateway {
    /**
     * Shared by all requests: it supplies the client-session header value and is handed to
     * NetworkExceptionHelper on failure.
     */
    private IClientContext clientContext;
    private IIdentityService identityService;
    private IEntityProviderService entityProviderService;

    public OffStreetGateway(IIdentityService identityService, IEntityProviderService entityProviderService, IClientContext clientContext) {
        this.clientContext = clientContext;
        this.identityService = identityService;
        this.entityProviderService = entityProviderService;
    }

    @Override
    public List<OffStreetOperatorDTO> getOperators() throws QuaviViaException {
        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // A new client port is built on each call, so headers set here apply only to this
            // request and nothing carries over between methods.
            IJSONClientPort client = ClientPortProvider.portForJSONClient(this.clientContext, OffStreetApiUrlProvider.getOffStreetApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            // This may create or refresh the token, which can itself throw QuaviViaException.
            // That exception goes to the same handler as the request failures.
            QuaviViaToken token = identityService.getOrCreateOrRefreshToken();

            client.configureWithAuthenticationToken(token);
            client.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            client.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            // All four configure calls come before get or post is issued, so the request goes out
            // already carrying the token and headers.
            client.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // The response is resolved to a JSON object through getFinalJsonResponseForPort, which
            // is given this client and the identity service. That object is both logged and mapped
            // below.
            Object honorificJsonObject = client.get(OffStreetApiUrlProvider.urlForType(OffStreetApiUrlTypesEnum.ApiUrlType_OffStreet_GetOperators))
                    .getFinalJsonResponseForPort(client, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from GET getOperators OffStreetGateway: %s", honorificJsonObject));

            // The cast to List is checked at runtime but the element type is not, so this relies
            // on mapEntityType producing OffStreetOperatorDTO items for the operators entity type.
            return (List<OffStreetOperatorDTO>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_OffStreet_Operators, honorificJsonObject);
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
        } finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        // Reached only when a QuaviViaException was caught and the helper did not rethrow, so null
        // here means the fetch failed.
        return null;
    }

    @Override
    public List<AccessMediaDTO> getOptInAccessMedia() throws QuaviViaException {
        try {
            QuaviViaLogger.debugPrintBeginMethod();

            IJSONClientPort client = ClientPortProvider.portForJSONClient(this.clientContext, OffStreetApiUrlProvider.getOffStreetApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            QuaviViaToken token = identityService.getOrCreateOrRefreshToken();

            client.configureWithAuthenticationToken(token);
            client.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            client.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            client.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // The opted-in vehicles URL is used here, and its response is mapped with the access
            // media entity type.
            Object honorificJsonObject = client.get(OffStreetApiUrlProvider.urlForType(OffStreetApiUrlTypesEnum.ApiUrlType_OffStreet_GetOptedInVehicles))
                    .getFinalJsonResponseForPort(client, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from GET getOptInMedia OffStreetGateway: %s", honorificJsonObject));

            return (List<AccessMediaDTO>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_OffStreet_Access_Media, honorificJsonObject);
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
        } finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return null;
    }

    @Override
    public void applyForAccess(List<AccessMediaOptInDTO> optIns) throws QuaviViaException {
        try {
            QuaviViaLogger.debugPrintBeginMethod();

            IJSONClientPort client = ClientPortProvider.portForJSONClient(this.clientContext, OffStreetApiUrlProvider.getOffStreetApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            QuaviViaToken token = identityService.getOrCreateOrRefreshToken();

            client.configureWithAuthenticationToken(token);
            client.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            client.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            client.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // The opt-in list is sent as the POST body. The resolved response is only logged, so
            // nothing from the server reaches the caller.
            Object honorificJsonObject = client.post(OffStreetApiUrlProvider.urlForType(OffStreetApiUrlTypesEnum.ApiUrlType_OffStreet_PostOptIn), optIns)
                    .getFinalJsonResponseForPort(client, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from POST applyForAccess OffStreetGateway: %s", honorificJsonObject));
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
        } finally {
            QuaviViaLogger.debugPrintEndMethod();
        }
    }

    @Override
    public void delete(String operatorId, String licensePlate) throws QuaviViaException {
        try {
            QuaviViaLogger.debugPrintBeginMethod();

            IJSONClientPort client = ClientPortProvider.portForJSONClient(this.clientContext, OffStreetApiUrlProvider.getOffStreetApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            QuaviViaToken token = identityService.getOrCreateOrRefreshToken();

            client.configureWithAuthenticationToken(token);
            client.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            client.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            client.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // String.format fills the template with operatorId and then licensePlate, in that
            // order. A template with fewer placeholders silently ignores the extra arguments.
            String url = String.format(OffStreetApiUrlProvider.urlForType(OffStreetApiUrlTypesEnum.ApiUrlType_OffStreet_DeleteOptIn), operatorId, licensePlate);

            // The delete sends no body, and its response is neither resolved through
            // getFinalJsonResponseForPort nor checked, so a call that returns is treated as
            // success.
            client.delete(url, null);
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
        } finally {
            QuaviViaLogger.debugPrintEndMethod();
        }
    }
}
