// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

/** A support request as stored by the help center. */
public class Request {
}
