/*
 * Holds a canned server response: HTTP error text, JSON error text, a status code, a forwarding
 * location and a JSON body, all readable and replaceable through getters and setters.
 */
package com.quavivia.paybyphoneparking.appservices.fake;

public class FakePbpApiServerSession {
    //region Private members
    private String httpError = "";
    private String jsonError = "";
    private Integer statusCode = 0;
    /**
     * Not set by the constructor, so it stays an empty string until setForwardingHeaderLocation is
     * called; jsonData behaves the same way.
     */
    private String forwardingHeaderLocation = "";
    private String jsonData = "";
    //endregion

    //region Constructor
    public FakePbpApiServerSession(String httpError,
                                   String jsonError,
                                   Integer statusCode) {
        this.httpError = httpError;
        this.jsonError = jsonError;
        // statusCode is a boxed Integer, so null can be passed in and getStatusCode then returns
        // null.
        this.statusCode = statusCode;

    }
    //endregion

    //region Getters/Setters
    public String getHttpError() {
        return httpError;
    }
    public void setHttpError(String httpError) {
        this.httpError = httpError;
    }
    public String getJsonError() {
        return jsonError;
    }
    public void setJsonError(String jsonError) {
        this.jsonError = jsonError;
    }
    public Integer getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
    public String getForwardingHeaderLocation() {
        return forwardingHeaderLocation;
    }
    public void setForwardingHeaderLocation(String forwardingHeaderLocation) {
        this.forwardingHeaderLocation = forwardingHeaderLocation;
    }
    public String getJsonData() {
        return jsonData;
    }
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
    //endregion
}
