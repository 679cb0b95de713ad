// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

/** A custom field of a request: field id and value. */
public class CustomField {
    private final Long id;
    private final Object value;

    public CustomField(Long id, Object value) {
        this.id = id;
        this.value = value;
    }
}
