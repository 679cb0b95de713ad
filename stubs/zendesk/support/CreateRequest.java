// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

import java.util.List;

/** A new support request: subject, description, custom fields and attachment tokens. */
public class CreateRequest {
    private String subject;
    private String description;
    private List<CustomField> customFields;
    private List<String> attachments;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }
}
