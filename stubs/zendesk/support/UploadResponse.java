// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

/** The result of an attachment upload. */
public class UploadResponse {
}
