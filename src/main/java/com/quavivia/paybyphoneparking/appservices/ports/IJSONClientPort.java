/*
 * Contract for a JSON HTTP client. The configure methods take an If-Match value, header values, an
 * embedded type and an authentication token. The request methods take an endpoint path and return
 * a per-verb response DTO, or throw QuaviViaException. How the configured values apply to later
 * requests depends on the implementation.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import com.quavivia.paybyphoneparking.appservices.dto.app.DeleteResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.GetResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PostResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PutResponseDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEmbeddedTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.interfaces.JsonSerializable;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;

import java.util.HashMap;
import java.util.List;

public interface IJSONClientPort {
    // Methods
    void configureIfMatchHeader(String ifMatchvalue);
    void configureJsonSerializationWithHeader_QuaviViaApiKey(String apiKeyValue);
    void configureJsonSerializationWithHeader_QuaviViaClientSession(String clientSessionValue);
    void configureJsonSerializationWithHeader_QuaviViaEmbedded(PbpEmbeddedTypeEnum embeddedValue);
    void configureJsonSerializationWithHeader_QuaviViaVersion(String versionValue);
    void configureWithAuthenticationToken(QuaviViaToken token);
    /**
     * Unlike get, delete also carries a payload map.
     */
    DeleteResponseDTO delete(String endPoint, HashMap<String, Object> payload) throws QuaviViaException;

    GetResponseDTO get(String endPoint) throws QuaviViaException;

    PostResponseDTO post(String endPoint, String payload) throws QuaviViaException;

    /**
     * post is overloaded for String, HashMap and List payloads, so post(endPoint, null) is
     * ambiguous at compile time and needs a cast.
     */
    PostResponseDTO post(String endPoint, HashMap<String, Object> payload) throws QuaviViaException;

    PostResponseDTO post(String endPoint, List<? extends JsonSerializable> payload) throws QuaviViaException;

    PutResponseDTO put(String endPoint, HashMap<String, Object> payload) throws QuaviViaException;

    void setIsEventsEndpoint(boolean eventsEndpoint);

    /**
     * Takes a boxed Integer, so null compiles; its handling is left to the implementation.
     */
    void waitForAMoment(Integer seconds);
}
