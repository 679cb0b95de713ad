/*
 * Holds one help request's id, status, subject and description, all set in the constructor and
 * read back through getters. There are no setters and no checks, so any value may be null.
 */
package com.quavivia.paybyphoneparking.appservices.dto.zendesk;

public class HelpRequestDTO {

    private String requestId;
    private String status;
    private String subject;
    private String requestDescription;

    public HelpRequestDTO(final String requestId, final String status, final String subject, final String requestDescription)
    {
        this.requestId = requestId;
        this.status = status;
        this.subject = subject;
        this.requestDescription = requestDescription;
    }

    public String getRequestId()
    {
        return this.requestId;
    }

    public String getStatus()
    {
        return this.status;
    }

    public String getSubject()
    {
        return this.subject;
    }

    public String getRequestDescription()
    {
        return this.requestDescription;
    }
}
